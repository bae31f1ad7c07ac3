/*
 * Connects ReferDriver to its layout. It finds headerText and couponText and assigns them into the
 * activity, then attaches debounced click listeners on the back, shareDriver, sharePassenger and
 * copyText views that call the matching activity methods. Each clicked view is kept in a field so
 * that unbind can remove its listener later. Construction happens on the UI thread after the
 * layout is set, and unbind may run only once.
 */
package com.lanbevia.driver.Activity.ReferDriver;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class ReferDriver_ViewBinding implements Unbinder {
  private ReferDriver target;

  private View view2131361845;

  private View view2131362217;

  private View view2131362218;

  private View view2131361899;

  @UiThread
  public ReferDriver_ViewBinding(ReferDriver target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReferDriver_ViewBinding(final ReferDriver target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view is
    // not a TextView, so a layout change shows up at bind time rather than as a later null.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.couponText = Utils.findRequiredViewAsType(source, R.id.couponText, "field 'couponText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    view2131361845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareDriver, "method 'shareDetails'");
    view2131362217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareDetails(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharePassenger, "method 'sharePassengerDetails'");
    view2131362218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePassengerDetails(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyText, "method 'copyText'");
    view2131361899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyText();
      }
    });
  }

  @Override
  public void unbind() {
    ReferDriver target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.couponText = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views stop
    // referencing the activity.
    view2131361845.setOnClickListener(null);
    view2131361845 = null;
    view2131362217.setOnClickListener(null);
    view2131362217 = null;
    view2131362218.setOnClickListener(null);
    view2131362218 = null;
    view2131361899.setOnClickListener(null);
    view2131361899 = null;
  }
}
