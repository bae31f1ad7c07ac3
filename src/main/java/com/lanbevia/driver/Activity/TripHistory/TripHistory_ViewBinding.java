/*
 * Butter Knife binding for TripHistory: it looks up five required views by id in a root view,
 * assigns them to the activity's fields and routes clicks on the back view to backClick. unbind
 * reverses this and may be called only once.
 */
package com.lanbevia.driver.Activity.TripHistory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class TripHistory_ViewBinding implements Unbinder {
  private TripHistory target;

  /**
   * Kept so that unbind can detach the click listener from the back view.
   */
  private View view2131361845;

  public TripHistory_ViewBinding(TripHistory target) {
    // Uses the activity's window decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public TripHistory_ViewBinding(final TripHistory target, View source) {
    this.target = target;

    View view;
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.triphistoryRv = Utils.findRequiredViewAsType(source, R.id.triphistoryRv, "field 'triphistoryRv'", RecyclerView.class);
    target.loaderRl = Utils.findRequiredViewAsType(source, R.id.loaderRl, "field 'loaderRl'", RelativeLayout.class);
    target.noTripTxt = Utils.findRequiredViewAsType(source, R.id.noTripTxt, "field 'noTripTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    view2131361845 = view;
    // Butter Knife's debouncing listener drops clicks that follow too quickly, so backClick runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TripHistory target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.right = null;
    target.triphistoryRv = null;
    target.loaderRl = null;
    target.noTripTxt = null;

    view2131361845.setOnClickListener(null);
    view2131361845 = null;
  }
}
