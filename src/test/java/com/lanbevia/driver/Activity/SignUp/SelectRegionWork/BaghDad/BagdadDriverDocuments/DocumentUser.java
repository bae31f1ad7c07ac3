package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.lanbevia.driver.Activity.LoginPage.LoginPage;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Helper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** The driver on the document screens: signs in, opens rows, fills forms, takes pictures by camera and gallery. */
public final class DocumentUser {
    private static final int[] TEXTS = {R.id.licenceNumber, R.id.insuranceNumber, R.id.identificationNumber, R.id.ownerName,
            R.id.address, R.id.city, R.id.state, R.id.country, R.id.postcode, R.id.make, R.id.model, R.id.colour,
            R.id.registerationNumber, R.id.registrationNumber, R.id.plateNumber};
    private static final int[] DATES = {R.id.startDate, R.id.expiryDate, R.id.dateofBirth, R.id.expiryTime};
    private static final int[] PHOTOS = {R.id.frontImage, R.id.backView, R.id.leftView, R.id.rightView, R.id.plateImage};
    private static int shots;

    private DocumentUser() {
    }

    /** A device with a camera app, as the camera intent needs one to resolve. */
    public static void device() {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(AppRun.app().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(AppRun.app().getPackageManager()).addIntentFilterForActivity(camera, filter);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /** Logs in on the login page; the screen it routes to is then taken with {@link #next}. */
    public static void signIn(Backend.Account account) {
        shadowOf(AppRun.app()).clearNextStartedActivities();
        AppRun.pushToken();
        Activity login = AppRun.start(new Intent(AppRun.app(), LoginPage.class));
        AppRun.type(login, R.id.enterPhone, account.mobile);
        AppRun.type(login, R.id.enterPassword, account.password);
        login.findViewById(R.id.login).performClick();
    }

    /** What the server holds for the signed-in driver: both document lists and both details objects. */
    public static JsonObject held() {
        return Backend.ok("getDriverDocumentStatus", Helper.loadSavedPreferenceString("tokenId", AppRun.app()), new JsonObject());
    }

    /** A field of the profile the server gives at the next login (this ends the app's session). */
    public static int profile(Backend.Account account, String field) {
        return Backend.ok("loginDriver", null, Backend.json("username", account.mobile, "password", account.password, "clearSession", 1))
                .getAsJsonObject("basicProfile").get(field).getAsInt();
    }

    /** Waits for the app to open a screen and checks that it is this one; returns its intent. */
    public static Intent opened(Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        assertTrue("no screen opened", AppRun.waitFor(() -> (next[0] = shadowOf(AppRun.app()).getNextStartedActivity()) != null));
        assertEquals(screen.getName(), String.valueOf(next[0].getComponent() == null ? next[0] : next[0].getComponent().getClassName()));
        return next[0];
    }

    /** Waits for the screen the app opens next, checks which one it is and starts it. */
    public static <T extends Activity> ActivityController<T> next(Class<T> screen) {
        return Robolectric.buildActivity(screen, opened(screen)).setup();
    }

    /** The rows of a document list as shown: the name, and "+" after it when the tick shows. */
    public static List<String> rows(RecyclerView list) {
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.region)).getText() + (row.findViewById(R.id.selected).getVisibility() == View.VISIBLE ? "+" : ""));
        }
        return rows;
    }

    /** Lays a list out on the screen, so its rows are bound and shown. */
    public static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
    }

    /** Taps the row of the list with this document name. */
    public static void tap(RecyclerView list, String name) {
        int at = Math.max(rows(list).indexOf(name), rows(list).indexOf(name + "+"));
        assertTrue(name + " not in " + rows(list), at >= 0);
        list.getChildAt(at).performClick();
        AppRun.run(200);
    }

    /** Fills every field of a document screen, taking the pictures by camera and gallery in turn, and saves. */
    public static void fillAndSave(Activity screen) {
        fill(screen);
        save(screen);
    }

    /** Types into each text field, confirms each date and time picker, picks a service and takes each picture. */
    public static void fill(Activity screen) {
        for (int id : TEXTS)
            if (screen.findViewById(id) != null)
                AppRun.type(screen, id, screen.getResources().getResourceEntryName(id) + " 1");
        for (int id : DATES)
            if (screen.findViewById(id) != null)
                pickDate(screen, id);
        if (screen.findViewById(R.id.selectService) != null && ((TextView) screen.findViewById(R.id.selectedServices)).length() == 0)
            pickService(screen, 0);
        for (int id : PHOTOS)
            if (screen.findViewById(id) != null)
                photo(screen, id, shots++ % 2 == 0);
    }

    /** Taps the save button; the screen closes when the server has taken it. */
    public static void save(Activity screen) {
        screen.findViewById(R.id.continueText).performClick();
        assertTrue("screen stayed open: " + ShadowToast.getTextOfLatestToast(), AppRun.waitFor(screen::isFinishing));
    }

    /** Taps a date or time field and confirms the picker as it opens (today, now). */
    public static void pickDate(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.run(50);
    }

    /** Opens the services dialog, ticks the service in this row and confirms. */
    public static void pickService(Activity screen, int row) {
        screen.findViewById(R.id.selectService).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.serviceRecycler) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView services = dialog.findViewById(R.id.serviceRecycler);
        layout(services);
        services.getChildAt(row).findViewById(R.id.selected).performClick();
        dialog.findViewById(R.id.modeText).performClick();
    }

    /** Taps a picture slot, chooses the camera or the gallery and returns what that app gives back. */
    public static void photo(Activity screen, int id, boolean camera) {
        boolean asks = screen.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        screen.findViewById(id).performClick();
        if (asks) {
            shadowOf(screen).getNextStartedActivityForResult();
            shadowOf(screen).getNextStartedActivity();
            AppRun.allowRequested(screen);
        }
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView items = chooser instanceof android.app.AlertDialog ? ((android.app.AlertDialog) chooser).getListView()
                : ((android.support.v7.app.AlertDialog) chooser).getListView();
        items.performItemClick(null, camera ? 0 : 1, 0);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        Intent result = new Intent();
        if (camera)
            result.putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        else
            result.setData(Uri.fromFile(galleryPicture()));
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, result);
    }

    private static File galleryPicture() {
        File file = new File(AppRun.app().getCacheDir(), "gallery-" + shots + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(Backend.PICTURE.substring(Backend.PICTURE.indexOf(',') + 1)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
