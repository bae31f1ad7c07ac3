/*
 * Connects LondonVehicleOwner's view fields to the views of its layout and clears them again. The
 * one-argument constructor searches from the activity's decor view; each lookup requires a view
 * with that id and type, and unbind sets the same nine fields back to null.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleOwner;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class LondonVehicleOwner_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private LondonVehicleOwner target;

  public LondonVehicleOwner_ViewBinding(LondonVehicleOwner target) {
    // Uses the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LondonVehicleOwner_ViewBinding(LondonVehicleOwner target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the stated class,
    // naming the quoted field in its message; the fields cannot be private, since this class
    // assigns them directly.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.ownerName = Utils.findRequiredViewAsType(source, R.id.ownerName, "field 'ownerName'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", EditText.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", EditText.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", EditText.class);
    target.postcode = Utils.findRequiredViewAsType(source, R.id.postcode, "field 'postcode'", EditText.class);
    target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", TextView.class);
  }

  @Override
  public void unbind() {
    LondonVehicleOwner target = this.target;
    // A second unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code on the activity that reads these fields, such as check(), would meet null
    // references.
    target.headerText = null;
    target.back = null;
    target.ownerName = null;
    target.address = null;
    target.city = null;
    target.state = null;
    target.country = null;
    target.postcode = null;
    target.continueText = null;
  }
}
