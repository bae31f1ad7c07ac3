/*
 * Links each @BindView field of SelectVehicleDocument to its view, found by id under a root view.
 * It checks that the view exists and has the field's type. unbind releases those references so the
 * activity's views are no longer held.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SelectVehicleDocument;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class SelectVehicleDocument_ViewBinding implements Unbinder {
  private SelectVehicleDocument target;

  @UiThread
  public SelectVehicleDocument_ViewBinding(SelectVehicleDocument target) {
    // With no root given, the activity window's decor view is searched, so every id in the
    // activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVehicleDocument_ViewBinding(SelectVehicleDocument target, View source) {
    this.target = target;

    target.vehicleDocumentRecycler = Utils.findRequiredViewAsType(source, R.id.vehicleDocumentRecycler, "field 'vehicleDocumentRecycler'", RecyclerView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", ImageView.class);
    target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVehicleDocument target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehicleDocumentRecycler = null;
    target.headerText = null;
    target.back = null;
    target.logout = null;
    target.continueText = null;
  }
}
