/*
 * Connects a MyEarnings activity to its layout: the constructor looks up eleven views by id,
 * stores them in the activity's fields, then attaches debounced click listeners that call
 * nextScreen, backClick and calenderClick on the activity. The three clickable views are also kept
 * in fields of this object so that unbind can detach their listeners later. unbind undoes the
 * setup by nulling the activity's view fields and this object's references; it can run once after
 * the constructor, and a second call throws.
 */
package com.lanbevia.driver.Activity.MyEarning;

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

public class MyEarnings_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first by unbind; a null value marks the bindings as already
   * released.
   */
  private MyEarnings target;

  private View viewNextScreen;

  private View viewBack;

  private View viewCalenderImg;

  @UiThread
  public MyEarnings_ViewBinding(MyEarnings target) {
    // Uses the window's decor view as the search root, so setContentView must already have run for
    // the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEarnings_ViewBinding(final MyEarnings target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with a message naming the field, if the id is absent from source or the
    // view has another type, so a layout mismatch fails here rather than as a later null.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.earningAmount = Utils.findRequiredViewAsType(source, R.id.earningAmount, "field 'earningAmount'", TextView.class);
    target.networkAmount = Utils.findRequiredViewAsType(source, R.id.networkAmount, "field 'networkAmount'", TextView.class);
    target.earningList = Utils.findRequiredViewAsType(source, R.id.earningList, "field 'earningList'", RecyclerView.class);
    target.belowHeaderLayout = Utils.findRequiredViewAsType(source, R.id.belowHeaderLayout, "field 'belowHeaderLayout'", LinearLayout.class);
    target.completeTrips = Utils.findRequiredViewAsType(source, R.id.completeTrips, "field 'completeTrips'", TextView.class);
    target.onlineHours = Utils.findRequiredViewAsType(source, R.id.onlineHours, "field 'onlineHours'", TextView.class);
    target.myEarning = Utils.findRequiredViewAsType(source, R.id.myEarning, "field 'myEarning'", TextView.class);
    target.currentDate = Utils.findRequiredViewAsType(source, R.id.currentDate, "field 'currentDate'", TextView.class);
    target.loaderRl = Utils.findRequiredViewAsType(source, R.id.loaderRl, "field 'loaderRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.nextScreen, "method 'nextScreen'");
    viewNextScreen = view;
    // The debounced listener lets one click through and drops further clicks until the main thread
    // re-enables it, so a rapid double tap runs nextScreen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other two handlers, this one passes the clicked view on to the activity.
        target.backClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.calenderImg, "method 'calenderClick'");
    viewCalenderImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.calenderClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEarnings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.emptyText = null;
    target.earningAmount = null;
    target.networkAmount = null;
    target.earningList = null;
    target.belowHeaderLayout = null;
    target.completeTrips = null;
    target.onlineHours = null;
    target.myEarning = null;
    target.currentDate = null;
    target.loaderRl = null;

    // Each listener captures the activity, so removing them stops these views from holding it
    // after unbind.
    viewNextScreen.setOnClickListener(null);
    viewNextScreen = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCalenderImg.setOnClickListener(null);
    viewCalenderImg = null;
  }
}
