/*
 * Wires the LondonNationalInsurance screen's fields to its layout views by id and drops them in
 * unbind. The six fields include an EditText for the insurance number and two image views. Each
 * lookup assigns directly into the target, so those fields must be reachable from this package.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleNationalInsurance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class LondonNationalInsurance_ViewBinding implements Unbinder {
    private LondonNationalInsurance target;

    public LondonNationalInsurance_ViewBinding(LondonNationalInsurance target) {
        // Uses the decor view of the screen's window as the root; the layout must be set first or
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public LondonNationalInsurance_ViewBinding(LondonNationalInsurance target, View source) {
        this.target = target;

        target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        // The view at this id must be an EditText, or the typed lookup throws and names this
        // field.
        target.insuranceNumber = Utils.findRequiredViewAsType(source, R.id.insuranceNumber, "field 'insuranceNumber'", EditText.class);
        target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", TextView.class);
        target.frontImage = Utils.findRequiredViewAsType(source, R.id.frontImage, "field 'frontImage'", ImageView.class);
        target.backView = Utils.findRequiredViewAsType(source, R.id.backView, "field 'backView'", ImageView.class);
    }

    @Override
    public void unbind() {
        LondonNationalInsurance target = this.target;
        // target is cleared before the fields, so a second unbind throws rather than repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerText = null;
        target.back = null;
        target.insuranceNumber = null;
        target.continueText = null;
        target.frontImage = null;
        target.backView = null;
    }
}
