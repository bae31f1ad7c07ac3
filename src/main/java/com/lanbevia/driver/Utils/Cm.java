package com.lanbevia.driver.Utils;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.lanbevia.driver.Activity.Database.DbHelper;
import com.lanbevia.driver.Activity.FontStyle.Font;
import com.lanbevia.driver.Activity.LoginPage.LoginPage;
import com.lanbevia.driver.Activity.TripRunningStatus.IPolyLineDrawnView;
import com.lanbevia.driver.Activity.TripRunningStatus.TripRunning;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Service.MyService;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import butterknife.ButterKnife;

/**
 * Common helpers and the state shared between screens and MyService.
 */
public final class Cm {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Last location fix of the driver; null until one arrives.
     */
    public static Location mLastLocation;
    public static boolean isUsingFake;
    public static boolean isMainActivityVisible;
    public static boolean mCheckBackgroudnService;
    /**
     * Distance travelled on the running trip.
     */
    public static double calculateDistance;

    /**
     * Distance and duration texts of the route last fetched by vehicleAnimationDrawLine.
     */
    private static String lastRouteDistance = "";
    private static String lastRouteDuration = "";

    private Cm() {
    }

    // Fonts

    public static void AvenirMedium(Context ctx, TextView view, int style) {
        view.setTypeface(Font.fontMedium(ctx), style);
    }

    /**
     * Binds the activity's views with ButterKnife and sets the Avenir Book face on every text
     * view under layoutId, keeping each view's style.
     */
    public static void setFontAndButterKnifeBinding(Activity activity, int layoutId) {
        ButterKnife.bind(activity);
        View root = activity.findViewById(layoutId);
        if (root != null)
            applyFont(root, Font.fontBook(activity));
    }

    private static void applyFont(View view, Typeface typeface) {
        if (view instanceof TextView) {
            Typeface current = ((TextView) view).getTypeface();
            ((TextView) view).setTypeface(typeface, current == null ? Typeface.NORMAL : current.getStyle());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                applyFont(group.getChildAt(i), typeface);
        }
    }

    // Toasts and logging

    public static void showSmallToast(Context ctx, String message) {
        if (message != null && !message.isEmpty())
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
    }

    public static void sop(String text) {
        System.out.println(text);
    }

    public static void sopResponse(String name, String response, String error) {
        sop(name + " response: " + response + " error: " + error);
    }

    // Resources, views and images

    public static String getStrFrmRes(Context ctx, int stringRes) {
        return ctx.getString(stringRes);
    }

    public static void setColor(Context ctx, TextView view, int colorRes) {
        view.setTextColor(ContextCompat.getColor(ctx, colorRes));
    }

    public static void setBgColor(Context ctx, View view, int colorRes) {
        view.setBackgroundColor(ContextCompat.getColor(ctx, colorRes));
    }

    /**
     * Loads the url into the view and tints it with colorRes; -1 leaves it untinted. An empty url
     * loads nothing.
     */
    public static void setImageByPicasso(Context ctx, String url, ImageView view, int colorRes, boolean unused) {
        if (colorRes != -1)
            view.setColorFilter(ContextCompat.getColor(ctx, colorRes));
        if (url != null && !url.trim().isEmpty())
            Picasso.get().load(url).into(view);
    }

    /**
     * Scales the bitmap to cover newWidth by newHeight and crops the overflow evenly.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        float scale = Math.max((float) newWidth / source.getWidth(), (float) newHeight / source.getHeight());
        float width = scale * source.getWidth();
        float height = scale * source.getHeight();
        float left = (newWidth - width) / 2;
        float top = (newHeight - height) / 2;
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        new Canvas(dest).drawBitmap(source, null, new RectF(left, top, left + width, top + height), null);
        return dest;
    }

    public static int convertDpToPixel(float dp, Context ctx) {
        return Math.round(dp * ctx.getResources().getDisplayMetrics().density);
    }

    // Null safety, parsing and rounding

    public static String enterEmptyIfNull(String value) {
        return value == null ? "" : value;
    }

    public static String enterEmptyStringIfNull(String value) {
        return enterEmptyIfNull(value);
    }

    public static String getEmptyStringIfNullString(String value) {
        return enterEmptyIfNull(value);
    }

    public static String trimStr(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * The value as text, "" when missing or JSON null.
     */
    public static String insertEmptyIfNull(JSONObject obj, String key) {
        return obj == null || obj.isNull(key) ? "" : obj.optString(key);
    }

    public static int insertZeroIfNull(JSONObject obj, String key) {
        return obj == null ? 0 : obj.optInt(key, 0);
    }

    /**
     * 0.0 for null, empty or unparsable text.
     */
    public static double getDoubleFromString(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0.0;
        }
    }

    public static double getDoubleFromObject(JSONObject obj, String key) {
        return obj == null ? 0.0 : obj.optDouble(key, 0.0);
    }

    /**
     * 0 for null, empty or unparsable text.
     */
    public static int getIntFromString(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Rounds half up, so 12.345 gives 12.35.
     */
    public static double getRoundedDouble(double value, int places) {
        if (Double.isNaN(value) || Double.isInfinite(value))
            return value;
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    // Validation and checks

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A phone number is 6 to 15 digits. With showMessage a toast tells of an invalid one.
     */
    public static boolean isPhoneValid(Context ctx, String mobile, boolean showMessage) {
        boolean valid = mobile != null && mobile.matches("[0-9]{6,15}");
        if (!valid && showMessage)
            showSmallToast(ctx, ctx.getString(R.string.utils_phone_invalid));
        return valid;
    }

    /**
     * True when the camera, and below Android 13 the storage, permission is held.
     */
    public static boolean checkPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        boolean camera = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean storage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return camera && storage;
    }

    // Network state

    public static boolean isConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * With showMessage a toast tells when there is no connection.
     */
    public static boolean isNetworkAvailable(Context ctx, boolean showMessage) {
        boolean connected = isConnected(ctx);
        if (!connected && showMessage)
            showSmallToast(ctx, ctx.getString(R.string.noInternetConnection));
        return connected;
    }

    // Dates and times

    /**
     * Converts a UTC "yyyy-MM-dd HH:mm:ss" time to local time in the same pattern; unparsable
     * text comes back unchanged.
     */
    public static String getCurrentLocaleFromUtc(String utc) {
        try {
            SimpleDateFormat in = new SimpleDateFormat(DATE_TIME, Locale.ENGLISH);
            in.setTimeZone(TimeZone.getTimeZone("UTC"));
            return new SimpleDateFormat(DATE_TIME, Locale.ENGLISH).format(in.parse(utc));
        } catch (Exception e) {
            return utc;
        }
    }

    /**
     * Reformats the date from inPattern to outPattern; unparsable text comes back unchanged.
     */
    public static String ConvertDateFormate(Context ctx, String date, String inPattern, String outPattern) {
        try {
            Date parsed = new SimpleDateFormat(inPattern, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(outPattern, Locale.getDefault()).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }

    public static String convertDateFormate(Context ctx, String date, String inPattern, String outPattern) {
        return ConvertDateFormate(ctx, date, inPattern, outPattern);
    }

    /**
     * Local time now, "yyyy-MM-dd HH:mm:ss".
     */
    public static String CurrentDate(Context ctx) {
        return new SimpleDateFormat(DATE_TIME, Locale.ENGLISH).format(new Date());
    }

    /**
     * UTC time now, "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTimeInUTCToSend() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    public static String deviceDateTime() {
        return new SimpleDateFormat(DATE_TIME, Locale.ENGLISH).format(new Date());
    }

    // Locale and language

    public static String getLanguageCode(Context ctx) {
        return getLanguageCode(ctx, true);
    }

    /**
     * The saved "languageCode". When none is saved: with withDefault the device language if it is
     * en, ar or es, else "en"; without it "".
     */
    public static String getLanguageCode(Context ctx, boolean withDefault) {
        String saved = Helper.loadSavedPreferenceString("languageCode", ctx);
        if (!saved.isEmpty() || !withDefault)
            return saved;
        String device = Resources.getSystem().getConfiguration().locale.getLanguage();
        return device.equals("ar") || device.equals("es") ? device : "en";
    }

    /**
     * Applies the app language to the resources configuration.
     */
    public static void setLocaleToDevice(Context ctx) {
        Locale locale = new Locale(getLanguageCode(ctx));
        Locale.setDefault(locale);
        Resources resources = ctx.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    // Device and app info

    public static String getDeviceId(Context ctx) {
        return enterEmptyIfNull(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String deviceModel() {
        return enterEmptyIfNull(Build.MODEL);
    }

    public static String getDeviceOS() {
        return "Android";
    }

    /**
     * The Android release, e.g. "14".
     */
    public static String version() {
        return enterEmptyIfNull(Build.VERSION.RELEASE);
    }

    public static String getVersionName(Context ctx) {
        try {
            return enterEmptyIfNull(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The first IPv4 address that is not a loopback one, else "".
     */
    public static String getIPAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address)
                        return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The dialing code, digits only, of the SIM (else network) country, looked up in
     * Constant.countryArray; "" when unknown.
     */
    public static String getCountryZipCode(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? "" : enterEmptyIfNull(tm.getSimCountryIso());
        if (iso.isEmpty() && tm != null)
            iso = enterEmptyIfNull(tm.getNetworkCountryIso());
        if (iso.isEmpty() || Constant.countryArray == null)
            return "";
        for (int i = 0; i < Constant.countryArray.length(); i++) {
            JSONObject country = Constant.countryArray.optJSONObject(i);
            if (iso.equalsIgnoreCase(insertEmptyIfNull(country, "shortCode")))
                return insertEmptyIfNull(country, "dialingCode").replaceAll("[^0-9]", "");
        }
        return "";
    }

    // Navigation and session

    public static void common_back_functionality_and_finish(Activity activity) {
        activity.finish();
    }

    public static void common_back_functionality_and_finish(Activity activity, Class<?> next) {
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }

    public static void openNextActButDontFinish(Context ctx, Class<?> next) {
        ctx.startActivity(new Intent(ctx, next));
    }

    public static void bindButteKnife(Activity activity) {
        ButterKnife.bind(activity);
    }

    /**
     * Clears the saved session; the chosen language stays.
     */
    public static void Logout(Context ctx) {
        String language = Helper.loadSavedPreferenceString("languageCode", ctx);
        SharedPreferences.Editor editor = Helper.getPreferences(ctx).edit().clear();
        if (!language.isEmpty())
            editor.putString("languageCode", language);
        editor.apply();
    }

    /**
     * Logs out on this device only: clears the session and the local tables, stops MyService and
     * opens LoginPage as a new task.
     */
    public static void completeLogoutFlow(Context ctx) {
        Logout(ctx);
        DbHelper dbHelper = new DbHelper(ctx);
        dbHelper.deleteDriverLocationTable();
        dbHelper.deleteVehicleTable();
        dbHelper.deleteServiceTable();
        ctx.stopService(new Intent(ctx, MyService.class));
        Intent intent = new Intent(ctx, LoginPage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
    }

    // Trip status

    public static String tripStatus(Context ctx, int code) {
        switch (code) {
            case 8001:
                return ctx.getString(R.string.utils_trip_status_8001);
            case 8002:
                return ctx.getString(R.string.utils_trip_status_8002);
            case 8003:
                return ctx.getString(R.string.utils_trip_status_8003);
            case 8004:
                return ctx.getString(R.string.utils_trip_status_8004);
            case 8005:
                return ctx.getString(R.string.utils_trip_status_8005);
            case 8006:
                return ctx.getString(R.string.utils_trip_status_8006);
            case 8007:
                return ctx.getString(R.string.tripCancelledByUser);
            case 8010:
            case 8011:
                return ctx.getString(R.string.utils_trip_status_ended);
            default:
                return "";
        }
    }

    // Location, distance, map and route

    /**
     * Distance between the points in metres.
     */
    public static double getDistanceFromLat(LatLng from, LatLng to) {
        float[] result = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result);
        return result[0];
    }

    /**
     * Moves the marker to the position over one second and returns it.
     */
    public static Marker animateMarkerNew(final LatLng to, final Marker marker) {
        if (marker == null)
            return null;
        final LatLng from = marker.getPosition();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            marker.setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                    from.longitude + (to.longitude - from.longitude) * f));
        });
        animator.start();
        return marker;
    }

    /**
     * Draws the points in the named colour ("green", "black" ...); null without a map.
     */
    public static Polyline drawPolyLineFromLatLngList(Context ctx, GoogleMap map, String colour, List<LatLng> points) {
        if (map == null)
            return null;
        return map.addPolyline(new PolylineOptions().addAll(points).color(Color.parseColor(colour)).width(8));
    }

    /**
     * Route for the running trip screen (ctx). A fresh route is fetched when its
     * drawRouteLineFromGoogle is set or no route is cached in Constant.polyLineString; otherwise
     * the cached route is drawn again. Calls back ctx's polyLineResponse.
     */
    public static void vehicleAnimationDrawLine(Context ctx, GoogleMap map, LatLng from, LatLng to, String colour, int unusedStart, int unusedEnd) {
        IPolyLineDrawnView callback = (IPolyLineDrawnView) ctx;
        boolean fresh = !(ctx instanceof TripRunning) || ((TripRunning) ctx).drawRouteLineFromGoogle;
        String cached = enterEmptyIfNull(Constant.polyLineString);
        if (fresh || cached.isEmpty()) {
            fetchRoute(ctx, map, from, to, colour, callback, true);
        } else {
            List<LatLng> points = PolyUtil.decode(cached);
            callback.polyLineResponse(cached, points, lastRouteDistance, lastRouteDuration,
                    drawPolyLineFromLatLngList(ctx, map, colour, points));
        }
    }

    /**
     * Fetches the route from origin to destination, draws it if there is a map, and calls back
     * with its encoded polyline, points, distance and duration texts, and the drawn line.
     */
    public static void getDriverEta(Activity activity, GoogleMap map, LatLng origin, LatLng destination, String colour, int unusedStart, int unusedEnd, IPolyLineDrawnView callback) {
        fetchRoute(activity, map, origin, destination, colour, callback, false);
    }

    private static void fetchRoute(final Context ctx, final GoogleMap map, LatLng origin, LatLng destination,
                                   final String colour, final IPolyLineDrawnView callback, final boolean remember) {
        String url = ctx.getString(R.string.route_url) + "?origin=" + origin.latitude + "," + origin.longitude
                + "&destination=" + destination.latitude + "," + destination.longitude;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            String encoded, distance, duration;
            try {
                JSONObject route = response.getJSONArray("routes").getJSONObject(0);
                JSONObject leg = route.getJSONArray("legs").getJSONObject(0);
                encoded = route.getJSONObject("overview_polyline").getString("points");
                distance = leg.getJSONObject("distance").getString("text");
                duration = leg.getJSONObject("duration").getString("text");
            } catch (Exception e) {
                sop("no route in reply: " + response);
                return;
            }
            if (remember) {
                lastRouteDistance = distance;
                lastRouteDuration = duration;
            }
            List<LatLng> points = PolyUtil.decode(encoded);
            callback.polyLineResponse(encoded, points, distance, duration,
                    drawPolyLineFromLatLngList(ctx, map, colour, points));
        }, error -> sop("route request failed: " + error));
        request.setShouldCache(false);
        NetworkCallViaVolley.getRequestQueue(ctx).add(request);
    }

    // Services and notifications

    public static boolean isMyServiceRunning(Context ctx, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Creates the notification channel Constant.NOTI_CHANNEL_NAME (Android O and later) and
     * returns its id.
     */
    public static String createChannel(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(Constant.NOTI_CHANNEL_NAME,
                    ctx.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        return Constant.NOTI_CHANNEL_NAME;
    }
}
