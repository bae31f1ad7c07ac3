/*
 * Wires the Verification activity's annotated fields and its submit handler to views in a layout,
 * and reverses that in unbind. The one-argument constructor searches the whole window, so
 * setContentView must have run first. Each lookup fails if the id is missing or the view has a
 * different type.
 */
package com.lanbevia.driver.Activity.Verification;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class Verification_ViewBinding implements Unbinder {
  private Verification target;

  /**
   * Keeps the submit view so that unbind can detach its click listener.
   */
  private View view2131362256;

  @UiThread
  public Verification_ViewBinding(Verification target) {
    // Uses the decor view as the search root, which covers the entire content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Verification_ViewBinding(final Verification target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.mobileText = Utils.findRequiredViewAsType(source, R.id.mobileText, "field 'mobileText'", TextView.class);
    target.First = Utils.findRequiredViewAsType(source, R.id.first, "field 'First'", EditText.class);
    target.Second = Utils.findRequiredViewAsType(source, R.id.second, "field 'Second'", EditText.class);
    target.Third = Utils.findRequiredViewAsType(source, R.id.third, "field 'Third'", EditText.class);
    target.Fourth = Utils.findRequiredViewAsType(source, R.id.fourth, "field 'Fourth'", EditText.class);
    target.resendTv = Utils.findRequiredViewAsType(source, R.id.resendTv, "field 'resendTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'SubmitClick'");
    view2131362256 = view;
    // The debouncing listener ignores further taps until the main thread has handled the first
    // one, so a quick double tap sends one verify request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.SubmitClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Verification target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released, and any later use of them throws.
    target.back = null;
    target.headerText = null;
    target.right = null;
    target.mobileText = null;
    target.First = null;
    target.Second = null;
    target.Third = null;
    target.Fourth = null;
    target.resendTv = null;

    view2131362256.setOnClickListener(null);
    view2131362256 = null;
  }
}
