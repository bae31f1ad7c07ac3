/*
 * Connects CalenderDisplay's header and layout fields, and its two click handlers, to views found
 * under a source view, and later undoes both. The two clickable views are kept in fields only so
 * that unbind can detach their listeners. Clicks go through DebouncingOnClickListener, which
 * suppresses rapid repeated taps.
 */
package com.lanbevia.driver.Activity.CalenderView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class CalenderDisplay_ViewBinding implements Unbinder {
  private CalenderDisplay target;

  private View view2131362257;

  private View view2131361845;

  public CalenderDisplay_ViewBinding(CalenderDisplay target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalenderDisplay_ViewBinding(final CalenderDisplay target, View source) {
    this.target = target;

    View view;
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.calenderLayout = Utils.findRequiredViewAsType(source, R.id.calenderLayout, "field 'calenderLayout'", LinearLayout.class);
    // findRequiredView throws if the id is missing; the text names the handler method for that
    // error.
    view = Utils.findRequiredView(source, R.id.submitDate, "method 'appCompatButton'");
    view2131362257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appCompatButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    view2131361845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CalenderDisplay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.headerText = null;
    target.calenderLayout = null;

    view2131362257.setOnClickListener(null);
    view2131362257 = null;
    view2131361845.setOnClickListener(null);
    view2131361845 = null;
  }
}
