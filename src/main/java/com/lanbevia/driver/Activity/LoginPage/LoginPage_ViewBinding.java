/*
 * ButterKnife binding for LoginPage. The constructor looks up five views into the activity's
 * fields and wires three clickable views to RegisterClick, forgotClick and login. It keeps those
 * views so unbind can detach their listeners. It must be built after setContentView, because a
 * required lookup fails for a view missing from the layout; unbind reverses everything and may run
 * once.
 */
package com.lanbevia.driver.Activity.LoginPage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class LoginPage_ViewBinding implements Unbinder {
  private LoginPage target;

  /**
   * The three click views are held only so unbind can clear their listeners.
   */
  private View view2131362165;

  private View view2131361987;

  private View view2131362045;

  @UiThread
  public LoginPage_ViewBinding(LoginPage target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPage_ViewBinding(final LoginPage target, View source) {
    this.target = target;

    View view;
    target.signText = Utils.findRequiredViewAsType(source, R.id.signText, "field 'signText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", TextView.class);
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.passwordText, "field 'passwordText'", TextView.class);
    // The username field is the view with id enterPhone.
    target.emailAddress = Utils.findRequiredViewAsType(source, R.id.enterPhone, "field 'emailAddress'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.enterPassword, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.registerText, "method 'RegisterClick'");
    view2131362165 = view;
    // Debounced: further taps are ignored until the current one is handled, so a double tap does
    // not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.RegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot, "method 'forgotClick'");
    view2131361987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.forgotClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'login'");
    view2131362045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPage target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signText = null;
    target.phoneText = null;
    target.passwordText = null;
    target.emailAddress = null;
    target.password = null;

    view2131362165.setOnClickListener(null);
    view2131362165 = null;
    view2131361987.setOnClickListener(null);
    view2131361987 = null;
    view2131362045.setOnClickListener(null);
    view2131362045 = null;
  }
}
