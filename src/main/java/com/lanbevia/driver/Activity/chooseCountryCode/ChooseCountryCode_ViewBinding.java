/*
 * Connects the activity's view fields and click handlers to views in its layout, following the
 * pattern ButterKnife uses for its binders. The constructor looks up each id in the source view,
 * assigns the typed views to the activity's fields, and attaches debounced click listeners that
 * call rightClick and backClick. unbind reverses this by nulling every field and removing both
 * listeners. The two clickable views are kept in fields so their listeners can be removed later.
 */
package com.lanbevia.driver.Activity.chooseCountryCode;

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

public class ChooseCountryCode_ViewBinding implements Unbinder {
  private ChooseCountryCode target;

  private View rightIconView;

  private View backView;

  @UiThread
  public ChooseCountryCode_ViewBinding(ChooseCountryCode target) {
    // With only an activity given, the search starts from the window's decor view, which contains
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCountryCode_ViewBinding(final ChooseCountryCode target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type. A layout change that drops one of these ids therefore fails when binding, not later.
    target.myCountryList = Utils.findRequiredViewAsType(source, R.id.myCountryList, "field 'myCountryList'", RecyclerView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    // R.id.right is looked up once and used for both the rightIcon field and the rightClick
    // handler.
    view = Utils.findRequiredView(source, R.id.right, "field 'rightIcon' and method 'rightClick'");
    target.rightIcon = Utils.castView(view, R.id.right, "field 'rightIcon'", TextView.class);
    rightIconView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    target.noListRl = Utils.findRequiredViewAsType(source, R.id.noListRl, "field 'noListRl'", RelativeLayout.class);
    target.lowerHeaderLl = Utils.findRequiredViewAsType(source, R.id.lowerHeaderLl, "field 'lowerHeaderLl'", LinearLayout.class);
    target.myTrips = Utils.findRequiredViewAsType(source, R.id.myTrips, "field 'myTrips'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.loaderRl = Utils.findRequiredViewAsType(source, R.id.loaderRl, "field 'loaderRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseCountryCode target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCountryList = null;
    target.headerText = null;
    target.rightIcon = null;
    target.noListRl = null;
    target.lowerHeaderLl = null;
    target.myTrips = null;
    target.type = null;
    target.loaderRl = null;

    // Removing the listeners drops their references to the activity, so the views no longer point
    // to it.
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
