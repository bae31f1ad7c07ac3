/*
 * Binds four view fields of LondonVehicleRegistration to views found under a root view and sets
 * them back to null in unbind.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleRegistration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class LondonVehicleRegistration_ViewBinding implements Unbinder {
  private LondonVehicleRegistration target;

  public LondonVehicleRegistration_ViewBinding(LondonVehicleRegistration target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LondonVehicleRegistration_ViewBinding(LondonVehicleRegistration target, View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Throws if no view with this id exists or it is not an ImageView.
    target.frontImage = Utils.findRequiredViewAsType(source, R.id.frontImage, "field 'frontImage'", ImageView.class);
    target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", TextView.class);
  }

  @Override
  public void unbind() {
    LondonVehicleRegistration target = this.target;
    // Guards against unbinding twice; target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.back = null;
    target.frontImage = null;
    target.continueText = null;
  }
}
