/*
 * Runs the driver's screen for one accepted trip. It shows the passenger and both addresses, a map
 * with the driver's trail and route, and one button whose label and action follow the status code
 * held in serviceTripStatus. onCreate binds the views, starts MyService, and then either restores
 * the trip from "History" intent extras or asks AcceptedTripPresenter for it; onStart registers
 * MyBroadCastReceiver, whose broadcasts carry new status codes into setNotifyButtonView, the
 * pickup and drop ETA loops and the trail drawing. Tapping the button sends the next code through
 * TripRunningPresenter: 8002 to 8003, then 8003 to 8004 and 8004 to 8005, each of the last two
 * after a confirm dialog. Codes 8005, 8006, 8007, 8010 and 8011, cancel code 50042 and an
 * accepted-trip network error each stop the timer and both loops, unregister the receiver, reset
 * the saved "tripId" to "0" and finish, opening AddRemainingCash or MainActivity.
 */
package com.lanbevia.driver.Activity.TripRunningStatus;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.lanbevia.driver.Activity.AcceptedTrip.AcceptedTripPresenter;
import com.lanbevia.driver.Activity.AcceptedTrip.IAcceptedPresenter;
import com.lanbevia.driver.Activity.AddRemainingCash.AddRemainingCash;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Service.MyService;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.Permission;
import com.lanbevia.driver.Utils.ShowHidePresenter;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

import static com.lanbevia.driver.Utils.Cm.CurrentDate;
import static com.lanbevia.driver.Utils.Cm.enterEmptyIfNull;
import static com.lanbevia.driver.Utils.Cm.getDoubleFromString;
import static com.lanbevia.driver.Utils.Cm.getRoundedDouble;
import static com.lanbevia.driver.Utils.Cm.getStrFrmRes;
import static com.lanbevia.driver.Utils.Cm.mLastLocation;
import static com.lanbevia.driver.Utils.Cm.setFontAndButterKnifeBinding;
import static com.lanbevia.driver.Utils.Helper.loadSavedPreferenceInteger;
import static com.lanbevia.driver.Utils.Helper.loadSavedPreferenceString;
import static com.lanbevia.driver.Utils.Helper.savePreferenceString;

/**
 * Acts as the view for both presenters (IAcceptedPresenter for the trip* callbacks,
 * ShowHidePresenter for the others), the map-ready callback, the polyline result callback and the
 * cancel-code check. Permission, the superclass, supplies requestAppPermissions, which the call
 * and SOS dialogs use.
 */
public class TripRunning extends Permission implements IAcceptedPresenter, ShowHidePresenter, OnMapReadyCallback, IPolyLineDrawnView, ICheckCancelledTrip {

    /**
     * Request codes let onRequestPermissionsResult tell which request is being answered: 99 comes
     * from checkLocationPermission, 202 from the SOS dialog and 201 from the passenger call
     * dialog.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private static final int REQUEST_PERMISSIONS = 201;
    private static final int REQUEST_SOS_PERMISSIONS = 202;
    @BindView(R.id.back)
    ImageView back;
    private static final String TAG = TripRunning.class.getSimpleName();
    @BindView(R.id.headerText)
    TextView headerText;
    @BindView(R.id.layout_bottom_sheet)
    LinearLayout layoutBottomSheet;
    /**
     * Points of the green driver trail. The list is null until the first makeDriverPolyLineCode
     * call, which creates it empty, and it grows only when the driver has moved far enough from
     * the marker.
     */
    private List<LatLng> driverLatLngList;
    private Marker driverMarker;
    private Polyline driverPolyLine;
    BottomSheetBehavior sheetBehavior;
    @BindView(R.id.cancelNavigation)
    TextView cancelNavigation;
    @BindView(R.id.navigationImg)
    ImageView navigationImg;
    @BindView(R.id.cancelImg)
    ImageView cancelImg;
    @BindView(R.id.sos)
    ImageView sos;
    @BindView(R.id.tripIdText)
    TextView tripIdText;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.passengerImage)
    ImageView passengerImage;
    @BindView(R.id.sourceTxt)
    EditText sourceTxt;
    @BindView(R.id.destinationTxt)
    EditText destinationTxt;
    @BindView(R.id.callImg)
    ImageView callImg;
    @BindView(R.id.usingGoogleMap)
    TextView usingGoogleMap;
    @BindView(R.id.usingHaze)
    TextView usingHaze;
    @BindView(R.id.timeTaken)
    TextView timeTaken;
    /**
     * String form of Cm.calculateDistance, rebuilt at the start of every setNotifyButtonView call
     * and parsed back with getDoubleFromString as the distance argument of each status update sent
     * from this screen, including the cancel dialog's.
     */
    private String calDistance;
    MapView routeMapView;
    private GoogleMap mMap;
    String destinaTextApi;
    /**
     * Set true whenever the route needs drawing again: on a History start, when the driver is more
     * than 50 m off the stored route, when no route is stored, or when the ETA text is empty
     * during 8004. polyLineResponse sets it back to false once a non-empty route arrives.
     */
    public boolean drawRouteLineFromGoogle;
    LinearLayout freeWaitingLayout;
    TextView notifyText;
    TextView minToShow;
    /**
     * Free waiting countdown started under status 8003. Every teardown path cancels it and sets it
     * to null, so a later teardown call skips it.
     */
    private CountDownTimer freeTimeTimer;
    private Polyline blackPolyline;
    private PolylineOptions blackPolylineOptions;
    LinearLayout messageLayout;
    TextView messageText;
    /**
     * Filled in onCreate: driverId from the saved preference, tripId from the "TripId" extra (0 if
     * absent). tripId goes into every status update and is passed to AddRemainingCash as text.
     */
    int driverId;
    int tripId;
    String userProfileImg;
    /**
     * The intent's "RunningStatus" extra. Only the value "History" is treated differently; any
     * other value starts a fresh accepted trip.
     */
    private String checkRunningStatus;
    AcceptedTripPresenter acceptedTripPresenter;
    TripRunningPresenter tripRunningPresenter;
    TransparentProgressDialog progressDialog;
    private List<LatLng> polyLineList;
    private PolylineOptions polylineOptions;
    private int response_status;
    private Polyline greyPolyLine;
    LocationRequest mLocationRequest;
    MyService myService;
    private TripRunning ctx;
    private String distanceFromGoogle;
    private String etaFromGoogle;
    String currentLat = "";
    String currentLng = "";
    String timeArrival = "";
    String vehicleId = "";
    String dropAddress = "";
    boolean checkEnd = false;
    private Polyline routePolyLine;
    boolean checkPolyline = true;
    boolean checkapiHit = false;
    String dialNumber = "";
    String driverPhone = "";
    /**
     * "0" while the driver heads to the pickup and "1" from status 8004 on; the navigation buttons
     * choose their target from it.
     */
    String checkLocationType = "0";
    String error_message = "";
    String callphone = "";
    String sourceLattitude = "";
    String sourceLongitude = "";
    String destinationLattitude = "";
    String destinationLongitude = "";
    /**
     * Last non-empty encoded route from polyLineResponse. The cancel and terminal paths clear it,
     * so the next 8002 broadcast finds it empty and flags a redraw.
     */
    private String polyLineString;
    int serviceTripId;
    /**
     * Status the screen shows and the one the button advances from. It starts at 8002 and is
     * overwritten by the History extras, by setNotifyButtonView and by every broadcast.
     */
    private int serviceTripStatus = 8002;
    /**
     * Lets the free waiting countdown start. The first tick sets it false, so the 8003 broadcasts
     * that keep arriving do not start a second timer.
     */
    private boolean isRunTrip = true;
    /**
     * Decoded points of the stored route, which the receiver uses for its 50 m off-route test;
     * null means no test is made.
     */
    List<LatLng> mainPolyList = null;
    /**
     * True while the matching ETA loop should be running. The receiver starts a loop only while
     * its flag is false, and every stop path clears the flag.
     */
    private boolean isUpdateDriverArrivedHandlerRunning = false;
    private boolean isUpdateDriverRunningHandlerRunning = false;
    String showWalletCashForm = "";
    /**
     * Label of the reason radio button last checked in the cancel dialog; it is sent as the reason
     * text with status 8006.
     */
    String caneclRidetext = "";
    /**
     * Posts the pickup ETA loop. onPause, onStop and the 8003 broadcast set it to null, which ends
     * the loop after the current run, and startUpdateDriverArrivedEtaHandler creates a new one.
     */
    private Handler updateDriverArrivedHandler;
    /**
     * Pickup ETA loop. Each run with both a location and a map clears etaFromGoogle, removes the
     * route polyline drawn before, and passes the current position and the pickup point to
     * Cm.vehicleAnimationDrawLine with "black", -1, -1. It then posts itself again after the
     * "googleApiIntervalBeforeArrivedTripStatus" preference in seconds; for example 20 gives 20000
     * ms. With no location, no map or a null handler, nothing is posted and the loop ends.
     */
    private Runnable updateDriverArrivedEtaRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLastLocation != null && mMap != null) {
                LatLng googleCurrentLatLng = new LatLng(mLastLocation.getLatitude(),
                        mLastLocation.getLongitude());
                etaFromGoogle = "";
                if (routePolyLine != null)
                    routePolyLine.remove();
                LatLng arrivePassenger = new LatLng(getDoubleFromString(sourceLattitude), getDoubleFromString(sourceLongitude));
                Cm.vehicleAnimationDrawLine(ctx, mMap, googleCurrentLatLng,
                        arrivePassenger, "black", -1, -1);
                if (updateDriverArrivedHandler != null) {
                    int time = loadSavedPreferenceInteger("googleApiIntervalBeforeArrivedTripStatus", ctx).intValue();
                    updateDriverArrivedHandler.postDelayed(updateDriverArrivedEtaRunnable,
                            time * 1000);
                }
            }
        }
    };

    /**
     * Same loop aimed at the drop point, using the destination coordinates and the
     * "googleApiIntervalAfterStartTripStatus" interval. It is started from the receiver's 8004
     * branch and stops once updateDriverRunningHandler is null.
     */
    private Runnable updateDriverRunningEtaRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLastLocation != null && mMap != null) {
                LatLng googleCurrentLatLng = new LatLng(mLastLocation.getLatitude(),
                        mLastLocation.getLongitude());
                etaFromGoogle = "";
                if (routePolyLine != null)
                    routePolyLine.remove();
                LatLng dropPassenger = new LatLng(getDoubleFromString(destinationLattitude), getDoubleFromString(destinationLongitude));
                Cm.sop("is in running state " + googleCurrentLatLng + " dropPassenger " + dropPassenger);
                Cm.vehicleAnimationDrawLine(ctx, mMap, googleCurrentLatLng,
                        dropPassenger, "black", -1, -1);
                if (updateDriverRunningHandler != null) {
                    int time = loadSavedPreferenceInteger("googleApiIntervalAfterStartTripStatus", ctx).intValue();
                    updateDriverRunningHandler.postDelayed(updateDriverRunningEtaRunnable,
                            time * 1000);
                }
            }
        }
    };
    private Handler updateDriverRunningHandler;
    /**
     * Action that the receiver's IntentFilter registers for; a status broadcast reaches this
     * screen only if it uses this exact string.
     */
    public static final String BROADCAST_ACTION = "com.lanbevia.driver.Activity.TripRunningStatus";
    /**
     * Static, so one receiver reference is shared. onStart creates and registers a new one.
     * BroadcastInactive unregisters whatever is held and clears the field.
     */
    static MyBroadCastReceiver myBroadCastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_running);
        ctx = this;

        /*Binds the views with butterknife*/
        setFontAndButterKnifeBinding(this, R.id.mainLayout);

        // Both ETA handlers are created up front. The pause, stop and teardown paths may set them
        // to null, and the two start methods create new ones when needed.
        updateDriverArrivedHandler = new Handler();
        updateDriverRunningHandler = new Handler();

        // Keeps the display on while this window is shown, so the map and the status button stay
        // visible while driving.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        polyLineList = new ArrayList<>();
        headerText.setText(getResources().getString(R.string.tripRunning));
        // The navigation bottom sheet starts collapsed. navigationImg toggles it, and
        // cancelNavigation and each navigation choice collapse it again.
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // The MapView needs its lifecycle calls passed on by hand; onCreate and onResume are
        // passed here. getMapAsync hands the map to onMapReady later, so mMap stays null until
        // that callback runs.
        routeMapView = (MapView) findViewById(R.id.routeMapView);
        routeMapView.onCreate(savedInstanceState);
        routeMapView.onResume();
        routeMapView.getMapAsync(this);
        // From Android O on, MyService is started with startForegroundService, because the
        // platform limits services started from the background; older versions use a plain
        // startService.
        myService = new MyService(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, myService.getClass()));
        } else {
            startService(new Intent(this, myService.getClass()));
        }
        // The SOS icon shows only when the saved "willShowSOSNumber" preference is exactly "1".
        // The receiver checks this again on every broadcast.
        boolean showSOSNumberz = loadSavedPreferenceString("willShowSOSNumber", ctx).equals("1");
        if (showSOSNumberz) {
            sos.setVisibility(View.VISIBLE);
        } else {
            sos.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        driverId = loadSavedPreferenceInteger("driverId", this);
        tripId = intent.getIntExtra("TripId", 0);
        // The time is read once here and sent with the accepted-trip request below.
        timeArrival = Cm.CurrentDate(this);
        vehicleId = loadSavedPreferenceString("tripVehicleId", this);
        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");
        tripRunningPresenter = new TripRunningPresenter(this, this, this);
        currentLat = intent.getStringExtra("DriverLatitude");
        currentLng = intent.getStringExtra("DriverLongitude");
        checkRunningStatus = intent.getStringExtra("RunningStatus");
        // The intent must carry "RunningStatus". "History" rebuilds the trip from the
        // "HistoryModel" and "PassengerDetails" JSON extras and applies the status passed as
        // TripStatusId. Any other value starts at 8002 and asks AcceptedTripPresenter for the
        // trip, whose reply fills the same fields in tripshowResult.
        if (checkRunningStatus.equals("History")) {
            try {
                JSONObject historyModel = new JSONObject(intent.getStringExtra("HistoryModel"));
                JSONObject passengerDetails = new JSONObject(intent.getStringExtra("PassengerDetails"));
                // Clearing the saved free waiting time means a restored 8003 does not start the
                // countdown unless the value is saved again.
                savePreferenceString("freeWaitingTime", "", this);
                // The trip id from history is saved only when it is non-empty, so a missing id
                // leaves the saved one as it was.
                if (!Cm.getEmptyStringIfNullString(historyModel.optString("tripId")).equalsIgnoreCase("")) {
                    savePreferenceString("tripId", Cm.getEmptyStringIfNullString(historyModel.optString("tripId")), ctx);
                }
                Cm.sop("val of tripId is " + loadSavedPreferenceString("tripId", ctx));
                dropAddress = historyModel.getString("destinationAddress");
                // TripStatusId defaults to 0, which matches no branch in setNotifyButtonView, so a
                // missing status changes nothing on screen.
                serviceTripStatus = intent.getIntExtra("TripStatusId", 0);
                destinationLattitude = historyModel.optString("destinationLatitude");
                destinationLongitude = historyModel.optString("destinationLongitude");
                sourceTxt.setText(historyModel.optString("sourceAddress"));
                sourceLattitude = historyModel.optString("sourceLatitude");
                sourceLongitude = historyModel.optString("sourceLongitude");
                showWalletCashForm = historyModel.optString("showWalletCashForm");
                tripIdText.setText(Cm.getStrFrmRes(ctx, R.string.tripidText) + tripId);
                // optString returns "" for a missing name part, so "Ana", no middle name and "Lee"
                // show as "Ana  Lee" with two spaces.
                userName.setText(passengerDetails.optString("firstName") + " " + passengerDetails.optString("middleName") + " " + passengerDetails.optString("lastName"));
                userProfileImg = passengerDetails.optString("profileUrl");
                isRunTrip = true;
                dialNumber = passengerDetails.optString("dialingCode");
                driverPhone = passengerDetails.optString("phone");
                System.out.println("Dial number to Check" + driverPhone);
                // Distance from history is used only while Cm.calculateDistance is still 0.0, so a
                // nonzero value already held is kept; an empty distance leaves it unchanged.
                if (Cm.calculateDistance == 0.0) {
                    if (!historyModel.optString("distance").equalsIgnoreCase(""))
                        Cm.calculateDistance = Double.parseDouble(historyModel.getString("distance"));
                }
                drawRouteLineFromGoogle = true;
            } catch (final Exception e) {
                e.printStackTrace();
            }
            setNotifyButtonView(serviceTripStatus, false);
        } else {
            serviceTripStatus = 8002;
            setNotifyButtonView(8002, false);
            // AcceptedTripPresenter receives this activity as its IAcceptedPresenter view, and the
            // request carries the driver, vehicle and trip ids, the extras' coordinates and the
            // time taken above.
            acceptedTripPresenter = new AcceptedTripPresenter(this, ctx);
            acceptedTripPresenter.acceptedTripStatus(driverId, vehicleId, tripId, currentLat,
                    currentLng, timeArrival);

        }

        /*Back arrow button*/
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /*Sos Button Clicked*/
        sos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SOS confirm dialog built on the shared dialog_checklogin layout. modeText only
                // closes it and cancelText confirms.
                final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(
                        TripRunning.this).create();
                LayoutInflater inflater = getLayoutInflater();
                View dialogview = inflater.inflate(R.layout.dialog_checklogin, null);
                alertDialog.setCanceledOnTouchOutside(false);
                TextView appText = (TextView) dialogview.findViewById(R.id.appText);
                appText.setText(Cm.getStrFrmRes(TripRunning.this, R.string.sosCall));
                TextView cancelText = (TextView) dialogview.findViewById(R.id.cancelText);
                TextView modeText = (TextView) dialogview.findViewById(R.id.modeText);

                alertDialog.show();
                alertDialog.setContentView(dialogview);
                modeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The SOS record is sent with user type, contact number, trip id and code
                        // 5003, when a location fix is known. The call is made either way.
                        if (Cm.mLastLocation != null)
                            tripRunningPresenter.saveSOSButtonPressedDetails(String.valueOf(Cm.mLastLocation.getLatitude()),
                                    String.valueOf(Cm.mLastLocation.getLongitude()), String.valueOf(Constant.USER_TYPEID),
                                    loadSavedPreferenceString("contactNumber", TripRunning.this), String.valueOf(tripId),
                                    String.valueOf(5003));
                        alertDialog.dismiss();
                        // Without CALL_PHONE, onRequestPermissionsResult dials once the request
                        // is answered.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(TripRunning.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            String permission1 = android.Manifest.permission.READ_EXTERNAL_STORAGE;
                            String permission2 = Manifest.permission.CALL_PHONE;

                            // Asks for READ_EXTERNAL_STORAGE together with CALL_PHONE under code
                            // 202. The answer reaches onRequestPermissionsResult, which then calls
                            // callTosos.
                            TripRunning.super.requestAppPermissions(new String[]{permission1, permission2}, R.string.app_name, REQUEST_SOS_PERMISSIONS);
                        } else {
                            callTosos();
                        }
                    }
                });
            }
        });

            /*Cancel button for navigation*/
        cancelNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

            /*MApView using Google Map button*/
        usingGoogleMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // With checkLocationType "1" the maps URL asks for directions from the pickup to
                // the drop coordinates, for example saddr=12.9,77.6&daddr=13.0,77.7; before that
                // it only pins the pickup point with the label "Source".
                if (checkLocationType.equals("1")) {
                    Intent navigation = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(
                                    "http://maps.google.com/maps?" +
                                            "saddr=" + sourceLattitude + "," + sourceLongitude + "&" + "daddr=" + destinationLattitude + "," + destinationLongitude));
                    startActivity(navigation);
                } else {
                    Intent navigation = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?q=loc:" + sourceLattitude + "," + sourceLongitude + " (" + "Source)"));
                    startActivity(navigation);
                }
            }
        });

            /*MApView using Haze button*/
        usingHaze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                try {
                    // The waze: link navigates to the drop point once checkLocationType is "1" and
                    // to the pickup before that.
                    if (checkLocationType.equals("1")) {
                        String url = "waze://?ll=" + destinationLattitude + "," + destinationLongitude + "&navigate=yes";
                        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(navigation);
                    } else {
                        String url = "waze://?ll=" + sourceLattitude + "," + sourceLongitude + "&navigate=yes";
                        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(navigation);
                    }
                } catch (ActivityNotFoundException ex) {
                    // When no app handles the waze: scheme, startActivity throws
                    // ActivityNotFoundException and the app's store page opens through a market:
                    // link instead.
                    Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
                    startActivity(navigation);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new receiver is created and registered on every start. onStop unregisters it, so
        // status broadcasts are handled only while the screen is started.
        myBroadCastReceiver = new MyBroadCastReceiver();
        registerMyReceiver();
    }

    /**
     * Dials the saved "SOSNumber" with ACTION_CALL. It returns without dialling when CALL_PHONE is
     * not granted, since ACTION_CALL needs that permission, so it is safe to call after a denied
     * request.
     */
    private void callTosos() {
        String callNumer = loadSavedPreferenceString("SOSNumber", this);
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + callNumer));
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    /**
     * With isUpdate false it shows the given status on screen; with isUpdate true, which comes
     * from a button tap, it sends the next status for 8002, 8003 or 8004. For 8005 and for 8006,
     * 8007, 8010 and 8011 the flag is ignored: the trip is torn down, AddRemainingCash opens and
     * the screen finishes. Any other code only refreshes calDistance.
     */
    private void setNotifyButtonView(int status, boolean isUpdate) {
        calDistance = "" + getRoundedDouble(Cm.calculateDistance, 2);
        Log.d("TripStatus", "" + status);
        if (status == 8002) {
            Log.d("UserAccepted", "" + status);
            // A tap under 8002 sends 8003 at once, with no confirm dialog, and sends nothing if
            // there is no location fix.
            if (isUpdate) {
                if(mLastLocation != null){
                    tripRunningPresenter.updateTripStatus(tripId, 8003, String.valueOf(mLastLocation.getLatitude()),
                            String.valueOf(mLastLocation.getLongitude()), Cm.getCurrentTimeInUTCToSend(),"",getDoubleFromString(calDistance));
                }
            } else {
                serviceTripStatus = 8002;
                notifyText.setText(getText(R.string.notifyArrival));
                // The ETA line is shown only if polyLineResponse has already put text into it.
                if (!enterEmptyIfNull(timeTaken.getText().toString()).equalsIgnoreCase("")) {

                    timeTaken.setVisibility(View.VISIBLE);

                } else {
                    timeTaken.setVisibility(View.GONE);
                }
                notifyText.setBackgroundColor(getResources().getColor(R.color.colorBlack));
            }
        } else if (status == 8003) {
            if (isUpdate) {
                final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(
                        TripRunning.this).create();
                LayoutInflater inflater = getLayoutInflater();
                View dialogview = inflater.inflate(R.layout.dialog_checklogin, null);
                alertDialog.setCanceledOnTouchOutside(false);
                TextView appText = (TextView) dialogview.findViewById(R.id.appText);
                appText.setText(Cm.getStrFrmRes(TripRunning.this, R.string.startTripCheck));
                TextView cancelText = (TextView) dialogview.findViewById(R.id.cancelText);
                TextView modeText = (TextView) dialogview.findViewById(R.id.modeText);

                alertDialog.show();
                alertDialog.setContentView(dialogview);
                modeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                // In this dialog cancelText confirms the step and modeText only closes it.
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Like the 8002 path, it is skipped when there is no location fix.
                        if (Cm.mLastLocation != null)
                            tripRunningPresenter.updateTripStatus(tripId, 8004, String.valueOf(Cm.mLastLocation.getLatitude()),
                                    String.valueOf(Cm.mLastLocation.getLongitude()), Cm.getCurrentTimeInUTCToSend(),"",getDoubleFromString(calDistance));
                        alertDialog.dismiss();
                    }
                });


            } else {
                serviceTripStatus = 8003;
                notifyText.setText(getText(R.string.startTrip));
                timeTaken.setVisibility(View.GONE);
                notifyText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // The countdown starts only while isRunTrip is still true, the
                // "willSHowFreeWaitingTime" preference is "1" and a free waiting time is saved.
                // The layout is made visible before the timer starts ticking.
                if (isRunTrip && loadSavedPreferenceString("willSHowFreeWaitingTime", ctx).equals("1") &&
                        !loadSavedPreferenceString("freeWaitingTime", ctx).equals("")) {
                    if (freeWaitingLayout.getVisibility() == View.GONE) {
                        freeWaitingLayout.setVisibility(View.VISIBLE);
                    }
                    // The saved value is in milliseconds; "300000" runs a five-minute countdown.
                    startTimer(Integer.parseInt(loadSavedPreferenceString("freeWaitingTime", ctx)));
                }
                Log.d("UserArrvied", "" + status);
            }
        } else if (status == 8004) {
            // Confirmation dialog for "end trip". As above, cancelText sends 8005 and modeText
            // only closes. Both are skipped when there is no location fix.
            if (isUpdate) {
                final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(
                        TripRunning.this).create();
                LayoutInflater inflater = getLayoutInflater();
                View dialogview = inflater.inflate(R.layout.dialog_checklogin, null);
                alertDialog.setCanceledOnTouchOutside(false);
                TextView appText = (TextView) dialogview.findViewById(R.id.appText);
                appText.setText(Cm.getStrFrmRes(TripRunning.this, R.string.endTripCheck));
                TextView cancelText = (TextView) dialogview.findViewById(R.id.cancelText);
                TextView modeText = (TextView) dialogview.findViewById(R.id.modeText);

                alertDialog.show();
                alertDialog.setContentView(dialogview);
                modeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Cm.mLastLocation != null)
                            tripRunningPresenter.updateTripStatus(tripId, 8005, String.valueOf(Cm.mLastLocation.getLatitude()),
                                    String.valueOf(Cm.mLastLocation.getLongitude()), Cm.getCurrentTimeInUTCToSend(),"",getDoubleFromString(calDistance));
                        alertDialog.dismiss();
                    }
                });
            } else {
                Log.d("UserRunning", "" + status);
                serviceTripStatus = 8004;
                freeWaitingLayout.setVisibility(View.GONE);
                // From here on the navigation buttons target the drop point, and the cancel icon
                // becomes visible.
                checkLocationType = "1";
                notifyText.setBackgroundColor(getResources().getColor(R.color.colorRed));
                notifyText.setText(getText(R.string.endTrip));
                destinationTxt.setText(dropAddress);
                cancelImg.setVisibility(View.VISIBLE);

            }
        } else if (status == 8005) {
            Log.d("UserCompleted", "" + status);
            serviceTripStatus = 8005;
            // Resetting the saved "tripId" to "0" and clearing the free waiting time come before
            // the cash screen opens.
            savePreferenceString("tripId", "0", this);
            BroadcastInactive();
            savePreferenceString("freeWaitingTime", "", this);
            if (freeTimeTimer != null) {
                freeTimeTimer.cancel();
                freeTimeTimer = null;
            }
            // Pending runs of both loops are removed. The pickup loop's runnable and the drop
            // loop's handler are then set to null, and either one stops any further post.
            if (updateDriverArrivedHandler != null) {
                isUpdateDriverArrivedHandlerRunning = false;
                if (updateDriverArrivedEtaRunnable != null) {
                    updateDriverArrivedHandler.removeCallbacks(updateDriverArrivedEtaRunnable);
                    updateDriverArrivedEtaRunnable = null;
                }
            }

            if (updateDriverRunningHandler != null) {
                isUpdateDriverRunningHandlerRunning = false;
                if (updateDriverRunningEtaRunnable != null) {
                    updateDriverRunningHandler.removeCallbacks(updateDriverRunningEtaRunnable);
                    updateDriverRunningHandler = null;
                }
            }
            // AddRemainingCash receives the trip id as a string, the passenger name as shown, the
            // profile image URL and the showWalletCashForm value from the trip data.
            Intent intent = new Intent(ctx, AddRemainingCash.class);
            intent.putExtra("TripId", String.valueOf(tripId));
            intent.putExtra("UserName", userName.getText().toString());
            intent.putExtra("UserImage", userProfileImg);
            intent.putExtra("showWalletCashForm", showWalletCashForm);
            startActivity(intent);
            Cm.sop("finish called in completed");
            // finish runs right after startActivity, so the cash screen takes this one's place.
            finish();

        } else if (status == 8006 || status == 8007 || status == 8010 || status == 8011) {
            savePreferenceString("tripId", "0", ctx);
            Cm.calculateDistance = 0.0;
            polyLineString = "";
            mainPolyList = null;
            savePreferenceString("tripId", "0", ctx);
            BroadcastInactive();
            savePreferenceString("freeWaitingTime", "", this);
            if (freeTimeTimer != null) {
                freeTimeTimer.cancel();
                freeTimeTimer = null;
            }

            if (updateDriverArrivedHandler != null) {
                isUpdateDriverArrivedHandlerRunning = false;
                if (updateDriverArrivedEtaRunnable != null) {
                    updateDriverArrivedHandler.removeCallbacks(updateDriverArrivedEtaRunnable);
                    updateDriverArrivedEtaRunnable = null;
                }
            }

            if (updateDriverRunningHandler != null) {
                isUpdateDriverRunningHandlerRunning = false;
                if (updateDriverRunningEtaRunnable != null) {
                    updateDriverRunningHandler.removeCallbacks(updateDriverRunningEtaRunnable);
                    updateDriverRunningHandler = null;
                }
            }
            Intent intent = new Intent(ctx, AddRemainingCash.class);
            intent.putExtra("TripId", String.valueOf(tripId));
            intent.putExtra("UserName", userName.getText().toString());
            intent.putExtra("UserImage", userProfileImg);
            intent.putExtra("showWalletCashForm", showWalletCashForm);
            startActivity(intent);
            Cm.sop("finish called in broadcast");
            finish();

        }
    }

    /**
     * Counts down in one-second ticks and shows minutes:seconds without zero padding; with 125000
     * ms left the text is "2:5". Each tick saves the remaining milliseconds while the status is
     * 8003 and clears the saved value otherwise. When the count ends, the saved value is cleared
     * and the layout hidden.
     */
    private void startTimer(int timeLeftInMillis) {
        freeTimeTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isRunTrip = false;
                System.out.println("Tick Send Started");
                int seconds = (int) millisUntilFinished / 1000 % 60;
                int minutes = (int) millisUntilFinished / 1000 / 60 % 60;
                minToShow.setText(minutes + ":" + seconds);
                if (serviceTripStatus == 8003) {
                    savePreferenceString("freeWaitingTime", String.valueOf(millisUntilFinished), ctx);
                } else {
                    savePreferenceString("freeWaitingTime", "", ctx);
                }
            }

            @Override
            public void onFinish() {
                isRunTrip = false;
                savePreferenceString("freeWaitingTime", "", ctx);
                freeWaitingLayout.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * The trip* progress callbacks show and hide the same TransparentProgressDialog that the
     * ShowHidePresenter callbacks use.
     */
    @Override
    public void tripshowProgress() {
        progressDialog.show();

    }

    @Override
    public void triphideProgress() {
        progressDialog.dismiss();

    }

    /**
     * Fills the screen from the accepted-trip reply. getString throws on any missing key; the
     * catch then only logs, so fields after that key and the 8002 view update are skipped.
     */
    @Override
    public void tripshowResult(JSONObject driverDetails, JSONObject vehicleDetails, JSONObject tripDetails, JSONObject passengerDetails) {
        try {
            dropAddress = tripDetails.getString("destinationAddress");
            destinationLattitude = tripDetails.getString("destinationLatitude");
            destinationLongitude = tripDetails.getString("destinationLongitude");
            sourceTxt.setText(tripDetails.getString("sourceAddress"));
            sourceLattitude = tripDetails.getString("sourceLatitude");
            sourceLongitude = tripDetails.getString("sourceLongitude");
            showWalletCashForm = tripDetails.optString("showWalletCashForm");
            // The destination text stays empty until status 8004 fills it with dropAddress.
            destinationTxt.setText("");
            tripIdText.setText(getStrFrmRes(ctx, R.string.tripidText) + tripId);
            userName.setText(passengerDetails.getString("firstName") + " " + passengerDetails.getString("middleName") + " " +
                    passengerDetails.getString("lastName"));
            userProfileImg = passengerDetails.getString("profileUrl");
            dialNumber = passengerDetails.getString("dialingCode");
            driverPhone = passengerDetails.getString("phone");
            checkapiHit = true;
            checkLocationType = "0";

            // The driver note appears in messageLayout only when it is non-empty; otherwise the
            // layout is hidden.
            if (!tripDetails.getString("driverNote").equals("") && tripDetails.getString("driverNote") != null) {
                messageLayout.setVisibility(View.VISIBLE);
                messageText.setText(tripDetails.getString("driverNote"));
            } else {
                messageLayout.setVisibility(View.GONE);
            }

            serviceTripStatus = 8002;
            setNotifyButtonView(8002, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An accepted-trip network error ends the trip on this device: the receiver is unregistered,
     * the saved ids and wait time are cleared, the timer and loops stop, and MainActivity replaces
     * this screen.
     */
    @Override
    public void tripshowErrorOnNetwork(String ErrorMsg) {
        BroadcastInactive();
        savePreferenceString("tripId", "0", this);
        savePreferenceString("freeWaitingTime", "", this);
        if (freeTimeTimer != null) {
            freeTimeTimer.cancel();
            freeTimeTimer = null;
        }
        if (updateDriverArrivedHandler != null) {
            isUpdateDriverArrivedHandlerRunning = false;
            if (updateDriverArrivedEtaRunnable != null) {
                updateDriverArrivedHandler.removeCallbacks(updateDriverArrivedEtaRunnable);
                updateDriverArrivedEtaRunnable = null;
            }
        }

        if (updateDriverRunningHandler != null) {
            isUpdateDriverRunningHandlerRunning = false;
            if (updateDriverRunningEtaRunnable != null) {
                updateDriverRunningHandler.removeCallbacks(updateDriverRunningEtaRunnable);
                updateDriverRunningHandler = null;
            }
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        startActivity(new Intent(ctx, MainActivity.class));
        Cm.sop("finish called in broadcast");
        finish();
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();

    }

    @Override
    public void showResult(String result) {
        updateTripStatus();

    }

    /**
     * Errors are only shown in a toast; the shown status and serviceTripStatus stay as they were.
     */
    @Override
    public void showErrorOnNetwork(String ErrorMsg) {
        Toast.makeText(TripRunning.this, ErrorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map arrives here after getMapAsync. The camera centres on the last known location at
        // zoom 15 if there is one, and the built-in my-location layer is kept off in every branch.
        mMap = googleMap;

        if (mLastLocation != null) {
            LatLng latLng = new LatLng(mLastLocation.getLatitude(),
                    mLastLocation.getLongitude());
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder()
                            .target(latLng).zoom(15).build()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(false);
            } else {
                // Without fine location on Android M and later, checkLocationPermission asks for
                // it, and the answer comes back under code 99.
                checkLocationPermission();
            }
        } else {
            mMap.setMyLocationEnabled(false);
        }
    }

    /*Requests the fine location permission if it is not granted*/
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(TripRunning.this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(TripRunning.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Explain to the user why the permission is needed
                new AlertDialog.Builder(TripRunning.this)
                        .setTitle("Location Permission Needed")
                        .setMessage("This app needs the Location permission, please accept to use location functionality")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(TripRunning.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(TripRunning.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // mMap is set here, since the location request is made only from
                        // onMapReady.
                        mMap.setMyLocationEnabled(false);
                    }
                } else {
                    // permission denied
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
                break;
            }
            // The SOS case dials whatever the answer was; callTosos checks CALL_PHONE itself.
            case REQUEST_SOS_PERMISSIONS:
                // callTosos returns without dialling if CALL_PHONE was denied.
                callTosos();
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
    }

    /**
     * The tap passes the current serviceTripStatus with isUpdate true, so what gets sent depends
     * on the last status applied from the extras, the presenter or a broadcast.
     */
    @OnClick(R.id.notifyText)
    void notifyTextClick() {
        setNotifyButtonView(serviceTripStatus, true);
    }

    @OnClick(R.id.navigationImg)
    void NavigationDirection() {

        // Any state other than expanded, including settling or dragging, expands the sheet; only
        // an expanded sheet is collapsed.
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

    }

    /**
     * Opens the reason dialog; the cancel icon is visible only from status 8004 on.
     */
    @OnClick(R.id.cancelImg)
    void CancelTrip() {
        DisplayDialog();
    }

    /**
     * Passenger call dialog on dialog_calldriver. userCall asks for the permissions and then calls
     * right away; cancelCall only closes it.
     */
    @OnClick(R.id.callImg)
    void callPassenger() {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
                TripRunning.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogview = inflater.inflate(R.layout.dialog_calldriver, null);

        TextView cancelCall = (TextView) dialogview.findViewById(R.id.cancelCall);
        TextView userCall = (TextView) dialogview.findViewById(R.id.userCall);

        TextView driverMobile = (TextView) dialogview.findViewById(R.id.driverMobile);

        alertDialog.show();
        alertDialog.setContentView(dialogview);
        // The number is shown and stored only when the phone is neither empty nor the text "null";
        // dialNumber "44" and phone "7700900123" give "+44 7700900123". Otherwise callphone keeps
        // its earlier value, which starts as "".
        if ((!driverPhone.equals("")) && (!driverPhone.equals("null")) && (driverPhone != null)) {
            driverMobile.setText("+" + dialNumber + " " + driverPhone);
            callphone = "+" + dialNumber + " " + driverPhone;
        }
        cancelCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        userCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String permission1 = android.Manifest.permission.READ_EXTERNAL_STORAGE;
                    String permission2 = Manifest.permission.CALL_PHONE;

                    TripRunning.super.requestAppPermissions(new String[]{permission1, permission2}, R.string.app_name, REQUEST_PERMISSIONS);
                }
                // callToDriver runs right after the request is made, without waiting for its
                // answer, and places the call only if CALL_PHONE is already held.
                callToDriver();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Stops the receiver, timer, loops and progress dialog but leaves the saved "tripId" as it is,
     * so leaving the screen does not end the trip.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastInactive();
        savePreferenceString("freeWaitingTime", "", this);
        if (freeTimeTimer != null) {
            freeTimeTimer.cancel();
            freeTimeTimer = null;
        }
        if (updateDriverArrivedHandler != null) {
            isUpdateDriverArrivedHandlerRunning = false;
            if (updateDriverArrivedEtaRunnable != null) {
                updateDriverArrivedHandler.removeCallbacks(updateDriverArrivedEtaRunnable);
                updateDriverArrivedEtaRunnable = null;
            }
        }

        if (updateDriverRunningHandler != null) {
            isUpdateDriverRunningHandlerRunning = false;
            if (updateDriverRunningEtaRunnable != null) {
                updateDriverRunningHandler.removeCallbacks(updateDriverRunningEtaRunnable);
                updateDriverRunningHandler = null;
            }
        }
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Dials callphone with ACTION_CALL and returns without dialling when CALL_PHONE is not
     * granted.
     */
    public void callToDriver() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + callphone));
        if (ActivityCompat.checkSelfPermission(TripRunning.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    /**
     * Registration errors are only logged, which leaves the screen without status broadcasts.
     */
    private void registerMyReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BROADCAST_ACTION);
            // On API 33 and later the receiver is registered as not exported, so only this app's
            // own broadcasts reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(myBroadCastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(myBroadCastReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getCancelCode(int cancelCode) {
        // Only code 50042 acts: it clears the stored route, stops the receiver, timer and loops,
        // resets the saved "tripId" and returns to MainActivity. Any other code is ignored.
        if (cancelCode == 50042) {
            polyLineString = "";
            mainPolyList = null;

            BroadcastInactive();
            savePreferenceString("freeWaitingTime", "", this);
            if (freeTimeTimer != null) {
                freeTimeTimer.cancel();
                freeTimeTimer = null;
            }
            if (updateDriverArrivedHandler != null) {
                isUpdateDriverArrivedHandlerRunning = false;
                if (updateDriverArrivedEtaRunnable != null) {
                    updateDriverArrivedHandler.removeCallbacks(updateDriverArrivedEtaRunnable);
                    updateDriverArrivedEtaRunnable = null;
                }
            }

            if (updateDriverRunningHandler != null) {
                isUpdateDriverRunningHandlerRunning = false;
                if (updateDriverRunningEtaRunnable != null) {
                    updateDriverRunningHandler.removeCallbacks(updateDriverRunningEtaRunnable);
                    updateDriverRunningHandler = null;
                }
            }
            savePreferenceString("tripId", "0", ctx);
            startActivity(new Intent(ctx,MainActivity.class));
            Cm.sop("finish called in broadcast");
            finish();
        }
    }

    private void updateTripStatus() {

    }

    @Override
    public void polyLineResponse(String encodedPolyline, List<LatLng> polyLineList, String distance, String time, Polyline polyLine) {
        // An empty or null encoded route is ignored, so the stored route, the ETA text and the
        // redraw flag keep their values.
        if (!enterEmptyIfNull(encodedPolyline).equalsIgnoreCase("")) {
            this.polyLineString = encodedPolyline;
            // Constant.polyLineString holds a copy of the route in a static field that other
            // classes can read.
            Constant.polyLineString = encodedPolyline;
            this.mainPolyList = polyLineList;
            this.distanceFromGoogle = distance;
            this.etaFromGoogle = time;
            System.out.println("Polyline Eta Called");
            // The old route line is removed before the new one is kept, so the map shows at most
            // one route drawn through this callback.
            if (routePolyLine != null)
                routePolyLine.remove();
            routePolyLine = polyLine;

            // The time text from the route reply becomes the ETA line, shown only when non-empty.
            timeTaken.setText(enterEmptyIfNull(time));
            if (!enterEmptyIfNull(timeTaken.getText().toString()).equalsIgnoreCase("")) {
                timeTaken.setVisibility(View.VISIBLE);
            } else {
                timeTaken.setVisibility(View.GONE);
            }
            drawRouteLineFromGoogle = false;
        }
    }

    /**
     * Sets the flag first so the receiver does not start the loop twice, creates a handler if
     * pause, stop or 8003 set it to null, then runs the first pass at once on the calling thread;
     * that pass posts the next one itself.
     */
    private void startUpdateDriverRunningEtaHandler() {
        isUpdateDriverRunningHandlerRunning = true;
        if (updateDriverRunningHandler == null) {
            updateDriverRunningHandler = new Handler();
        }
        updateDriverRunningEtaRunnable.run();
    }

    /**
     * Pickup counterpart of the method above, started from the receiver's 8002 branch when its
     * interval preference is above 0.
     */
    private void startUpdateDriverArrivedEtaHandler() {
        isUpdateDriverArrivedHandlerRunning = true;
        if (updateDriverArrivedHandler == null) {
            updateDriverArrivedHandler = new Handler();
        }
        updateDriverArrivedEtaRunnable.run();
    }

    /**
     * Needs mLastLocation and mMap to be non-null; the broadcast checks both before calling.
     * The first call only places the car marker and creates the empty trail. Later calls add a
     * point only after the driver moves more than 25, as measured by Cm.getDistanceFromLat from
     * the marker.
     */
    private void makeDriverPolyLineCode() {
        LatLng googleMyLatLng = new LatLng(mLastLocation.getLatitude(),
                mLastLocation.getLongitude());

        /*placing a driver marker*/
        if (driverMarker == null) {
            driverMarker = mMap.addMarker(new MarkerOptions()
                    .position(googleMyLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.car_icon)));

        }

        if (driverLatLngList == null) {
            driverLatLngList = new ArrayList<>();
        } else {
            // Distance is measured to the marker, not to the last trail point. A fix 30 away is
            // added and the marker moves to it; a fix 20 away is skipped, and the next fix is
            // measured from the same unmoved marker.
            if (Cm.getDistanceFromLat(googleMyLatLng, driverMarker.getPosition()) > 25) {
                driverLatLngList.add(googleMyLatLng);
                driverMarker = Cm.animateMarkerNew(googleMyLatLng, driverMarker);
                if (driverPolyLine != null) {
                    driverPolyLine.remove();
                }
                // The old green line is removed and the whole list drawn again, so there is only
                // one trail line on the map.
                driverPolyLine = Cm.drawPolyLineFromLatLngList(ctx, mMap, "green",driverLatLngList);

            }
        }
    }

    /**
     * Setting the field to null lets the terminal paths, onStop and onDestroy all call this
     * safely; a second call is a no-op instead of an unregisterReceiver of a receiver that is no
     * longer registered, which throws IllegalArgumentException.
     */
    public void BroadcastInactive() {
        if (myBroadCastReceiver != null) {
            unregisterReceiver(myBroadCastReceiver);
            myBroadCastReceiver = null;

        }
    }


    /**
     * Stops both ETA refresh loops while the screen is not in the foreground. Their handlers are
     * nulled, not their runnables, so the next broadcast starts them again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (updateDriverArrivedHandler != null) {
            isUpdateDriverArrivedHandlerRunning = false;
            if (updateDriverArrivedEtaRunnable != null) {
                updateDriverArrivedHandler.removeCallbacks(updateDriverArrivedEtaRunnable);
                updateDriverArrivedHandler = null;
            }
        }

        if (updateDriverRunningHandler != null) {
            isUpdateDriverRunningHandlerRunning = false;
            if (updateDriverRunningEtaRunnable != null) {
                updateDriverRunningHandler.removeCallbacks(updateDriverRunningEtaRunnable);
                updateDriverRunningHandler = null;
            }
        }
    }

    /**
     * Besides what onPause does, stopping also unregisters the receiver; onStart registers a new
     * one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        BroadcastInactive();
        if (updateDriverArrivedHandler != null) {
            isUpdateDriverArrivedHandlerRunning = false;
            if (updateDriverArrivedEtaRunnable != null) {
                updateDriverArrivedHandler.removeCallbacks(updateDriverArrivedEtaRunnable);
                updateDriverArrivedHandler = null;
            }
        }

        if (updateDriverRunningHandler != null) {
            isUpdateDriverRunningHandlerRunning = false;
            if (updateDriverRunningEtaRunnable != null) {
                updateDriverRunningHandler.removeCallbacks(updateDriverRunningEtaRunnable);
                updateDriverRunningHandler = null;
            }
        }

    }

    /**
     * Cancel-ride dialog. Here the roles are the reverse of the other dialogs: cancelText only
     * closes it and modeText confirms. Confirming needs a checked reason and a location fix. It
     * then sends status 8006 with the chosen reason text and the local CurrentDate time, not the
     * UTC time the other updates use.
     */
    public void DisplayDialog() {
        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(
                TripRunning.this).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogview = inflater.inflate(R.layout.dialog_cancelride, null);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView cancelText = (TextView) dialogview.findViewById(R.id.cancelText);
        TextView modeText = (TextView) dialogview.findViewById(R.id.modeText);
        RadioGroup radioCancelRide = (RadioGroup) dialogview.findViewById(R.id.radioCancelRide);
        RadioButton radioBreakdown = (RadioButton) dialogview.findViewById(R.id.radioBreakdown);
        RadioButton radioLocate = (RadioButton) dialogview.findViewById(R.id.radioLocate);

        // Keeps caneclRidetext equal to the label of the checked reason and shows that label in a
        // toast; any other id leaves the text unchanged.
        radioCancelRide.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {

                    case R.id.radioBreakdown:
                        caneclRidetext = radioBreakdown.getText().toString();
                        Toast.makeText(TripRunning.this, radioBreakdown.getText().toString(), Toast.LENGTH_SHORT).show();
                        break;

                    case R.id.radioLocate:
                        caneclRidetext = radioLocate.getText().toString();
                        Toast.makeText(TripRunning.this, radioLocate.getText().toString(), Toast.LENGTH_SHORT).show();

                        break;

                    default:
                        break;
                }

            }
        });
        alertDialog.show();
        alertDialog.setContentView(dialogview);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        modeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // get selected radio button from radioGroup
                int selectedId = radioCancelRide.getCheckedRadioButtonId();

                // With no reason checked a validation toast appears and the dialog stays open;
                // with a reason but no location fix nothing is sent and the dialog also stays
                // open.
                if (selectedId == -1) {
                    Cm.showSmallToast(ctx, Cm.getStrFrmRes(ctx, R.string.optionSelectionValidation));
                } else if (Cm.mLastLocation != null) {
                    tripRunningPresenter.updateTripStatus(tripId, 8006, String.valueOf(Cm.mLastLocation.getLatitude()),
                            String.valueOf(Cm.mLastLocation.getLongitude()), CurrentDate(TripRunning.this), caneclRidetext, getDoubleFromString(calDistance));
                    // The stored route is cleared as soon as the cancel is sent, before any
                    // broadcast confirms it.
                    polyLineString = "";
                    mainPolyList = null;
                    alertDialog.dismiss();
                }

            }
        });
    }

    class AsyncTaskRunnerDistance extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String encodeSrc = "";
            String encodeDst = "";
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            if (strings.length > 0) {
                encodeSrc = String.valueOf(Cm.mLastLocation.getLatitude()) + "," +
                        String.valueOf(Cm.mLastLocation.getLongitude());
                encodeDst = strings[0] + "," + strings[1];
            }

            String apiKey = Constant.locGoogleApiKey;

            try {
                URL google_api;
                String parameters = "";
                if (checkLocationType.equals("0")) {
                    parameters = URLEncoder.encode("origins", "UTF-8") + "=" + encodeDst +
                            "&" + URLEncoder.encode("destinations", "UTF-8") + "=" + encodeSrc +
                            "&" + URLEncoder.encode("key", "UTF-8") + "=" + URLEncoder.encode(apiKey, "UTF-8");
                } else {
                    parameters = URLEncoder.encode("origins", "UTF-8") + "=" + encodeSrc +
                            "&" + URLEncoder.encode("destinations", "UTF-8") + "=" + encodeDst +
                            "&" + URLEncoder.encode("key", "UTF-8") + "=" + URLEncoder.encode(apiKey, "UTF-8");
                }


                String google_api_string = "https://maps.googleapis.com/maps/api/distancematrix/json?";
                google_api = new URL(google_api_string + parameters);
                HttpURLConnection connection_google_api = (HttpURLConnection) google_api.openConnection();
                connection_google_api.setReadTimeout(10 * 1000);
                connection_google_api.setConnectTimeout(10 * 1000);
                connection_google_api.setRequestMethod("POST");
                connection_google_api.setDoInput(true);
                connection_google_api.setDoOutput(true);
                OutputStream os = connection_google_api.getOutputStream();
                // The parameters carry the API key, so only the base URL is logged
                System.out.println("Val of string in DistanceURL" + " " + google_api_string);
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.flush();
                writer.close();
                InputStream in = null;
                response_status = connection_google_api.getResponseCode();

                if (response_status == HttpURLConnection.HTTP_OK) {
                    try {
                        in = connection_google_api.getInputStream();
                        error_message = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    error_message = "some error occured";
                    try {
                        in = connection_google_api.getErrorStream();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));

                while ((line = r.readLine()) != null) {
                    stringBuilder.append(line);
                }
                r.close();
                in.close();
                connection_google_api.disconnect();
                os.close();
                return stringBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return stringBuilder.toString();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("ResponseMatrix", s);
            try {
                JSONObject object = new JSONObject(s);
                JSONArray arrRows = object.getJSONArray("rows");
                if (arrRows.length() > 0) {
                    JSONObject jsonElements = arrRows.getJSONObject(0);
                    JSONArray arrElement = jsonElements.getJSONArray("elements");
                    for (int w = 0; w < arrRows.length(); w++) {
                        JSONObject jsonObject = arrElement.getJSONObject(w);
                        JSONObject jsonDistance = jsonObject.getJSONObject("distance");
                        JSONObject jsonDuration = jsonObject.getJSONObject("duration");
                        timeTaken.setText(getStrFrmRes(ctx, R.string.etaText) + jsonDistance.getString("text"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the status broadcasts sent with BROADCAST_ACTION. Each one sets serviceTripStatus,
     * so the notify button then advances from the status it brought.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // When Cm.isUsingFake is set, a toast asks the driver to stop using a fake
                // location; the broadcast is still processed.
                if (Cm.isUsingFake) {
                    Toast.makeText(context, "Stop Using Fake Location" , Toast.LENGTH_SHORT).show();
                }
                // Missing TripId or TripStatusId extras read as 0; the address, distance and
                // duration extras are read but not used below.
                serviceTripId = intent.getIntExtra("TripId", 0);
                serviceTripStatus = intent.getIntExtra("TripStatusId", 0);
                String tripAddress = intent.getStringExtra("TripAddress");
                String tripDistance = intent.getStringExtra("TripDistance");
                String tripDuration = intent.getStringExtra("TripDuration");

                Cm.sop("tripstatus recieved in running is " + serviceTripStatus);
                boolean showSOSNumberz = loadSavedPreferenceString("willShowSOSNumber", ctx).equals("1");
                if (showSOSNumberz) {
                    sos.setVisibility(View.VISIBLE);
                } else {
                    sos.setVisibility(View.GONE);
                }
                // The view update runs for every broadcast, before the TripId test, so even a
                // broadcast with TripId 0 changes the button and may tear the trip down.
                setNotifyButtonView(serviceTripStatus, false);
                // The status-specific work below runs only when the broadcast carries a positive
                // trip id.
                if (serviceTripId > 0) {


                    // Terminal codes clear the route and saved ids, unregister the receiver and
                    // stop the timer and both loops before finishing. The toast text is whatever
                    // Cm.tripStatus returns for the code.
                    if (serviceTripStatus == 8006 || serviceTripStatus == 8007 || serviceTripStatus == 8010 || serviceTripStatus == 8011) {
                        polyLineString = "";
                        mainPolyList = null;
                        savePreferenceString("tripId", "0", ctx);
                        BroadcastInactive();
                        savePreferenceString("freeWaitingTime", "", TripRunning.this);
                        if (freeTimeTimer != null) {
                            freeTimeTimer.cancel();
                            freeTimeTimer = null;
                        }
                        if (updateDriverArrivedHandler != null) {
                            isUpdateDriverArrivedHandlerRunning = false;
                            if (updateDriverArrivedEtaRunnable != null) {
                                updateDriverArrivedHandler.removeCallbacks(updateDriverArrivedEtaRunnable);
                                updateDriverArrivedEtaRunnable = null;
                            }
                        }
                        if (updateDriverRunningHandler != null) {
                            isUpdateDriverRunningHandlerRunning = false;
                            if (updateDriverRunningEtaRunnable != null) {
                                updateDriverRunningHandler.removeCallbacks(updateDriverRunningEtaRunnable);
                                updateDriverRunningHandler = null;
                            }
                        }
                        Intent intentMy = new Intent(ctx, AddRemainingCash.class);
                        intentMy.putExtra("TripId", String.valueOf(tripId));
                        intentMy.putExtra("UserName", userName.getText().toString());
                        intentMy.putExtra("UserImage", userProfileImg);
                        intentMy.putExtra("showWalletCashForm", showWalletCashForm);
                        Cm.sop("finish called in broadcast");
                        finish();
                        Cm.showSmallToast(ctx,
                                Cm.tripStatus(ctx, serviceTripStatus));
                    } else if (serviceTripStatus == 8002) {
                        // While heading to the pickup, a position more than 50 m from every
                        // segment of the stored route (geodesic test) flags a redraw; with no
                        // stored route, the empty polyline string flags it instead.
                        LatLng googleCurrentLatLng = new LatLng(mLastLocation.getLatitude(),
                                mLastLocation.getLongitude());
                        if (mainPolyList != null) {
                            boolean inTransitDistance = PolyUtil.isLocationOnEdge(googleCurrentLatLng, mainPolyList, true, 50);
                            if (!inTransitDistance) {
                                drawRouteLineFromGoogle = true;
                            }
                        }
                        if (enterEmptyIfNull(polyLineString).equalsIgnoreCase("")) {
                            drawRouteLineFromGoogle = true;
                        }
                        // The pickup ETA loop starts once, and only when its interval preference
                        // is above 0; an interval of 0 leaves it off.
                        if (!isUpdateDriverArrivedHandlerRunning) {
                            if (loadSavedPreferenceInteger("googleApiIntervalBeforeArrivedTripStatus", ctx).intValue() > 0) {
                                startUpdateDriverArrivedEtaHandler();
                            }
                        }
                        if (routePolyLine != null)
                            Cm.sop("route polyline points drawn is " + routePolyLine.getPoints());

                    } else if (serviceTripStatus == 8003) {
                        // Under 8003 the ETA text is cleared and hidden and the pickup loop
                        // stopped; its handler is set to null so a later start creates a new one.
                        timeTaken.setText("");
                        if (updateDriverArrivedHandler != null) {
                            isUpdateDriverArrivedHandlerRunning = false;
                            if (updateDriverArrivedEtaRunnable != null) {
                                updateDriverArrivedHandler.removeCallbacks(updateDriverArrivedEtaRunnable);
                            }
                            updateDriverArrivedHandler = null;
                        }
                        if (timeTaken.getVisibility() != View.GONE) {
                            timeTaken.setVisibility(View.GONE);
                        }
                    } else if (serviceTripStatus == 8004) {
                        // The drop pin is added only once, on the first 8004 broadcast, from the
                        // red_pin drawable scaled to 80 by 80 pixels; checkEnd blocks later
                        // copies.
                        if (!checkEnd) {
                            int height = 80;
                            int width = 80;
                            BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(
                                    R.drawable.red_pin);
                            Bitmap b = bitmapdraw.getBitmap();
                            Bitmap smallMarker = Bitmap.createScaledBitmap(b, width, height, false);

                            LatLng endPickUp = new LatLng(getDoubleFromString(destinationLattitude),
                                    getDoubleFromString(destinationLongitude));

                            mMap.addMarker(new MarkerOptions()
                                    .position(endPickUp)
                                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));
                            checkEnd = true;
                        }

                        // An empty ETA text under 8004 both hides the line and flags a redraw of
                        // the route.
                        if (!enterEmptyIfNull(timeTaken.getText().toString()).equalsIgnoreCase("")) {
                            timeTaken.setVisibility(View.VISIBLE);
                        } else {
                            timeTaken.setVisibility(View.GONE);
                            drawRouteLineFromGoogle = true;
                        }

                        // The same 50 m off-route test as under 8002, here against the route
                        // toward the drop point.
                        LatLng googleCurrentLatLng = new LatLng(mLastLocation.getLatitude(),
                                mLastLocation.getLongitude());
                        if (mainPolyList != null) {
                            boolean inTransitDistance = PolyUtil.isLocationOnEdge(googleCurrentLatLng, mainPolyList, true, 50);
                            if (!inTransitDistance) {
                                drawRouteLineFromGoogle = true;
                            }
                        }

                        // The drop ETA loop starts once, and only when
                        // "googleApiIntervalAfterStartTripStatus" is above 0.
                        if (!isUpdateDriverRunningHandlerRunning) {
                            if (loadSavedPreferenceInteger("googleApiIntervalAfterStartTripStatus", ctx).intValue() > 0) {
                                startUpdateDriverRunningEtaHandler();
                            }
                        }
                    }
                    // For every broadcast with a positive trip id, the camera recentres on the
                    // current position at zoom 15.
                    if (mLastLocation != null) {
                        LatLng latLng = new LatLng(mLastLocation.getLatitude(),
                                mLastLocation.getLongitude());
                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                                new CameraPosition.Builder()
                                        .target(latLng).zoom(15).build()));
                    }
                }
                Log.d("TripRunningBroadcast", serviceTripId + ", " + serviceTripStatus);
                // The trail update runs for every broadcast, whatever its trip id, once both the
                // map and a location are present.
                if (mMap != null) {
                    if (mLastLocation != null) {
                        makeDriverPolyLineCode();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
