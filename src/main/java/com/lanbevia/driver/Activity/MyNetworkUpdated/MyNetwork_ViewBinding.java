/*
 * Connects MyNetwork's view fields and click handlers to views in its layout, and removes them
 * again on unbind. The one-argument constructor searches the window's decor view. R.id.right fills
 * rightIcon and also calls rightClick; R.id.back has no field and only calls backClick. unbind
 * nulls every bound field and detaches both listeners, and it can succeed only once per binding.
 */
package com.lanbevia.driver.Activity.MyNetworkUpdated;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class MyNetwork_ViewBinding implements Unbinder {
  private MyNetwork target;

  private View rightClickView;

  private View backClickView;

  @UiThread
  public MyNetwork_ViewBinding(MyNetwork target) {
    // Uses the whole window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNetwork_ViewBinding(final MyNetwork target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is not in the layout or the view is
    // of a different type.
    target.myNetworkList = Utils.findRequiredViewAsType(source, R.id.myNetworkList, "field 'myNetworkList'", RecyclerView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'rightIcon' and method 'rightClick'");
    target.rightIcon = Utils.castView(view, R.id.right, "field 'rightIcon'", TextView.class);
    rightClickView = view;
    // The click passes through ButterKnife's debouncing listener, which drops rapid repeat clicks,
    // before reaching rightClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rightClick();
      }
    });
    target.noListRl = Utils.findRequiredViewAsType(source, R.id.noListRl, "field 'noListRl'", RelativeLayout.class);
    target.lowerHeaderLl = Utils.findRequiredViewAsType(source, R.id.lowerHeaderLl, "field 'lowerHeaderLl'", LinearLayout.class);
    target.myTrips = Utils.findRequiredViewAsType(source, R.id.myTrips, "field 'myTrips'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.loaderRl = Utils.findRequiredViewAsType(source, R.id.loaderRl, "field 'loaderRl'", RelativeLayout.class);
    // The back view has no field on the target; it is kept only in backClickView so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNetwork target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myNetworkList = null;
    target.headerText = null;
    target.rightIcon = null;
    target.noListRl = null;
    target.lowerHeaderLl = null;
    target.myTrips = null;
    target.type = null;
    target.loaderRl = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the target activity.
    rightClickView.setOnClickListener(null);
    rightClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
