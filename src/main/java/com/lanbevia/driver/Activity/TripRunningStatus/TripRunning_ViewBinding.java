/*
 * Wires the trip screen's views to the activity's fields and click handlers, then undoes that
 * wiring. The constructor looks up each view by id in the given root, casts it to the declared
 * widget type and assigns it to the target. Four views also get a debounced click listener that
 * calls a method on the target. Those four views are kept in fields so that unbind can detach
 * their listeners after clearing every bound field, and unbind may run only once.
 */
package com.lanbevia.driver.Activity.TripRunningStatus;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class TripRunning_ViewBinding implements Unbinder {
  private TripRunning target;

  /**
   * Kept only so unbind can remove this view's click listener; each of the four such fields pairs
   * with one listener set in the constructor.
   */
  private View view2131362078;

  private View view2131361863;

  private View view2131361865;

  private View view2131362096;

  /**
   * Uses the activity window's decor view as the search root, so the activity's content must
   * already be set when this runs.
   */
  public TripRunning_ViewBinding(TripRunning target) {
    this(target, target.getWindow().getDecorView());
  }

  public TripRunning_ViewBinding(final TripRunning target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the field if the id is missing or the
    // view has another type, so a layout lacking any of these ids fails here at bind time.
    target.sourceTxt = Utils.findRequiredViewAsType(source, R.id.sourceTxt, "field 'sourceTxt'", EditText.class);
    target.destinationTxt = Utils.findRequiredViewAsType(source, R.id.destinationTxt, "field 'destinationTxt'", EditText.class);
    // The view is fetched untyped first so the same reference can both be cast into the field and
    // receive the click listener below.
    view = Utils.findRequiredView(source, R.id.navigationImg, "field 'navigationImg' and method 'NavigationDirection'");
    target.navigationImg = Utils.castView(view, R.id.navigationImg, "field 'navigationImg'", ImageView.class);
    view2131362078 = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable has run, so a
    // rapid double tap calls NavigationDirection once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.NavigationDirection();
      }
    });
    view = Utils.findRequiredView(source, R.id.callImg, "field 'callImg' and method 'callPassenger'");
    target.callImg = Utils.castView(view, R.id.callImg, "field 'callImg'", ImageView.class);
    view2131361863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPassenger();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelImg, "field 'cancelImg' and method 'CancelTrip'");
    target.cancelImg = Utils.castView(view, R.id.cancelImg, "field 'cancelImg'", ImageView.class);
    view2131361865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CancelTrip();
      }
    });
    // These views get a field only; no listener is attached here, so taps on them, sos included,
    // are not handled by this binding.
    target.tripIdText = Utils.findRequiredViewAsType(source, R.id.tripIdText, "field 'tripIdText'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.passengerImage = Utils.findRequiredViewAsType(source, R.id.passengerImage, "field 'passengerImage'", ImageView.class);
    target.timeTaken = Utils.findRequiredViewAsType(source, R.id.timeTaken, "field 'timeTaken'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'layoutBottomSheet'", LinearLayout.class);
    target.usingGoogleMap = Utils.findRequiredViewAsType(source, R.id.usingGoogleMap, "field 'usingGoogleMap'", TextView.class);
    target.usingHaze = Utils.findRequiredViewAsType(source, R.id.usingHaze, "field 'usingHaze'", TextView.class);
    target.cancelNavigation = Utils.findRequiredViewAsType(source, R.id.cancelNavigation, "field 'cancelNavigation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notifyText, "field 'notifyText' and method 'notifyTextClick'");
    target.notifyText = Utils.castView(view, R.id.notifyText, "field 'notifyText'", TextView.class);
    view2131362096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notifyTextClick();
      }
    });
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'messageLayout'", LinearLayout.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", TextView.class);
    target.sos = Utils.findRequiredViewAsType(source, R.id.sos, "field 'sos'", ImageView.class);
    target.freeWaitingLayout = Utils.findRequiredViewAsType(source, R.id.freeWaitingLayout, "field 'freeWaitingLayout'", LinearLayout.class);
    target.minToShow = Utils.findRequiredViewAsType(source, R.id.minToShow, "field 'minToShow'", TextView.class);
  }

  @Override
  public void unbind() {
    TripRunning target = this.target;
    // A second unbind throws because the first one nulled target; the local copy lets the fields
    // still be cleared after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sourceTxt = null;
    target.destinationTxt = null;
    target.navigationImg = null;
    target.callImg = null;
    target.cancelImg = null;
    target.tripIdText = null;
    target.userName = null;
    target.passengerImage = null;
    target.timeTaken = null;
    target.back = null;
    target.headerText = null;
    target.layoutBottomSheet = null;
    target.usingGoogleMap = null;
    target.usingHaze = null;
    target.cancelNavigation = null;
    target.notifyText = null;
    target.messageLayout = null;
    target.messageText = null;
    target.sos = null;
    target.freeWaitingLayout = null;
    target.minToShow = null;

    // Listeners are detached before the stored views are dropped, so the views no longer hold
    // handlers that reference the activity.
    view2131362078.setOnClickListener(null);
    view2131362078 = null;
    view2131361863.setOnClickListener(null);
    view2131361863 = null;
    view2131361865.setOnClickListener(null);
    view2131361865 = null;
    view2131362096.setOnClickListener(null);
    view2131362096 = null;
  }
}
