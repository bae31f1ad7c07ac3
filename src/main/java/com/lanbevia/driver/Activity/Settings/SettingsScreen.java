/*
 * Shows the settings page with a header, the app version, rows that open external pages and a
 * language picker. onCreate binds the views through ButterKnife, registers click listeners on the
 * back button and the rows, and seeds updateCode with the current language code. Picking a
 * different language in the dialog stores the new code in updateCode and calls
 * callUpdateUserAppLanguage, which lazily creates a SettingsScreenPresenter and posts the change.
 * The presenter then drives showLoader, dismissLoader, showMessage and onSuccess, and onSuccess
 * saves the code, applies the locale and restarts from SplashScreen.
 */
package com.lanbevia.driver.Activity.Settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbevia.driver.Activity.Splash.SplashScreen;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import org.json.JSONObject;

public class SettingsScreen extends AppCompatActivity implements View.OnClickListener,
        ISettingsScreen {

    /**
     * This activity itself, used as the Context, as the click listener and as the ISettingsScreen
     * callback.
     */
    SettingsScreen ctx;

    @BindView(R.id.headerText)
    TextView headerText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.changeLanguageRl)
    RelativeLayout changeLanguageRl;
    @BindView(R.id.aboutUsRl)
    RelativeLayout aboutUsRl;
    @BindView(R.id.tncRl)
    RelativeLayout tncRl;
    @BindView(R.id.privacyPolicyRl)
    RelativeLayout privacyPolicyRl;
    @BindView(R.id.versionCodeRl)
    RelativeLayout versionCodeRl;
    @BindView(R.id.versionTxt)
    TextView versionTxt;

    private SettingsScreenPresenter settingScreenPresenter;
    private TransparentProgressDialog transparentProgressDialog;
    /**
     * Language code that is sent to the server and, after success, saved; the dialog overwrites it
     * before each request.
     */
    String updateCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ctx = SettingsScreen.this;
        // Binding has to follow setContentView, because the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(ctx);
        Cm.setFontAndButterKnifeBinding(ctx, R.id.mainLayout);

        headerText.setText(Cm.getStrFrmRes(ctx, R.string.settings));
        versionTxt.setText(Cm.getStrFrmRes(ctx, R.string.versionTxt) + " " + Cm.getVersionName(ctx));
        back.setOnClickListener(ctx);
        changeLanguageRl.setOnClickListener(ctx);
        aboutUsRl.setOnClickListener(ctx);
        tncRl.setOnClickListener(ctx);
        privacyPolicyRl.setOnClickListener(ctx);
        versionCodeRl.setOnClickListener(ctx);
        // Seeds updateCode so it holds a code even before any choice is made in the dialog.
        updateCode= Cm.getLanguageCode(ctx,true);
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            Cm.common_back_functionality_and_finish(ctx);
        }
        if (v == aboutUsRl) {
            // Each link row hands its address to whichever app handles ACTION_VIEW for it.
            Uri uri = Uri.parse("http://company.example/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        }
        if (v == privacyPolicyRl) {
            Uri uri = Uri.parse("https://www.company.example/privacy-policy");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        if (v == tncRl) {
            Uri uri = Uri.parse("https://www.company.example/terms");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        if (v == changeLanguageRl) {
            changeLangDialog(ctx);
        }
    }

    void callUpdateUserAppLanguage() {
        // Nothing is sent and no loader is shown when Cm.isNetworkAvailable returns false.
        if (Cm.isNetworkAvailable(ctx,true)) {
            // Created on first use and then reused, so only one presenter and one
            // NetworkCallViaVolley exist per activity instance.
            if (settingScreenPresenter == null) {
                settingScreenPresenter = new SettingsScreenPresenter(ctx,ctx);
            }
            // Sends the current updateCode, so the caller must set it before this call.
            settingScreenPresenter.updateUserAppLanguage(String.valueOf(Constant.USER_TYPEID),updateCode);
        }
    }

    @Override
    public void onSuccess(JSONObject obj) {
        Cm.sop("val of obj in settingsScreen " + obj);
        showMessage(Cm.insertEmptyIfNull(obj, "msg"));
        // The code is saved only after the server reports success, so a failed request leaves the
        // stored language unchanged; updateCode keeps the picked value until the next pick.
        Helper.savePreferenceString("languageCode", updateCode, ctx);
        Cm.setLocaleToDevice(ctx);
        // The app restarts from SplashScreen, and finishAffinity finishes this activity and those
        // below it with the same affinity, so the screens are rebuilt under the new locale.
        startActivity(new Intent(ctx, SplashScreen.class));
        finishAffinity();

    }

    @Override
    public void dismissLoader() {
        // The dialog is created on first use by either method, so dismissLoader can safely run
        // before showLoader has ever been called.
        if (transparentProgressDialog == null) {
            transparentProgressDialog = new TransparentProgressDialog(ctx, R.drawable.loader, "");
        }
        if (transparentProgressDialog.isShowing()) {
            transparentProgressDialog.dismiss();
        }
    }

    @Override
    public void showLoader() {
        if (transparentProgressDialog == null) {
            transparentProgressDialog = new TransparentProgressDialog(ctx, R.drawable.loader, "");
        }
        // The isShowing checks mean repeated show or dismiss calls have no further effect.
        if (!transparentProgressDialog.isShowing()) {
            transparentProgressDialog.show();
        }
    }

    @Override
    public void showMessage(String msg) {
        // An empty message shows no toast.
        if (!Cm.enterEmptyIfNull(msg).equalsIgnoreCase("")) {
            Cm.showSmallToast(ctx, msg);

        }
    }

    private void changeLangDialog(Context ctx) {
        final Dialog dialog = new Dialog(ctx, R.style.Base_Theme_AppCompat_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.language_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        // Copying the window's current attributes first keeps its other settings; the changed copy
        // is applied only just before show.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.85f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCancelable(true);

        TextView englishTv = dialog.findViewById(R.id.englishTv);
        TextView arabicTv = dialog.findViewById(R.id.arabicTv);
        TextView spanishTv = dialog.findViewById(R.id.spanishTv);

        englishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current code is re-read at click time rather than taken from updateCode.
                // Example: with "en" active, tapping English sends nothing and only closes the
                // dialog.
                if (!Cm.getLanguageCode(ctx,false).equalsIgnoreCase("en")) {
                    updateCode="en";
                    callUpdateUserAppLanguage();
                }
                dialog.dismiss();
            }
        });

        arabicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Cm.getLanguageCode(ctx,false).equalsIgnoreCase("ar")) {
                    updateCode="ar";
                    callUpdateUserAppLanguage();
                }
                dialog.dismiss();
            }
        });

        spanishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Cm.getLanguageCode(ctx,false).equalsIgnoreCase("es")) {
                    updateCode="es";
                    callUpdateUserAppLanguage();
                }
                dialog.dismiss();
            }
        });

        // Tapping the view with id text also just closes the dialog without a change.
        dialog.findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Applied after the content is set and before show: full width, height fitted to content,
        // centered, with a background dim of 0.85.
        dialog.getWindow().setAttributes(lp);

        dialog.show();
    }
}
