/*
 * Binds SettingsScreen's view fields and clears them again; this is the binder class that
 * ButterKnife.bind looks up for SettingsScreen. The one-argument constructor searches the
 * activity's decor view, and the two-argument one looks up each id in source and requires a view
 * of the stated type. unbind nulls the same fields along with the stored target.
 */
package com.lanbevia.driver.Activity.Settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class SettingsScreen_ViewBinding implements Unbinder {
  private SettingsScreen target;

  @UiThread
  public SettingsScreen_ViewBinding(SettingsScreen target) {
    // The decor view holds the whole window content, so every id inflated by setContentView can be
    // reached from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsScreen_ViewBinding(SettingsScreen target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.changeLanguageRl = Utils.findRequiredViewAsType(source, R.id.changeLanguageRl, "field 'changeLanguageRl'", RelativeLayout.class);
    target.aboutUsRl = Utils.findRequiredViewAsType(source, R.id.aboutUsRl, "field 'aboutUsRl'", RelativeLayout.class);
    target.tncRl = Utils.findRequiredViewAsType(source, R.id.tncRl, "field 'tncRl'", RelativeLayout.class);
    target.privacyPolicyRl = Utils.findRequiredViewAsType(source, R.id.privacyPolicyRl, "field 'privacyPolicyRl'", RelativeLayout.class);
    target.versionCodeRl = Utils.findRequiredViewAsType(source, R.id.versionCodeRl, "field 'versionCodeRl'", RelativeLayout.class);
    target.versionTxt = Utils.findRequiredViewAsType(source, R.id.versionTxt, "field 'versionTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsScreen target = this.target;
    // A second unbind call throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so the binder keeps no reference to the
    // activity afterwards.
    this.target = null;

    target.headerText = null;
    target.back = null;
    target.changeLanguageRl = null;
    target.aboutUsRl = null;
    target.tncRl = null;
    target.privacyPolicyRl = null;
    target.versionCodeRl = null;
    target.versionTxt = null;
  }
}
