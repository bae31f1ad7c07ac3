/*
 * Connects SelectVehicle to its layout. It assigns headerText, the back view as backIcon and
 * vehicleList, and sends debounced clicks on continueText to ContinueClick. unbind clears those
 * fields and the listener and throws if called a second time.
 */
package com.lanbevia.driver.Activity.SelectVehicle;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class SelectVehicle_ViewBinding implements Unbinder {
  private SelectVehicle target;

  private View view2131361897;

  @UiThread
  public SelectVehicle_ViewBinding(SelectVehicle target) {
    // Searches the whole activity window starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVehicle_ViewBinding(final SelectVehicle target, View source) {
    this.target = target;

    View view;
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    // The back id is bound here as a plain ImageView field with no click handler, and onCreate
    // hides it.
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIcon'", ImageView.class);
    target.vehicleList = Utils.findRequiredViewAsType(source, R.id.vehicleList, "field 'vehicleList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.continueText, "method 'ContinueClick'");
    view2131361897 = view;
    // DebouncingOnClickListener ignores clicks that follow another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectVehicle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.backIcon = null;
    target.vehicleList = null;

    view2131361897.setOnClickListener(null);
    view2131361897 = null;
  }
}
