/*
 * Binds the LondonMotCertificate screen's view fields to views found by id and clears them again
 * in unbind. Lookups assign directly into the target's fields, so the screen must keep those
 * fields visible to this package.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleMotCertificate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class LondonMotCertificate_ViewBinding implements Unbinder {
    private LondonMotCertificate target;

    public LondonMotCertificate_ViewBinding(LondonMotCertificate target) {
        // Searches from the window's decor view, which requires the layout to be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public LondonMotCertificate_ViewBinding(LondonMotCertificate target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes this throw, with the quoted text naming
        // the field.
        target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.frontImage = Utils.findRequiredViewAsType(source, R.id.frontImage, "field 'frontImage'", ImageView.class);
        target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", TextView.class);
        target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiryDate, "field 'expiryDate'", TextView.class);
    }

    @Override
    public void unbind() {
        LondonMotCertificate target = this.target;
        // Nulling target first lets a repeated unbind fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerText = null;
        target.back = null;
        target.frontImage = null;
        target.continueText = null;
        target.expiryDate = null;
    }
}
