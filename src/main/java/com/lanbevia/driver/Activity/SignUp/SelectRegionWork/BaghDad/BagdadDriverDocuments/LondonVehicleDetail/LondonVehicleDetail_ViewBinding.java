/*
 * Binds LondonVehicleDetail's nine annotated view fields to views in a layout and clears them
 * again. The one-argument constructor looks the views up under the activity window's decor view,
 * and the two-argument one does the lookups. Each lookup throws if no view has that id or the view
 * is of another type. unbind sets every field to null and works once per binding.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleDetail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class LondonVehicleDetail_ViewBinding implements Unbinder {
    private LondonVehicleDetail target;

    public LondonVehicleDetail_ViewBinding(LondonVehicleDetail target) {
        // The decor view holds the whole window, so every id set by setContentView can be found
        // under it.
        this(target, target.getWindow().getDecorView());
    }

    public LondonVehicleDetail_ViewBinding(LondonVehicleDetail target, View source) {
        this.target = target;

        target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.selectService = Utils.findRequiredViewAsType(source, R.id.selectService, "field 'selectService'", LinearLayout.class);
        target.selectedServices = Utils.findRequiredViewAsType(source, R.id.selectedServices, "field 'selectedServices'", TextView.class);
        target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", EditText.class);
        target.make = Utils.findRequiredViewAsType(source, R.id.make, "field 'make'", EditText.class);
        target.colour = Utils.findRequiredViewAsType(source, R.id.colour, "field 'colour'", EditText.class);
        target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", TextView.class);
        target.registerationNumber = Utils.findRequiredViewAsType(source, R.id.registerationNumber, "field 'registerationNumber'", EditText.class);
    }

    @Override
    public void unbind() {
        LondonVehicleDetail target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the check above catches any later call.
        this.target = null;

        target.headerText = null;
        target.back = null;
        target.selectService = null;
        target.selectedServices = null;
        target.model = null;
        target.make = null;
        target.colour = null;
        target.continueText = null;
        target.registerationNumber = null;
    }
}
