/*
 * Connects ChangePasswordByOtp's four text fields and its back and send handlers to views, and
 * undoes this in unbind. A lookup fails when its id is missing or the view has another type, so
 * the layout must contain every id. Both click handlers go through debouncing listeners, so rapid
 * repeat taps on back or send fire once.
 */
package com.lanbevia.driver.Activity.changePassByOtp;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class ChangePasswordByOtp_ViewBinding implements Unbinder {
  private ChangePasswordByOtp target;

  /**
   * Back view, kept so that unbind can clear its listener.
   */
  private View view2131361845;

  /**
   * Send view, kept for the same reason.
   */
  private View view2131362209;

  @UiThread
  public ChangePasswordByOtp_ViewBinding(ChangePasswordByOtp target) {
    // Searches the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordByOtp_ViewBinding(final ChangePasswordByOtp target, View source) {
    this.target = target;

    View view;
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.enterCode = Utils.findRequiredViewAsType(source, R.id.enterCode, "field 'enterCode'", TextView.class);
    target.enterPassword = Utils.findRequiredViewAsType(source, R.id.enterPassword, "field 'enterPassword'", TextView.class);
    target.enterConfirmPass = Utils.findRequiredViewAsType(source, R.id.enterConfirmPass, "field 'enterConfirmPass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    view2131361845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sendLink, "method 'clickUpdate'");
    view2131362209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickUpdate();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordByOtp target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.enterCode = null;
    target.enterPassword = null;
    target.enterConfirmPass = null;

    // Removing the listeners stops a later tap from calling a handler on an activity whose fields
    // are now null.
    view2131361845.setOnClickListener(null);
    view2131361845 = null;
    view2131362209.setOnClickListener(null);
    view2131362209 = null;
  }
}
