/*
 * Wires TripSummary's view fields to views in its layout and clears them again. The one-argument
 * constructor uses the activity window's decor view as the lookup root, so setContentView must
 * already have run. Each lookup is required and typed, and fails with the quoted field name if the
 * id is missing or the view has another type. unbind() releases the same fields.
 */
package com.lanbevia.driver.Activity.TripReview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.CircleImageView;

public class TripSummary_ViewBinding implements Unbinder {
  private TripSummary target;

  @UiThread
  public TripSummary_ViewBinding(TripSummary target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripSummary_ViewBinding(TripSummary target, View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.noteReview = Utils.findRequiredViewAsType(source, R.id.noteReview, "field 'noteReview'", EditText.class);
    target.ratingStatus = Utils.findRequiredViewAsType(source, R.id.ratingStatus, "field 'ratingStatus'", SimpleRatingBar.class);
    target.submitReview = Utils.findRequiredViewAsType(source, R.id.submitReview, "field 'submitReview'", TextView.class);
    target.bookingId = Utils.findRequiredViewAsType(source, R.id.bookingId, "field 'bookingId'", TextView.class);
    target.rideFare = Utils.findRequiredViewAsType(source, R.id.rideFare, "field 'rideFare'", TextView.class);
    target.driverImage = Utils.findRequiredViewAsType(source, R.id.driverImage, "field 'driverImage'", CircleImageView.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driverName, "field 'driverName'", TextView.class);
    target.lowerHeaderLl = Utils.findRequiredViewAsType(source, R.id.lowerHeaderLl, "field 'lowerHeaderLl'", LinearLayout.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.fArrow = Utils.findRequiredViewAsType(source, R.id.fArrow, "field 'fArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripSummary target = this.target;
    // Because target is cleared on the first call, a second unbind call throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to all thirteen bound views.
    target.headerText = null;
    target.back = null;
    target.right = null;
    target.noteReview = null;
    target.ratingStatus = null;
    target.submitReview = null;
    target.bookingId = null;
    target.rideFare = null;
    target.driverImage = null;
    target.driverName = null;
    target.lowerHeaderLl = null;
    target.type = null;
    target.fArrow = null;
  }
}
