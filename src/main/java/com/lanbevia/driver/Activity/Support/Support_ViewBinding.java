/*
 * Binds the Support screen's spinner, header, submit button and message field, and wires the back
 * view to backClick through a debouncing click listener. unbind clears those fields and the
 * listener and can run only once.
 */
package com.lanbevia.driver.Activity.Support;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class Support_ViewBinding implements Unbinder {
  private Support target;

  /**
   * Back view, kept so unbind can remove its click listener.
   */
  private View view2131361845;

  @UiThread
  public Support_ViewBinding(Support target) {
    // Searches the window's decor view, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Support_ViewBinding(final Support target, View source) {
    this.target = target;

    View view;
    // Required lookups fail if the id is missing from the layout or the view has the wrong type,
    // and the description string names the field in that failure.
    target.reasonListSpinner = Utils.findRequiredViewAsType(source, R.id.reasonListSpinner, "field 'reasonListSpinner'", Spinner.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", EditText.class);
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
    Support target = this.target;
    // Bindings can be cleared only once; a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer points at views from the old layout.
    target.reasonListSpinner = null;
    target.headerText = null;
    target.submit = null;
    target.messageText = null;

    // Removes the back listener so it no longer holds the old target activity.
    view2131361845.setOnClickListener(null);
    view2131361845 = null;
  }
}
