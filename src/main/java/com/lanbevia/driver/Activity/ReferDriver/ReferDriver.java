/*
 * Shows the driver's referral code and lets the driver share a driver invitation link or a
 * passenger invitation link, or copy the code to the clipboard. onCreate reads all three values
 * from saved preferences and fills the views. The click handlers are attached through
 * ReferDriver_ViewBinding when ButterKnife.bind runs, which is why they can stay package-private.
 */
package com.lanbevia.driver.Activity.ReferDriver;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;

public class ReferDriver extends AppCompatActivity {


    ReferDriver ctx;
    TextView headerText;
    TextView couponText;
    String referralCode = "";
    String invitationUrl = "",invitationUrlPassenger="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_refer_driver);
        // Binding must follow setContentView because it looks up headerText and couponText in the
        // inflated layout; before it both fields are null and the setText calls below would fail.
        ButterKnife.bind(this);
        headerText.setText(R.string.inviteHeaderText);
        referralCode = Helper.loadSavedPreferenceString("referralCode", this);
        invitationUrl = Helper.loadSavedPreferenceString("invitationUrlDriver", this);
        invitationUrlPassenger = Helper.loadSavedPreferenceString("invitationUrlPassenger", this);
        couponText.setText(referralCode);
    }

    void backClick(View view) {
        finish();
    }

    /**
     * Offers the driver invitation link as plain text through a chooser, so the user picks the
     * sending app; sharePassengerDetails differs only in sending the passenger link.
     */
    void shareDetails(View view) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Lanbevia Driver");
        intent.putExtra(Intent.EXTRA_TEXT, invitationUrl);
        startActivity(Intent.createChooser(intent, "Choose one"));
    }

    void sharePassengerDetails(View view) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Lanbevia Driver");
        intent.putExtra(Intent.EXTRA_TEXT, invitationUrlPassenger);
        startActivity(Intent.createChooser(intent, "Choose one"));
    }

    /**
     * Copies the text couponText shows, which onCreate set to the saved referral code, and shows
     * the toast before writing the clipboard.
     */
    void copyText() {
        Cm.showSmallToast(ctx, Cm.getStrFrmRes(ctx, R.string.textCopied));
        ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copy Text",couponText.getText().toString());
        clipboard.setPrimaryClip(clip);
    }
}
