/*
 * Butter Knife binding for NetworkEarnings. The constructor finds each view under the source view,
 * casts it into the activity's fields and links the back, nextScreen and calenderImg clicks to the
 * matching methods. unbind undoes all of this once.
 */
package com.lanbevia.driver.Activity.MyEarningUpdate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class NetworkEarnings_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NetworkEarnings target;

  /**
   * Clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131361845;

  private View view2131362086;

  private View view2131361861;

  @UiThread
  public NetworkEarnings_ViewBinding(NetworkEarnings target) {
    // Uses the window's decor view as the root, so views are searched across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkEarnings_ViewBinding(final NetworkEarnings target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'backClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131361845 = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so backClick runs once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.earningText = Utils.findRequiredViewAsType(source, R.id.earningText, "field 'earningText'", TextView.class);
    target.networkText = Utils.findRequiredViewAsType(source, R.id.networkText, "field 'networkText'", TextView.class);
    target.earningAmount = Utils.findRequiredViewAsType(source, R.id.earningAmount, "field 'earningAmount'", TextView.class);
    target.networkAmount = Utils.findRequiredViewAsType(source, R.id.networkAmount, "field 'networkAmount'", TextView.class);
    target.levareCashRv = Utils.findRequiredViewAsType(source, R.id.levareCashRv, "field 'levareCashRv'", RecyclerView.class);
    target.loaderRl = Utils.findRequiredViewAsType(source, R.id.loaderRl, "field 'loaderRl'", RelativeLayout.class);
    target.noBookingTxt = Utils.findRequiredViewAsType(source, R.id.noBookingTxt, "field 'noBookingTxt'", TextView.class);
    target.belowHeaderLayout = Utils.findRequiredViewAsType(source, R.id.belowHeaderLayout, "field 'belowHeaderLayout'", LinearLayout.class);
    // Only a click method is bound here, with no field, so the view is kept just in
    // view2131362086.
    view = Utils.findRequiredView(source, R.id.nextScreen, "method 'nextScreen'");
    view2131362086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.calenderImg, "method 'calenderClick'");
    view2131361861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calenderClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkEarnings target = this.target;
    // A second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.headerText = null;
    target.earningText = null;
    target.networkText = null;
    target.earningAmount = null;
    target.networkAmount = null;
    target.levareCashRv = null;
    target.loaderRl = null;
    target.noBookingTxt = null;
    target.belowHeaderLayout = null;

    // Removing the listeners stops these views from keeping the activity reachable after
    // unbinding.
    view2131361845.setOnClickListener(null);
    view2131361845 = null;
    view2131362086.setOnClickListener(null);
    view2131362086 = null;
    view2131361861.setOnClickListener(null);
    view2131361861 = null;
  }
}
