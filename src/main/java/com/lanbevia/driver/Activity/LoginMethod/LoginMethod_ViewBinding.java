/*
 * Binds the LoginMethod view fields to views found by id, and clears them in unbind. The activity
 * constructor searches the activity's decor view. Each lookup in the second constructor throws
 * when a view is missing or has another type.
 */
package com.lanbevia.driver.Activity.LoginMethod;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class LoginMethod_ViewBinding implements Unbinder {
  private LoginMethod target;

  public LoginMethod_ViewBinding(LoginMethod target) {
    // The decor view is the root of the whole window, so any id in the content layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public LoginMethod_ViewBinding(LoginMethod target, View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.self = Utils.findRequiredViewAsType(source, R.id.self, "field 'self'", RelativeLayout.class);
    target.selfChecked = Utils.findRequiredViewAsType(source, R.id.selfChecked, "field 'selfChecked'", ImageView.class);
    target.office = Utils.findRequiredViewAsType(source, R.id.office, "field 'office'", RelativeLayout.class);
    target.officeChecked = Utils.findRequiredViewAsType(source, R.id.officeChecked, "field 'officeChecked'", ImageView.class);
    target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginMethod target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.back = null;
    target.self = null;
    target.selfChecked = null;
    target.office = null;
    target.officeChecked = null;
    target.continueText = null;
  }
}
