/*
 * Butter Knife binding for TripNewReview: it looks up ten required views by id in a root view,
 * assigns them to the activity's fields and clears them again on unbind. No listeners are attached
 * here, because the activity sets its own submit handler.
 */
package com.lanbevia.driver.Activity.TripNewReview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanbevia.driver.R;

public class TripNewReview_ViewBinding implements Unbinder {
  private TripNewReview target;

  public TripNewReview_ViewBinding(TripNewReview target) {
    // Uses the activity's window decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws when an id is absent from the layout or has the wrong type, so
   * layout changes must keep all ten views.
   */
  public TripNewReview_ViewBinding(TripNewReview target, View source) {
    this.target = target;

    target.lowerHeaderLl = Utils.findRequiredViewAsType(source, R.id.lowerHeaderLl, "field 'lowerHeaderLl'", LinearLayout.class);
    target.myTrips = Utils.findRequiredViewAsType(source, R.id.myTrips, "field 'myTrips'", TextView.class);
    target.fArrow = Utils.findRequiredViewAsType(source, R.id.fArrow, "field 'fArrow'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driverName, "field 'driverName'", TextView.class);
    target.submitReview = Utils.findRequiredViewAsType(source, R.id.submitReview, "field 'submitReview'", TextView.class);
    target.ratingStatus = Utils.findRequiredViewAsType(source, R.id.ratingStatus, "field 'ratingStatus'", SimpleRatingBar.class);
    target.noteReview = Utils.findRequiredViewAsType(source, R.id.noteReview, "field 'noteReview'", EditText.class);
  }

  @Override
  public void unbind() {
    TripNewReview target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field references are cleared, and the submit listener set by the activity stays on
    // its view.
    target.lowerHeaderLl = null;
    target.myTrips = null;
    target.fArrow = null;
    target.type = null;
    target.back = null;
    target.headerText = null;
    target.driverName = null;
    target.submitReview = null;
    target.ratingStatus = null;
    target.noteReview = null;
  }
}
