/*
 * Connects ChooseServiceType to its layout in ButterKnife style. The constructor looks up three
 * views by ID, stores them in the activity's package-private fields, and wires a debounced click
 * on the continue view to serviceTypeClick. unbind clears those fields and the listener. Because
 * it nulls target first, a second unbind call throws IllegalStateException.
 */
package com.lanbevia.driver.Activity.ServiceType;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class ChooseServiceType_ViewBinding implements Unbinder {
  private ChooseServiceType target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View continueTextView;

  @UiThread
  public ChooseServiceType_ViewBinding(ChooseServiceType target) {
    // Uses the window's decor view as the search root, so any view in the content hierarchy can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseServiceType_ViewBinding(final ChooseServiceType target, View source) {
    this.target = target;

    // A missing ID makes the lookup fail with an error naming the quoted field, so layout and
    // field must stay in step.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIcon'", ImageView.class);
    target.serviceTypeList = Utils.findRequiredViewAsType(source, R.id.serviceTypeList, "field 'serviceTypeList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.continueText, "method 'serviceTypeClick'");
    continueTextView = view;
    // The debouncing listener drops rapid repeat taps until it re-enables itself, so a double tap
    // does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.serviceTypeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseServiceType target = this.target;
    // target is cleared as the first step, which is what makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.backIcon = null;
    target.serviceTypeList = null;

    // The listener is detached before the reference is dropped, so a later tap cannot reach the
    // unbound activity.
    continueTextView.setOnClickListener(null);
    continueTextView = null;
  }
}
