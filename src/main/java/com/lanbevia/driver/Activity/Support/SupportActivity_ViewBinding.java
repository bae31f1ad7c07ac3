/*
 * Binds the support-contact screen's header, email row and phone row fields, and wires the back
 * view to backClick through a debouncing click listener. unbind clears those fields and the
 * listener and can run only once.
 */
package com.lanbevia.driver.Activity.Support;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class SupportActivity_ViewBinding implements Unbinder {
  private SupportActivity target;

  /**
   * Back view, kept so unbind can remove its click listener.
   */
  private View view2131361845;

  @UiThread
  public SupportActivity_ViewBinding(SupportActivity target) {
    // Searches the window's decor view, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportActivity_ViewBinding(final SupportActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail if the id is missing from the layout, and the description string names
    // the field in that failure.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.supportEmail = Utils.findRequiredViewAsType(source, R.id.supportEmail, "field 'supportEmail'", RelativeLayout.class);
    target.supportPhone = Utils.findRequiredViewAsType(source, R.id.supportPhone, "field 'supportPhone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    view2131361845 = view;
    // Debouncing drops quick repeat taps, so backClick is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.supportEmail = null;
    target.supportPhone = null;

    // Removes the back listener so it no longer holds the old target activity.
    view2131361845.setOnClickListener(null);
    view2131361845 = null;
  }
}
