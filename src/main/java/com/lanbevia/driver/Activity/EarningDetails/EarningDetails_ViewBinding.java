/*
 * Connects an EarningDetails activity's view fields to views in its layout and routes taps on the
 * back view to backClick. The constructor looks up each view by id, throwing if one is absent or
 * of the wrong type, and keeps the back view so unbind can remove its listener. unbind clears all
 * twelve fields and that listener, and may be called only once per binding.
 */
package com.lanbevia.driver.Activity.EarningDetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class EarningDetails_ViewBinding implements Unbinder {
  private EarningDetails target;

  /**
   * Kept so unbind can detach the click listener after the activity's own field has been nulled.
   */
  private View backButtonView;

  public EarningDetails_ViewBinding(EarningDetails target) {
    // Searches from the decor view, so setContentView must have run before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  public EarningDetails_ViewBinding(final EarningDetails target, View source) {
    this.target = target;

    target.lowerHeaderLl = Utils.findRequiredViewAsType(source, R.id.lowerHeaderLl, "field 'lowerHeaderLl'", LinearLayout.class);
    target.myTrips = Utils.findRequiredViewAsType(source, R.id.myTrips, "field 'myTrips'", TextView.class);
    target.fArrow = Utils.findRequiredViewAsType(source, R.id.fArrow, "field 'fArrow'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    View view;
    // The back view is fetched once as a plain View, so the same reference serves the field, the
    // click listener and the later unbind.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'backClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backButtonView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so a quick double tap calls backClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backClick(clicked);
      }
    });
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.accountBalance = Utils.findRequiredViewAsType(source, R.id.accountBalance, "field 'accountBalance'", TextView.class);
    target.tripEarnings = Utils.findRequiredViewAsType(source, R.id.tripEarnings, "field 'tripEarnings'", TextView.class);
    target.networkEarning = Utils.findRequiredViewAsType(source, R.id.networkEarning, "field 'networkEarning'", TextView.class);
    target.tripEarningLayout = Utils.findRequiredViewAsType(source, R.id.tripEarningLayout, "field 'tripEarningLayout'", LinearLayout.class);
    target.networkEarningLayout = Utils.findRequiredViewAsType(source, R.id.networkEarningLayout, "field 'networkEarningLayout'", LinearLayout.class);
    target.payoutHistory = Utils.findRequiredViewAsType(source, R.id.payoutHistory, "field 'payoutHistory'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EarningDetails target = this.target;
    // target becomes null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lowerHeaderLl = null;
    target.myTrips = null;
    target.fArrow = null;
    target.type = null;
    target.back = null;
    target.headerText = null;
    target.accountBalance = null;
    target.tripEarnings = null;
    target.networkEarning = null;
    target.tripEarningLayout = null;
    target.networkEarningLayout = null;
    target.payoutHistory = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous
    // listener.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
