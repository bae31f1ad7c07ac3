/*
 * Binds the ForgotPassword view fields to views looked up by id, and clears them again in unbind.
 * The one-argument constructor searches the activity's decor view, and the second constructor does
 * the lookups. Each lookup throws when its view is absent or of the wrong type.
 */
package com.lanbevia.driver.Activity.ForgotPassword;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class ForgotPassword_ViewBinding implements Unbinder {
  private ForgotPassword target;

  public ForgotPassword_ViewBinding(ForgotPassword target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPassword_ViewBinding(ForgotPassword target, View source) {
    this.target = target;

    // The description string goes into the exception message when this view cannot be found.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.sendLinkTv = Utils.findRequiredViewAsType(source, R.id.sendLinkTv, "field 'sendLinkTv'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", EditText.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.countryLl = Utils.findRequiredViewAsType(source, R.id.countryLl, "field 'countryLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForgotPassword target = this.target;
    // unbind works only once. The target is nulled first, so a second call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.sendLinkTv = null;
    target.email = null;
    target.phone = null;
    target.country = null;
    target.back = null;
    target.countryLl = null;
  }
}
