/*
 * Binds the VehiclePlateDetail screen's header, back button, city, country, plate number, plate
 * image and continue views from a root view, then sets them to null on unbind. The one-argument
 * constructor uses the window's decor view as the root, and any missing or wrongly typed view
 * throws during construction.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehiclePlateDetail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class VehiclePlateDetail_ViewBinding implements Unbinder {
  private VehiclePlateDetail target;

  public VehiclePlateDetail_ViewBinding(VehiclePlateDetail target) {
    // Using the decor view means lookups cover the activity's entire view tree.
    this(target, target.getWindow().getDecorView());
  }

  public VehiclePlateDetail_ViewBinding(VehiclePlateDetail target, View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", EditText.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", EditText.class);
    target.plateNumber = Utils.findRequiredViewAsType(source, R.id.plateNumber, "field 'plateNumber'", EditText.class);
    target.plateImage = Utils.findRequiredViewAsType(source, R.id.plateImage, "field 'plateImage'", ImageView.class);
    target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", TextView.class);
  }

  @Override
  public void unbind() {
    VehiclePlateDetail target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the target's view references after unbind.
    target.headerText = null;
    target.back = null;
    target.city = null;
    target.country = null;
    target.plateNumber = null;
    target.plateImage = null;
    target.continueText = null;
  }
}
