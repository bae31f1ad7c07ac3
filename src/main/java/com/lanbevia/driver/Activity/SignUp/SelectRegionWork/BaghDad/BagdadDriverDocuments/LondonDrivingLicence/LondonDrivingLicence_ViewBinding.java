/*
 * Butter Knife binder that looks up nine views of the LondonDrivingLicence screen by resource id,
 * stores them in that screen's fields, and clears them on unbind. The one-argument constructor
 * searches from the window's decor view, while the two-argument one accepts any root view. A
 * binding holds its target until unbind, which may run only once.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonDrivingLicence;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevia.driver.R;

public class LondonDrivingLicence_ViewBinding implements Unbinder {
    private LondonDrivingLicence target;

    public LondonDrivingLicence_ViewBinding(LondonDrivingLicence target) {
        // getWindow() needs the target to be an activity whose layout is already set, because
        // every lookup happens right away in the other constructor.
        this(target, target.getWindow().getDecorView());
    }

    public LondonDrivingLicence_ViewBinding(LondonDrivingLicence target, View source) {
        this.target = target;

        // Each lookup is required. A missing id or a view of another class makes Butter Knife
        // throw with the quoted field name instead of leaving the field null.
        target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.frontImage = Utils.findRequiredViewAsType(source, R.id.frontImage, "field 'frontImage'", ImageView.class);
        target.backView = Utils.findRequiredViewAsType(source, R.id.backView, "field 'backView'", ImageView.class);
        target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiryDate, "field 'expiryDate'", TextView.class);
        target.continueText = Utils.findRequiredViewAsType(source, R.id.continueText, "field 'continueText'", TextView.class);
        // licenceNumber is the only editable view here, and the rest are TextView or ImageView.
        target.licenceNumber = Utils.findRequiredViewAsType(source, R.id.licenceNumber, "field 'licenceNumber'", EditText.class);
        target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", TextView.class);
        target.dateofBirth = Utils.findRequiredViewAsType(source, R.id.dateofBirth, "field 'dateofBirth'", TextView.class);
    }

    @Override
    public void unbind() {
        LondonDrivingLicence target = this.target;
        // Clearing target first makes any second unbind fail fast with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the screen's references to its views once the binding is
        // released.
        target.headerText = null;
        target.back = null;
        target.frontImage = null;
        target.backView = null;
        target.expiryDate = null;
        target.continueText = null;
        target.licenceNumber = null;
        target.startDate = null;
        target.dateofBirth = null;
    }
}
