/*
 * Fills and clears the activity's view fields. The constructor looks up each field by id in the
 * given view tree and casts it to its widget type. unbind sets them all back to null, and only
 * once.
 */
package com.lanbevia.driver.Activity.PayoutHistory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class PayoutHistory_ViewBinding implements Unbinder {
  private PayoutHistory target;

  public PayoutHistory_ViewBinding(PayoutHistory target) {
    // Falls back to the window's decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  public PayoutHistory_ViewBinding(PayoutHistory target, View source) {
    this.target = target;

    target.creditBalance = Utils.findRequiredViewAsType(source, R.id.creditBalance, "field 'creditBalance'", TextView.class);
    target.debitBalance = Utils.findRequiredViewAsType(source, R.id.debitBalance, "field 'debitBalance'", TextView.class);
    target.lastweekPayout = Utils.findRequiredViewAsType(source, R.id.lastweekPayout, "field 'lastweekPayout'", TextView.class);
    target.accountBalance = Utils.findRequiredViewAsType(source, R.id.accountBalance, "field 'accountBalance'", TextView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.tripPayoutHistory = Utils.findRequiredViewAsType(source, R.id.tripPayoutHistory, "field 'tripPayoutHistory'", RecyclerView.class);
    target.calenderImg = Utils.findRequiredViewAsType(source, R.id.calenderImg, "field 'calenderImg'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayoutHistory target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, and the fields are then nulled through the local
    // copy.
    this.target = null;

    target.creditBalance = null;
    target.debitBalance = null;
    target.lastweekPayout = null;
    target.accountBalance = null;
    target.headerText = null;
    target.tripPayoutHistory = null;
    target.calenderImg = null;
    target.back = null;
  }
}
