/*
 * Finds the four views SelectRegion uses by id, assigns them to its fields, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view.
 * Utils.findRequiredViewAsType fails with a message naming the field if a view is missing or has
 * the wrong type.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class SelectRegion_ViewBinding implements Unbinder {
  private SelectRegion target;

  @UiThread
  public SelectRegion_ViewBinding(SelectRegion target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRegion_ViewBinding(SelectRegion target, View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.regionRecycler = Utils.findRequiredViewAsType(source, R.id.regionRecycler, "field 'regionRecycler'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRegion target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.regionRecycler = null;
    target.back = null;
    target.continueText = null;
  }
}
