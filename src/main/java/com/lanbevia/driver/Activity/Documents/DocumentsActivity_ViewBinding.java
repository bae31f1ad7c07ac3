/*
 * Connects a DocumentsActivity's fields to views in its layout and releases them again. The
 * constructor looks up four views by id, and unbind clears them, so each binding is unbound once
 * before the activity is discarded.
 */
package com.lanbevia.driver.Activity.Documents;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class DocumentsActivity_ViewBinding implements Unbinder {
  private DocumentsActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public DocumentsActivity_ViewBinding(DocumentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocumentsActivity_ViewBinding(DocumentsActivity target, View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.driverDocuments = Utils.findRequiredViewAsType(source, R.id.driverDocuments, "field 'driverDocuments'", RelativeLayout.class);
    target.vehicleDocument = Utils.findRequiredViewAsType(source, R.id.vehicleDocument, "field 'vehicleDocument'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DocumentsActivity target = this.target;
    // The target field is cleared on the first call, so a second unbind throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.back = null;
    target.driverDocuments = null;
    target.vehicleDocument = null;
  }
}
