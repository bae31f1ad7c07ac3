/*
 * Butter Knife view binding for ColumbiaVehicleDetail. The constructors look up thirteen views in
 * a source view by id and write them straight into the activity's fields; unbind sets the same
 * thirteen fields back to null. The one-argument form binds against the window's decor view, so
 * setContentView has to have run before it is called.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaVehicleDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

/**
 * Butter Knife binder. It assigns views by id and nulls them on unbind.
 */
public class ColumbiaVehicleDetail_ViewBinding implements Unbinder {
  private ColumbiaVehicleDetail target;

  @UiThread
  public ColumbiaVehicleDetail_ViewBinding(ColumbiaVehicleDetail target) {
    // Using the decor view means every id below must be somewhere in the window's current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumbiaVehicleDetail_ViewBinding(ColumbiaVehicleDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or belongs to a view of
    // another type, and the quoted field name is used in that error message.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.selectedServices = Utils.findRequiredViewAsType(source, R.id.selectedServices, "field 'selectedServices'", TextView.class);
    target.selectService = Utils.findRequiredViewAsType(source, R.id.selectService, "field 'selectService'", LinearLayout.class);
    target.frontImage = Utils.findRequiredViewAsType(source, R.id.frontImage, "field 'frontImage'", ImageView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.backView, "field 'backView'", ImageView.class);
    target.leftView = Utils.findRequiredViewAsType(source, R.id.leftView, "field 'leftView'", ImageView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", ImageView.class);
    target.make = Utils.findRequiredViewAsType(source, R.id.make, "field 'make'", EditText.class);
    target.registrationNumber = Utils.findRequiredViewAsType(source, R.id.registrationNumber, "field 'registrationNumber'", EditText.class);
    target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", EditText.class);
    target.colour = Utils.findRequiredViewAsType(source, R.id.colour, "field 'colour'", EditText.class);
    target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumbiaVehicleDetail target = this.target;
    // A second unbind throws rather than passing silently, because target is nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the binder unusable afterwards, and the activity
    // keeps no view references from it past this point.
    this.target = null;

    target.headerText = null;
    target.back = null;
    target.selectedServices = null;
    target.selectService = null;
    target.frontImage = null;
    target.backView = null;
    target.leftView = null;
    target.rightView = null;
    target.make = null;
    target.registrationNumber = null;
    target.model = null;
    target.colour = null;
    target.continueText = null;
  }
}
