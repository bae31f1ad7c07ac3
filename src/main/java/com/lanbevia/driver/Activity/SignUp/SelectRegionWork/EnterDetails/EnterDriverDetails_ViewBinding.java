/*
 * Finds the fifteen views of the sign-up screen by id and assigns them to the activity's
 * package-private fields. Its use depends on setContentView having already inflated the layout.
 * The single-argument constructor searches the window's decor view. findRequiredViewAsType throws
 * when a view with that id is absent or has another type, so layout and field types must match.
 * unbind nulls every field and clears target; a second unbind throws IllegalStateException.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.EnterDetails;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class EnterDriverDetails_ViewBinding implements Unbinder {
  private EnterDriverDetails target;

  public EnterDriverDetails_ViewBinding(EnterDriverDetails target) {
    // getDecorView only contains these ids after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public EnterDriverDetails_ViewBinding(EnterDriverDetails target, View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.firstname = Utils.findRequiredViewAsType(source, R.id.firstname, "field 'firstname'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
    target.confirmPass = Utils.findRequiredViewAsType(source, R.id.confirmPass, "field 'confirmPass'", EditText.class);
    target.referralCode = Utils.findRequiredViewAsType(source, R.id.referralCode, "field 'referralCode'", EditText.class);
    target.countryLl = Utils.findRequiredViewAsType(source, R.id.countryLl, "field 'countryLl'", LinearLayout.class);
    target.privacyPolicyTv = Utils.findRequiredViewAsType(source, R.id.privacyPolicyTv, "field 'privacyPolicyTv'", TextView.class);
    target.termsTv = Utils.findRequiredViewAsType(source, R.id.termsTv, "field 'termsTv'", TextView.class);
    target.frontImage = Utils.findRequiredViewAsType(source, R.id.frontImage, "field 'frontImage'", ImageView.class);
    target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterDriverDetails target = this.target;
    // Clearing target before nulling the fields is what makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.back = null;
    target.firstname = null;
    target.lastName = null;
    target.email = null;
    target.country = null;
    target.phone = null;
    target.password_et = null;
    target.confirmPass = null;
    target.referralCode = null;
    target.countryLl = null;
    target.privacyPolicyTv = null;
    target.termsTv = null;
    target.frontImage = null;
    target.continueText = null;
  }
}
