/*
 * Connects the LondonVehicleInsurance screen's view fields to the views in its layout and later
 * releases them. A constructor looks up each view by id under a root view and writes it straight
 * into the target's fields, so those fields cannot be private. unbind clears every reference and
 * may be called once.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleInsurance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class LondonVehicleInsurance_ViewBinding implements Unbinder {
    private LondonVehicleInsurance target;

    public LondonVehicleInsurance_ViewBinding(LondonVehicleInsurance target) {
        // The window's decor view is the root, so lookups search the whole screen; the content
        // layout must already be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public LondonVehicleInsurance_ViewBinding(LondonVehicleInsurance target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type; the quoted text
        // names the field in that error.
        target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.frontImage = Utils.findRequiredViewAsType(source, R.id.frontImage, "field 'frontImage'", ImageView.class);
        target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiryDate, "field 'expiryDate'", TextView.class);
        target.expiryTime = Utils.findRequiredViewAsType(source, R.id.expiryTime, "field 'expiryTime'", TextView.class);
        target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", TextView.class);
    }

    @Override
    public void unbind() {
        LondonVehicleInsurance target = this.target;
        // target is cleared first, so a second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerText = null;
        target.back = null;
        target.frontImage = null;
        target.expiryDate = null;
        target.expiryTime = null;
        target.continueText = null;
    }
}
