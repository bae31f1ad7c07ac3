/*
 * Fills DriverDocuments' five view fields from a view tree and clears them again on unbind. The
 * one-argument constructor uses the activity's decor view as that tree.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

/**
 * Butter Knife binder. It assigns views by id and nulls them on unbind.
 */
public class DriverDocuments_ViewBinding implements Unbinder {
  private DriverDocuments target;

  @UiThread
  public DriverDocuments_ViewBinding(DriverDocuments target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverDocuments_ViewBinding(DriverDocuments target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time rather than on first use.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.documentRecycler = Utils.findRequiredViewAsType(source, R.id.documentRecycler, "field 'documentRecycler'", RecyclerView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverDocuments target = this.target;
    // A second unbind throws instead of repeating silently, because the first unbind already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, reading any of the five fields from the activity gives null.
    target.headerText = null;
    target.documentRecycler = null;
    target.logout = null;
    target.back = null;
    target.continueText = null;
  }
}
