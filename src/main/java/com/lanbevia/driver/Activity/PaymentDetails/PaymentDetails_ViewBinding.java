/*
 * Connects PaymentDetails to its layout: looks up each bound view by id, casts it and assigns it
 * to the activity's fields, and wires the back view to backClick. unbind reverses this, clearing
 * the fields and the back listener.
 */
package com.lanbevia.driver.Activity.PaymentDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class PaymentDetails_ViewBinding implements Unbinder {
  private PaymentDetails target;

  private View view2131361845;

  @UiThread
  public PaymentDetails_ViewBinding(PaymentDetails target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentDetails_ViewBinding(final PaymentDetails target, View source) {
    this.target = target;

    View view;
    // Each quoted description names the field or method in the error raised when a required view
    // is missing.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.bankInfo = Utils.findRequiredViewAsType(source, R.id.bankInfo, "field 'bankInfo'", EditText.class);
    target.aacountName = Utils.findRequiredViewAsType(source, R.id.aacountName, "field 'aacountName'", EditText.class);
    target.sortName = Utils.findRequiredViewAsType(source, R.id.sortName, "field 'sortName'", EditText.class);
    target.aacountNo = Utils.findRequiredViewAsType(source, R.id.aacountNo, "field 'aacountNo'", EditText.class);
    target.bsbn = Utils.findRequiredViewAsType(source, R.id.bsbn, "field 'bsbn'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    // Kept so unbind can remove the listener from the back view.
    view2131361845 = view;
    // DebouncingOnClickListener suppresses a second click that arrives before the first has been
    // handled, so one tap calls backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDetails target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.edit = null;
    target.right = null;
    target.bankInfo = null;
    target.aacountName = null;
    target.sortName = null;
    target.aacountNo = null;
    target.bsbn = null;

    view2131361845.setOnClickListener(null);
    view2131361845 = null;
  }
}
