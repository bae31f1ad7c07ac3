/*
 * Binds the profile screen's views to the activity's fields and two click handlers, and releases
 * them on unbind. Each lookup is required, so a missing id or wrong widget type fails at
 * construction. The payment and back views are kept so unbind can detach their debounced listeners
 * after nulling the fields, and a second unbind throws.
 */
package com.lanbevia.driver.Activity.UserProfile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class UserProfile_ViewBinding implements Unbinder {
  private UserProfile target;

  private View view2131362122;

  private View view2131361845;

  public UserProfile_ViewBinding(UserProfile target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserProfile_ViewBinding(final UserProfile target, View source) {
    this.target = target;

    View view;
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    // Field names differ from their ids here: saveData binds R.id.right, editDetails binds
    // R.id.edit, and userImage below binds R.id.profileImage.
    target.saveData = Utils.findRequiredViewAsType(source, R.id.right, "field 'saveData'", TextView.class);
    target.editDetails = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editDetails'", TextView.class);
    target.fname = Utils.findRequiredViewAsType(source, R.id.fname, "field 'fname'", EditText.class);
    target.lname = Utils.findRequiredViewAsType(source, R.id.lname, "field 'lname'", EditText.class);
    target.emailId = Utils.findRequiredViewAsType(source, R.id.emailId, "field 'emailId'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'userImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.payment, "field 'payment' and method 'payment'");
    target.payment = Utils.castView(view, R.id.payment, "field 'payment'", TextView.class);
    view2131362122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payment();
      }
    });
    // back gets only a click handler and no field, so unbind has no field to clear for it, just
    // its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    view2131361845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the target reachable for clearing after this.target is nulled to mark
    // the binding as released.
    UserProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.saveData = null;
    target.editDetails = null;
    target.fname = null;
    target.lname = null;
    target.emailId = null;
    target.mobile = null;
    target.userImage = null;
    target.payment = null;

    view2131362122.setOnClickListener(null);
    view2131362122 = null;
    view2131361845.setOnClickListener(null);
    view2131361845 = null;
  }
}
