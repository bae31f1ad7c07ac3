/*
 * Finds each required view of the VehicleDetail screen under a root view and assigns it to the
 * matching field on the target, then sets those fields back to null on unbind. The one-argument
 * constructor uses the activity window's decor view as the root, so the lookups search the whole
 * screen. Every lookup is required: a missing id or a view of another type throws while the
 * binding is being built.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleDetail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class VehicleDetail_ViewBinding implements Unbinder {
  private VehicleDetail target;

  public VehicleDetail_ViewBinding(VehicleDetail target) {
    // The decor view is the top of the window's view tree, so every id in the activity's layout
    // can be reached from it.
    this(target, target.getWindow().getDecorView());
  }

  public VehicleDetail_ViewBinding(VehicleDetail target, View source) {
    this.target = target;

    // The quoted string names the field in the exception message, which is raised when the id is
    // absent or the view is not the requested class.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.selectService = Utils.findRequiredViewAsType(source, R.id.selectService, "field 'selectService'", LinearLayout.class);
    target.selectedServices = Utils.findRequiredViewAsType(source, R.id.selectedServices, "field 'selectedServices'", TextView.class);
    target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", EditText.class);
    target.make = Utils.findRequiredViewAsType(source, R.id.make, "field 'make'", EditText.class);
    target.colour = Utils.findRequiredViewAsType(source, R.id.colour, "field 'colour'", EditText.class);
    target.frontImage = Utils.findRequiredViewAsType(source, R.id.frontImage, "field 'frontImage'", ImageView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.backView, "field 'backView'", ImageView.class);
    target.leftView = Utils.findRequiredViewAsType(source, R.id.leftView, "field 'leftView'", ImageView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", ImageView.class);
    target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleDetail target = this.target;
    // Unbinding is allowed only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are nulled, so a repeat call is detected
    // even though the local copy is still used below.
    this.target = null;

    // Setting each bound field to null drops the target's references to these views once the
    // screen no longer needs them.
    target.headerText = null;
    target.back = null;
    target.selectService = null;
    target.selectedServices = null;
    target.model = null;
    target.make = null;
    target.colour = null;
    target.frontImage = null;
    target.backView = null;
    target.leftView = null;
    target.rightView = null;
    target.continueText = null;
  }
}
