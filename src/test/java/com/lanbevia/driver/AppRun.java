package com.lanbevia.driver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbevia.driver.Activity.LoginPage.LoginPage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app as a user does under Robolectric: grants what is asked, feeds GPS, follows started screens. */
public final class AppRun {
    private AppRun() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The user taps Allow on every permission the app asks for. */
    public static void allowPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
    }

    /** The user taps Allow on the permission dialog that the screen has open, if any. */
    public static void allowRequested(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The device's GPS reports a fix at this point. */
    public static void gpsFix(double latitude, double longitude) {
        LocationManager manager = (LocationManager) app().getSystemService(Application.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
    }

    /** Lets the main looper and the clock run for a while, as the app runs between taps. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
    }

    /** Runs the app until the condition holds, at most about 15 s of wall time. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(25);
        }
        return false;
    }

    /** Starts an activity the way the system does it for an intent. */
    public static Activity start(Intent intent) {
        freshProcess();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Application lastApp;

    /**
     * Each test is a new start of the app, but Robolectric keeps the app's static fields between tests of a
     * class: the first screen of a test clears the ones a process start would.
     */
    private static void freshProcess() {
        if (app() != lastApp) {
            lastApp = app();
            processRestart();
        }
    }

    /** Clears the static fields of the app, as the end of its process does. */
    public static void processRestart() {
        com.lanbevia.driver.Utils.Cm.mLastLocation = null;
        com.lanbevia.driver.Utils.Cm.calculateDistance = 0;
        com.lanbevia.driver.Utils.Cm.isUsingFake = false;
        com.lanbevia.driver.Utils.Constant.polyLineString = null;
        com.lanbevia.driver.Utils.Constant.location = null;
        com.lanbevia.driver.Utils.Constant.countryArray = null;
        try {
            for (java.lang.reflect.Field f : new java.lang.reflect.Field[]{
                    com.lanbevia.driver.Fragment.HomeFragment.class.getDeclaredField("myBroadCastReceiver"),
                    com.lanbevia.driver.Fragment.HomeFragment.class.getDeclaredField("countDownTimer"),
                    com.lanbevia.driver.Activity.TripRunningStatus.TripRunning.class.getDeclaredField("myBroadCastReceiver")}) {
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts every screen the given one opens, in turn, until the app stops opening new ones; returns the last. */
    public static Activity follow(Activity current, long settleMillis, Runnable eachStep) {
        long quiet = 0;
        while (quiet < settleMillis) {
            eachStep.run();
            run(100);
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                quiet = 0;
            } else {
                quiet += 100;
            }
        }
        return current;
    }

    /** The push host hands the app its token, as it does before the first login. */
    public static void pushToken() {
        Robolectric.buildService(com.lanbevia.driver.FirebaseFiles.MyFirebaseMessagingService.class).create().get()
                .onNewToken(java.util.UUID.randomUUID().toString());
    }

    /** Types into a text field of the screen. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a view of the screen and lets the app run until it settles. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        run(300);
    }

    /** Taps a row of a list the way a finger does (the app listens to touches on some lists). */
    public static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        row.performClick();
        run(300);
    }

    /** Logs the account in on the login page; returns the screen the app routes to. */
    public static Activity signIn(Backend.Account account) {
        shadowOf(app()).clearNextStartedActivities();
        pushToken();
        Activity login = start(new Intent(app(), LoginPage.class));
        type(login, R.id.enterPhone, account.mobile);
        type(login, R.id.enterPassword, account.password);
        login.findViewById(R.id.login).performClick();
        return follow(login, 1000, () -> { });
    }

    /** Logs an active driver in and picks the first vehicle and service, as a driver does; returns the home screen. */
    public static Activity home(Backend.Account account) {
        Activity vehicles = signIn(account);
        tapRow((RecyclerView) vehicles.findViewById(R.id.vehicleList), 0);
        vehicles.findViewById(R.id.continueText).performClick();
        Activity services = follow(vehicles, 1000, () -> { });
        RecyclerView list = services.findViewById(R.id.serviceTypeList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        tapRow(list, 0);
        services.findViewById(R.id.continueText).performClick();
        return follow(services, 1000, () -> { });
    }

    /** The visible texts of a screen, top to bottom, for a reader of the start command's output. */
    public static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append("  ").append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append("  [").append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
