/*
 * Connects HomeFragment's view fields to the views in its inflated layout, and later disconnects
 * them. The constructor looks up each view by id under the source view and assigns it to the
 * matching field. unbind clears the same fields and forgets the target, so a second call fails.
 */
package com.lanbevia.driver.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanbevia.driver.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private HomeFragment target;

  /**
   * Each lookup uses ButterKnife's findRequiredViewAsType, which throws if the id is absent from
   * source or the view is not of the given class; the quoted field name appears in that error
   * message. So source must be the fragment's inflated layout and must contain every id listed
   * below.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.loaderImg = Utils.findRequiredViewAsType(source, R.id.loaderImg, "field 'loaderImg'", ImageView.class);
    target.framebg = Utils.findRequiredViewAsType(source, R.id.framebg, "field 'framebg'", RelativeLayout.class);
    target.countdownTimerText = Utils.findRequiredViewAsType(source, R.id.countdownTimerText, "field 'countdownTimerText'", TextView.class);
    target.distancePickup = Utils.findRequiredViewAsType(source, R.id.distancePickup, "field 'distancePickup'", TextView.class);
    target.pickupAddress = Utils.findRequiredViewAsType(source, R.id.pickupAddress, "field 'pickupAddress'", TextView.class);
    target.pickupDuration = Utils.findRequiredViewAsType(source, R.id.pickupDuration, "field 'pickupDuration'", TextView.class);
    target.rejectLayout = Utils.findRequiredViewAsType(source, R.id.rejectLayout, "field 'rejectLayout'", LinearLayout.class);
    target.getLiveTrip = Utils.findRequiredViewAsType(source, R.id.getLiveTrip, "field 'getLiveTrip'", LinearLayout.class);
    target.acceptText = Utils.findRequiredViewAsType(source, R.id.acceptText, "field 'acceptText'", TextView.class);
    target.menuImage = Utils.findRequiredViewAsType(source, R.id.menuImage, "field 'menuImage'", ImageView.class);
    target.rideLayout = Utils.findRequiredViewAsType(source, R.id.rideLayout, "field 'rideLayout'", RelativeLayout.class);
    // Field names and ids differ here: rideOnline is bound to the view with id rideOption, and
    // rideOffline to the one with id rideOption2.
    target.rideOnline = Utils.findRequiredViewAsType(source, R.id.rideOption, "field 'rideOnline'", RelativeLayout.class);
    target.rideOffline = Utils.findRequiredViewAsType(source, R.id.rideOption2, "field 'rideOffline'", RelativeLayout.class);
    target.onlineLayout = Utils.findRequiredViewAsType(source, R.id.onlineLayout, "field 'onlineLayout'", RelativeLayout.class);
    target.offlineLayout = Utils.findRequiredViewAsType(source, R.id.offlineLayout, "field 'offlineLayout'", RelativeLayout.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.sos = Utils.findRequiredViewAsType(source, R.id.sos, "field 'sos'", ImageView.class);
    target.currentLocationImageview = Utils.findRequiredViewAsType(source, R.id.currentLocationImageview, "field 'currentLocationImageview'", ImageView.class);
    target.todayTrip = Utils.findRequiredViewAsType(source, R.id.todayTrip, "field 'todayTrip'", TextView.class);
    target.todayEarning = Utils.findRequiredViewAsType(source, R.id.todayEarning, "field 'todayEarning'", TextView.class);
    target.onlineHours = Utils.findRequiredViewAsType(source, R.id.onlineHours, "field 'onlineHours'", TextView.class);
    target.offText = Utils.findRequiredViewAsType(source, R.id.offText, "field 'offText'", TextView.class);
    target.onlineSeek = Utils.findRequiredViewAsType(source, R.id.onlineSeek, "field 'onlineSeek'", SeekBar.class);
    target.offlineSeek = Utils.findRequiredViewAsType(source, R.id.offlineSeek, "field 'offlineSeek'", SeekBar.class);
    target.minus = Utils.findRequiredViewAsType(source, R.id.minus, "field 'minus'", ImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    // The rating view has the third-party SimpleRatingBar type, so the layout element with this id
    // must be of that class.
    target.ratingStatus = Utils.findRequiredViewAsType(source, R.id.ratingStatus, "field 'ratingStatus'", SimpleRatingBar.class);
    target.destinationTxt = Utils.findRequiredViewAsType(source, R.id.destinationTxt, "field 'destinationTxt'", TextView.class);
    target.pickUpLocation = Utils.findRequiredViewAsType(source, R.id.pickUpLocation, "field 'pickUpLocation'", TextView.class);
    target.tripPickup = Utils.findRequiredViewAsType(source, R.id.tripPickup, "field 'tripPickup'", TextView.class);
  }

  /**
   * May be called at most once per binding; after it, the fragment's fields no longer hold
   * references to the views.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds a null target here and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself keeps no reference to the fragment.
    this.target = null;

    // Nulls every field set in the constructor, in the same order, so the fragment stops holding
    // references to its views.
    target.loaderImg = null;
    target.framebg = null;
    target.countdownTimerText = null;
    target.distancePickup = null;
    target.pickupAddress = null;
    target.pickupDuration = null;
    target.rejectLayout = null;
    target.getLiveTrip = null;
    target.acceptText = null;
    target.menuImage = null;
    target.rideLayout = null;
    target.rideOnline = null;
    target.rideOffline = null;
    target.onlineLayout = null;
    target.offlineLayout = null;
    target.count = null;
    target.sos = null;
    target.currentLocationImageview = null;
    target.todayTrip = null;
    target.todayEarning = null;
    target.onlineHours = null;
    target.offText = null;
    target.onlineSeek = null;
    target.offlineSeek = null;
    target.minus = null;
    target.add = null;
    target.userName = null;
    target.ratingStatus = null;
    target.destinationTxt = null;
    target.pickUpLocation = null;
    target.tripPickup = null;
  }
}
