/*
 * Connects a NetworkDetails activity to its layout. The constructor looks up eighteen views by id
 * and stores them in the activity's fields, then attaches a debounced click listener to the back
 * view that calls backClick. The back view is kept here so unbind can detach its listener. unbind
 * nulls every field the constructor set and can run only once; a second call throws.
 */
package com.lanbevia.driver.Activity.MyEarning.NetworkEarningDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanbevia.driver.R;

public class NetworkDetails_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject a repeat call.
   */
  private NetworkDetails target;

  private View viewBack;

  @UiThread
  public NetworkDetails_ViewBinding(NetworkDetails target) {
    // Searches the window's decor view, so setContentView must have run first for these ids to
    // exist in it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkDetails_ViewBinding(final NetworkDetails target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with a message naming the field, if the id is missing or the view is not
    // of the stated type. Every one of these ids must therefore exist in the layout the activity
    // sets.
    target.earningMainLayout = Utils.findRequiredViewAsType(source, R.id.earningMainLayout, "field 'earningMainLayout'", LinearLayout.class);
    target.displayMapView = Utils.findRequiredViewAsType(source, R.id.displayMapView, "field 'displayMapView'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.mapText = Utils.findRequiredViewAsType(source, R.id.mapText, "field 'mapText'", TextView.class);
    target.tripId = Utils.findRequiredViewAsType(source, R.id.tripId, "field 'tripId'", TextView.class);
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
    target.driverRatingBar = Utils.findRequiredViewAsType(source, R.id.driverRatingBar, "field 'driverRatingBar'", SimpleRatingBar.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    viewBack = view;
    // Debounced: after one click, further clicks are dropped until the main thread re-enables the
    // listener, so a double tap calls backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the activity's no-argument backClick, which finishes it.
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call fails at the check above.
    this.target = null;

    target.earningMainLayout = null;
    target.displayMapView = null;
    target.headerText = null;
    target.mapText = null;
    target.tripId = null;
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
    target.driverRatingBar = null;

    // The listener captures the activity, so removing it stops the back view from holding the
    // activity after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
