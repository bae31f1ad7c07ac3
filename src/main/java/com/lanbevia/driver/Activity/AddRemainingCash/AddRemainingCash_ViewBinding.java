/*
 * Binds the views of the AddRemainingCash screen to its fields and releases them again, following
 * the ButterKnife Unbinder contract. The second constructor looks up each view by id under a
 * source view and stores it on the target. unbind later nulls the same fields so the target no
 * longer holds those views. Both lists must name the same fields, and unbind may run only once per
 * binding.
 */
package com.lanbevia.driver.Activity.AddRemainingCash;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanbevia.driver.R;

public class AddRemainingCash_ViewBinding implements Unbinder {
  private AddRemainingCash target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs, otherwise the required lookups fail.
   */
  public AddRemainingCash_ViewBinding(AddRemainingCash target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if the id is absent under source or the view is not of
   * the given class; the quoted field name goes into that error message. A ratingStatus view that
   * is not a SimpleRatingBar therefore fails here, at bind time, rather than later in the
   * activity.
   */
  public AddRemainingCash_ViewBinding(AddRemainingCash target, View source) {
    this.target = target;

    target.lowerHeaderLl = Utils.findRequiredViewAsType(source, R.id.lowerHeaderLl, "field 'lowerHeaderLl'", LinearLayout.class);
    target.myTrips = Utils.findRequiredViewAsType(source, R.id.myTrips, "field 'myTrips'", TextView.class);
    target.fArrow = Utils.findRequiredViewAsType(source, R.id.fArrow, "field 'fArrow'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.rideFare = Utils.findRequiredViewAsType(source, R.id.rideFare, "field 'rideFare'", TextView.class);
    target.cashReceived = Utils.findRequiredViewAsType(source, R.id.cashReceived, "field 'cashReceived'", EditText.class);
    target.addCashLayout = Utils.findRequiredViewAsType(source, R.id.addCashLayout, "field 'addCashLayout'", LinearLayout.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.cardLayout, "field 'cardLayout'", LinearLayout.class);
    target.cashBalance = Utils.findRequiredViewAsType(source, R.id.cashBalance, "field 'cashBalance'", TextView.class);
    target.addCashToWallet = Utils.findRequiredViewAsType(source, R.id.addCashToWallet, "field 'addCashToWallet'", TextView.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
    target.submitReview = Utils.findRequiredViewAsType(source, R.id.submitReview, "field 'submitReview'", TextView.class);
    target.noteReview = Utils.findRequiredViewAsType(source, R.id.noteReview, "field 'noteReview'", EditText.class);
    target.ratingStatus = Utils.findRequiredViewAsType(source, R.id.ratingStatus, "field 'ratingStatus'", SimpleRatingBar.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driverName, "field 'driverName'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading and then clearing target before touching the fields makes a second unbind throw
    // instead of silently running again.
    AddRemainingCash target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lowerHeaderLl = null;
    target.myTrips = null;
    target.fArrow = null;
    target.type = null;
    target.back = null;
    target.headerText = null;
    target.rideFare = null;
    target.cashReceived = null;
    target.addCashLayout = null;
    target.cardLayout = null;
    target.cashBalance = null;
    target.addCashToWallet = null;
    target.skip = null;
    target.submitReview = null;
    target.noteReview = null;
    target.ratingStatus = null;
    target.driverName = null;
  }
}
