/*
 * Butter Knife binder for the LondonHireRentalAgreement screen that fetches five views by id into
 * the screen's fields and nulls them again on unbind. The one-argument constructor searches from
 * the activity window's decor view, and the other searches from a given root.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonHireRentalAgreement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class LondonHireRentalAgreement_ViewBinding implements Unbinder {
    private LondonHireRentalAgreement target;

    public LondonHireRentalAgreement_ViewBinding(LondonHireRentalAgreement target) {
        // The activity's layout must already be inflated, since the views are looked up
        // immediately.
        this(target, target.getWindow().getDecorView());
    }

    public LondonHireRentalAgreement_ViewBinding(LondonHireRentalAgreement target, View source) {
        this.target = target;

        // Required lookups throw, naming the quoted field, if an id is missing or the view has
        // another type.
        target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.frontImage = Utils.findRequiredViewAsType(source, R.id.frontImage, "field 'frontImage'", ImageView.class);
        target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", TextView.class);
        target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiryDate, "field 'expiryDate'", TextView.class);
    }

    @Override
    public void unbind() {
        LondonHireRentalAgreement target = this.target;
        // target is cleared before the fields, so a repeated unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is reset so the screen no longer references its views.
        target.headerText = null;
        target.back = null;
        target.frontImage = null;
        target.continueText = null;
        target.expiryDate = null;
    }
}
