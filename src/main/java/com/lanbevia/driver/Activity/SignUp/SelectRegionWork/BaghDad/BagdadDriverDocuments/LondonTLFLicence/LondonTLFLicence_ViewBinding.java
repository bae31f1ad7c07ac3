/*
 * Butter Knife binder that fills six view fields of the LondonTLFLicence screen by resource id and
 * clears them on unbind. It searches from the activity window's decor view unless a root view is
 * supplied to the two-argument constructor.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonTLFLicence;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class LondonTLFLicence_ViewBinding implements Unbinder {
  private LondonTLFLicence target;

  public LondonTLFLicence_ViewBinding(LondonTLFLicence target) {
    // Views are looked up at once, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LondonTLFLicence_ViewBinding(LondonTLFLicence target, View source) {
    this.target = target;

    // Every lookup is required, and Butter Knife throws, quoting the field name, on a missing id
    // or wrong view type.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.frontImage = Utils.findRequiredViewAsType(source, R.id.frontImage, "field 'frontImage'", ImageView.class);
    target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiryDate, "field 'expiryDate'", TextView.class);
    target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", TextView.class);
    // This is the only EditText among the bound views.
    target.licenceNumber = Utils.findRequiredViewAsType(source, R.id.licenceNumber, "field 'licenceNumber'", EditText.class);
  }

  @Override
  public void unbind() {
    LondonTLFLicence target = this.target;
    // Because target is nulled first, a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resetting each field releases the screen's view references after unbinding.
    target.headerText = null;
    target.back = null;
    target.frontImage = null;
    target.expiryDate = null;
    target.continueText = null;
    target.licenceNumber = null;
  }
}
