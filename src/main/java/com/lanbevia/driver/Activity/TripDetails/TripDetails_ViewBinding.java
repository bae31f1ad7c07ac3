/*
 * Fills the view fields of TripDetails from the layout and routes clicks on the back view to its
 * backClick method. The constructor looks each view up under a root view and fails at once if any
 * is missing or of the wrong type. It keeps the back view so that unbind can detach its listener
 * and clear every field it set.
 */
package com.lanbevia.driver.Activity.TripDetails;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanbevia.driver.R;

public class TripDetails_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private TripDetails target;

  /**
   * Back view kept only so unbind can remove its click listener.
   */
  private View view7f0a0035;

  public TripDetails_ViewBinding(TripDetails target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TripDetails_ViewBinding(final TripDetails target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the given field when the id is
    // missing or the view has another type.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.mapText = Utils.findRequiredViewAsType(source, R.id.mapText, "field 'mapText'", TextView.class);
    target.tripId = Utils.findRequiredViewAsType(source, R.id.tripId, "field 'tripId'", TextView.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", TextView.class);
    target.tripStatus = Utils.findRequiredViewAsType(source, R.id.tripStatus, "field 'tripStatus'", TextView.class);
    target.pickupAddress = Utils.findRequiredViewAsType(source, R.id.pickupAddress, "field 'pickupAddress'", TextView.class);
    target.dropAddress = Utils.findRequiredViewAsType(source, R.id.dropAddress, "field 'dropAddress'", TextView.class);
    target.tripTime = Utils.findRequiredViewAsType(source, R.id.tripTime, "field 'tripTime'", TextView.class);
    target.tripDate = Utils.findRequiredViewAsType(source, R.id.tripDate, "field 'tripDate'", TextView.class);
    target.serviceType = Utils.findRequiredViewAsType(source, R.id.serviceType, "field 'serviceType'", TextView.class);
    target.milesCovered = Utils.findRequiredViewAsType(source, R.id.milesCovered, "field 'milesCovered'", TextView.class);
    target.timeTaken = Utils.findRequiredViewAsType(source, R.id.timeTaken, "field 'timeTaken'", TextView.class);
    target.paymentType = Utils.findRequiredViewAsType(source, R.id.paymentType, "field 'paymentType'", TextView.class);
    target.tripFare = Utils.findRequiredViewAsType(source, R.id.tripFare, "field 'tripFare'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.myEarning = Utils.findRequiredViewAsType(source, R.id.myEarning, "field 'myEarning'", TextView.class);
    target.contactSupport = Utils.findRequiredViewAsType(source, R.id.contactSupport, "field 'contactSupport'", TextView.class);
    target.driverRatingBar = Utils.findRequiredViewAsType(source, R.id.driverRatingBar, "field 'driverRatingBar'", SimpleRatingBar.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    view7f0a0035 = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread runs its
    // re-enable post, so a double tap calls backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    TripDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any further unbind fails at the check above.
    this.target = null;

    target.headerText = null;
    target.mapText = null;
    target.tripId = null;
    target.feedback = null;
    target.tripStatus = null;
    target.pickupAddress = null;
    target.dropAddress = null;
    target.tripTime = null;
    target.tripDate = null;
    target.serviceType = null;
    target.milesCovered = null;
    target.timeTaken = null;
    target.paymentType = null;
    target.tripFare = null;
    target.tip = null;
    target.myEarning = null;
    target.contactSupport = null;
    target.driverRatingBar = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // class.
    view7f0a0035.setOnClickListener(null);
    view7f0a0035 = null;
  }
}
