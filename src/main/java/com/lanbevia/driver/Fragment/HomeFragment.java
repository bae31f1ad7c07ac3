/*
 * Runs the driver's home screen. It shows a map that follows the device's location, a duty toggle,
 * an accept-radius stepper, an SOS call and a panel for incoming trip offers with a countdown. The
 * duty state is held in checkDriverStatus as 5001 or 5002 and mirrored to the DriverStatus
 * preference as 0 or 1. The presenters report back through showResult, showErrorOnNetwork and the
 * other interface callbacks, and updateUiBasedOnDutyStatus plus manageLocBasedOnOnLineOffline then
 * reconcile the views, the broadcast receiver, MyService and location updates. Trip offers arrive
 * as broadcasts that MyBroadCastReceiver turns into the offer panel, which closes on acceptance,
 * rejection, cancellation or timeout. The tripId preference is shared state: rejection,
 * cancellation and timeout write 0 to it, and livetripId is re-read from it to choose between the
 * live-trip button and the recenter button.
 */
package com.lanbevia.driver.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanbevia.driver.Activity.Database.DbHelper;
import com.lanbevia.driver.Activity.DriverStatus.DriverStatusPresenter;
import com.lanbevia.driver.Activity.LoginPage.LoginPage;
import com.lanbevia.driver.Activity.TripHistory.TripHistoryModel;
import com.lanbevia.driver.Activity.TripRunningStatus.IPolyLineDrawnView;
import com.lanbevia.driver.Activity.TripRunningStatus.TripRunning;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Service.MyService;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.ShowHidePresenter;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements OnMapReadyCallback, ShowHidePresenter, IShowUpdateRadius, IPolyLineDrawnView {
    /**
     * Request code for the SOS call permission prompt. onRequestPermissionsResult routes this code
     * straight to callTosos.
     */
    private static final int REQUEST_PERMISSIONS = 201;
    private Context context;
    TransparentProgressDialog progressDialog;
    DriverStatusPresenter driverStatusPresenter;
    /**
     * Read from the driverId preference in onCreateView and sent as a string with every status,
     * radius, reject and trip-detail request.
     */
    int driverId = 0;
    /**
     * Becomes 5001 or 5002 when the DriverStatus preference holds 0 or 1, and it is also
     * overwritten by each broadcast. Any other preference value leaves it at 0. Every check here
     * compares against 5001 or 5002, so 0 behaves like 5001 in updateUiBasedOnDutyStatus and makes
     * the toggles request 5001.
     */
    int checkDriverStatus = 0;
    private GoogleMap mMap;
    private MapView mapView;
    FusedLocationProviderClient mFusedLocationClient;
    MyService myService;
    /**
     * The only action registerMyReceiver listens for. A sender must use exactly this string, or
     * MyBroadCastReceiver never runs.
     */
    public static final String BROADCAST_ACTION = "com.lanbevia.driver.Fragment";
    @BindView(R.id.userName) TextView userName;
    @BindView(R.id.onlineLayout) RelativeLayout onlineLayout;
    @BindView(R.id.offlineLayout) RelativeLayout offlineLayout;
    @BindView(R.id.seekOnline) SeekBar onlineSeek;
    @BindView(R.id.seekOffline) SeekBar offlineSeek;
    @BindView(R.id.rideOnline) RelativeLayout rideOnline;
    @BindView(R.id.rideOffline) RelativeLayout rideOffline;
    @BindView(R.id.distancePickup) TextView distancePickup;
    @BindView(R.id.pickupAddress) TextView pickupAddress;
    @BindView(R.id.accpetText) TextView acceptText;
    @BindView(R.id.offText) TextView offText;
    @BindView(R.id.rideLayout) RelativeLayout rideLayout;
    @BindView(R.id.add) ImageView add;
    @BindView(R.id.minus) ImageView minus;
    UpdateDriverRadiusPresenter updateDriverRadiusPresenter;
    /**
     * The last TripId that opened the offer panel. Nothing in this class resets it, so once an id
     * has been shown, a later 8001 broadcast carrying the same id does not reopen the panel or
     * restart the timer.
     */
    int checkTripId = 0;
    @BindView(R.id.pickupDuration) TextView pickupDuration;
    @BindView(R.id.pickUpLocation) TextView pickUpLocation;
    @BindView(R.id.destinationTxt) TextView destinationTxt;
    @BindView(R.id.count) TextView count;
    @BindView(R.id.ratingStatus) SimpleRatingBar ratingStatus;
    Marker mCurrLocationMarker;
    /**
     * Overwritten by every broadcast. TripId is what rejectTrip sends and what loaderClick hands
     * to TripRunning, so it must still hold the offered trip when the driver taps accept or
     * reject.
     */
    int TripId, TripStatusId;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Static, so it is shared by every instance of the fragment. A non-null value means it is
     * registered with the activity, and both unregister paths set it back to null.
     */
    static MyBroadCastReceiver myBroadCastReceiver;
    /**
     * Non-null only while an offer countdown runs. The receiver starts sound, vibration and a new
     * timer only when this is null, so repeated broadcasts do not stack timers. Every path that
     * ends an offer cancels the timer and nulls it.
     */
    private static CountDownTimer countDownTimer;
    @BindView(R.id.loaderImg) ImageView loaderImg;
    private Vibrator vibrate;
    @BindView(R.id.sos) ImageView sos;
    @BindView(R.id.rejectLayout) LinearLayout rejectLayout;
    @BindView(R.id.framebg) RelativeLayout framebg;
    @BindView(R.id.countdownTimerText) TextView countdownTimerText;
    /**
     * Holds the radius last requested by add or minus. showUpdateRadius saves this field rather
     * than the response, so it must not change between the request and the reply.
     */
    double radius = 0.0;
    @BindView(R.id.todayEaring) TextView todayEarning;
    @BindView(R.id.todayTrip) TextView todayTrip;
    @BindView(R.id.onlineFor) TextView onlineHours;
    @BindView(R.id.getLiveTrip) LinearLayout getLiveTrip;
    /**
     * Parsed from the tripId preference. A value above 0 swaps the recenter button for the
     * live-trip button and stops the receiver from reconciling the duty state.
     */
    int livetripId = 0;
    @BindView(R.id.currentLocationImageview) ImageView currentLocationImageview;
    LocationRequest mLocationRequest;
    DbHelper dbHelper;
    @BindView(R.id.menuImage) ImageView menuImage;
    private Marker driverMarker;
    @BindView(R.id.pickUpForTxt) TextView tripPickup;
    SupportMapFragment mapFragment;
    /**
     * Loaded in onActivityCreated. onFinish and loaderClick stop it and set it to null, which
     * makes the receiver load it again for the next offer.
     */
    private Ringtone ringtone = null;
    /**
     * True until polyLineResponse delivers an ETA. Every path that closes an offer sets it back to
     * true, so the next offer asks for a fresh ETA.
     */
    private boolean isCalculateEta = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        // Keeps this fragment instance, and therefore its fields, across configuration changes of
        // the hosting activity.
        setRetainInstance(true);
        mapView = view.findViewById(R.id.routeMapView);
        // A MapView needs its host's lifecycle calls forwarded; onResume forwards the matching
        // resume call.
        mapView.onCreate(savedInstanceState);
        // mMap stays null until onMapReady runs, so code that draws on the map has to run after
        // that callback.
        mapView.getMapAsync(this);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient((Activity) context);
        myService = new MyService(((Activity) context));
        // Set before the duty state is known; updateUiBasedOnDutyStatus and
        // manageLocBasedOnOnLineOffline overwrite it according to checkDriverStatus.
        Cm.mCheckBackgroudnService = true;

        // Get the map's built-in location button
        View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
        // The button stays hidden, and the layout rules below still reposition it inside its
        // parent.
        locationButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)locationButton.getLayoutParams();
        // position on right bottom
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, Cm.convertDpToPixel(30, (Activity) context), Cm.convertDpToPixel(60, (Activity) context));
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // The freeWaitingTime preference is cleared each time the view is built and again in every
        // onResume.
        Helper.savePreferenceString("freeWaitingTime", "", (Activity) context);
        progressDialog = new TransparentProgressDialog((Activity) context, R.drawable.loader, "");
        driverId = Helper.loadSavedPreferenceInteger("driverId",(Activity) context);
        // The label joins the acceptTripRadius and distanceUnit preferences with a space.
        // showUpdateRadius rebuilds it the same way after a successful change.
        count.setText(String.valueOf(Cm.getRoundedDouble(Cm.getDoubleFromString(Helper.loadSavedPreferenceString("acceptTripRadius", (Activity) context)), 2))+" "+ Helper.loadSavedPreferenceString("distanceUnit", (Activity) context));
        driverStatusPresenter = new DriverStatusPresenter((Activity) context, this);
        updateDriverRadiusPresenter = new UpdateDriverRadiusPresenter((Activity) context, this, this);
        // A saved 1 maps to 5002 and a saved 0 maps to 5001. The same mapping is repeated in
        // onActivityCreated and onResume, and updateUiBasedOnDutyStatus writes it back in the
        // other direction.
        if(Helper.loadSavedPreferenceInteger("DriverStatus",(Activity) context) == 1) {
            checkDriverStatus = 5002;
        } else if(Helper.loadSavedPreferenceInteger("DriverStatus",(Activity) context) == 0) {
            checkDriverStatus = 5001;
        }
        // The SOS icon is visible only when willShowSOSNumber is exactly "1". The receiver
        // re-checks this on every broadcast.
        if(Helper.loadSavedPreferenceString("willShowSOSNumber", (Activity) context).equals("1")) {
            sos.setVisibility(View.VISIBLE);
        } else {
            sos.setVisibility(View.GONE);
        }
        // The cast to int drops any fraction of the parsed value. The same visibility choice is
        // repeated in onActivityCreated, onResume, rejectTrip and the receiver, because each of
        // them can follow a change to the preference.
        livetripId = (int) Cm.getDoubleFromString(Helper.loadSavedPreferenceString("tripId",(Activity) context));
        if(livetripId > 0) {
            getLiveTrip.setVisibility(View.VISIBLE);
            currentLocationImageview.setVisibility(View.GONE);
        } else {
            getLiveTrip.setVisibility(View.GONE);
            currentLocationImageview.setVisibility(View.VISIBLE);
        }

        // Called after the duty state is set from the preference; with 5002 this also registers
        // the broadcast receiver.
        updateUiBasedOnDutyStatus();
        getLiveTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply comes back in showTripDetail, which opens TripRunning for each trip in
                // it.
                updateDriverRadiusPresenter.showTripDetail(driverId, 1, livetripId);
            }
        });
        rejectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the currently offered TripId. The reply lands in rejectTrip, which closes
                // the panel and writes 0 to the tripId preference.
                updateDriverRadiusPresenter.rejectTrip(String.valueOf(driverId), String.valueOf(TripId));
            }
        });
        currentLocationImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first location fix, taps do nothing. The zoom of 16 matches the one
                // the location callback uses.
                if (Cm.mLastLocation != null) {
                    LatLng updatedLatlong = new LatLng(Cm.mLastLocation.getLatitude(), Cm.mLastLocation.getLongitude());
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(updatedLatlong)
                            .zoom(16)
                            .build()));
                }
            }
        });


        onlineSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only a release past 10 counts as a toggle, and it needs a location fix;
                // otherwise the bar is left where it was dropped. The request asks for the
                // opposite of checkDriverStatus, so 5001 sends 5002 and anything else sends 5001.
                // The bar is reset by showResult through updateUiBasedOnDutyStatus, or by
                // showErrorOnNetwork.
                if (seekBar.getProgress() > 10) {
                    if (Cm.mLastLocation != null) {
                        if (Cm.isConnected((Activity) context)) {
                            if(checkDriverStatus == 5001){
                                driverStatusPresenter.makeDriverStatus(String.valueOf(5002),String.valueOf(driverId),Cm.mLastLocation.getLatitude(),Cm.mLastLocation.getLongitude());
                            } else {
                                driverStatusPresenter.makeDriverStatus(String.valueOf(5001),String.valueOf(driverId),Cm.mLastLocation.getLatitude(),Cm.mLastLocation.getLongitude());
                            }
                        } else {
                            Toast.makeText((Activity) context, R.string.noInternetConnection, Toast.LENGTH_SHORT).show();
                            // Without a connection no request is sent, so the bar has to be reset
                            // here.
                            onlineSeek.setProgress(0);
                        }
                    }
                }
            }
        });
        offlineSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same toggle as onlineSeek. Both bars send the opposite of checkDriverStatus, so
                // which bar is dragged does not change the request.
                if (seekBar.getProgress() > 10) {
                    if (Cm.mLastLocation != null) {
                        if (Cm.isConnected((Activity) context)) {
                            if(checkDriverStatus == 5001){
                                driverStatusPresenter.makeDriverStatus(String.valueOf(5002),String.valueOf(driverId),Cm.mLastLocation.getLatitude(),Cm.mLastLocation.getLongitude());
                            } else {
                                driverStatusPresenter.makeDriverStatus(String.valueOf(5001),String.valueOf(driverId),Cm.mLastLocation.getLatitude(),Cm.mLastLocation.getLongitude());
                            }
                        } else {
                            Toast.makeText((Activity) context, R.string.noInternetConnection, Toast.LENGTH_SHORT).show();
                            offlineSeek.setProgress(0);
                        }
                    }
                }
            }
        });
        sos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog for SOS. It cannot be dismissed by tapping outside it, so
                // one of its two buttons must close it.
                AlertDialog alertDialog = new AlertDialog.Builder((Activity) context).create();
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_checklogin, null);
                alertDialog.setCanceledOnTouchOutside(false);
                TextView question = (TextView) dialogView.findViewById(R.id.appText);
                question.setText(Cm.getStrFrmRes((Activity) context,R.string.sosCall));
                TextView cancelText = (TextView) dialogView.findViewById(R.id.cancelText);
                TextView modeText = (TextView) dialogView.findViewById(R.id.modeText);
                alertDialog.show();
                // AlertDialog builds its own layout when it is first shown, so the custom view is
                // set after show() to avoid being replaced.
                alertDialog.setContentView(dialogView);
                // modeText only closes the dialog; the SOS record and the call are on cancelText.
                modeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The SOS record needs a location fix; the call is made either way.
                        if (Cm.mLastLocation != null) {
                            // The status sent with the SOS is 5003 while a live trip exists.
                            // Otherwise it is the duty state, where only 5001 sends 5001 and every
                            // other value sends 5002.
                            if(livetripId > 0) {
                                    updateDriverRadiusPresenter.saveSOSButtonPressedDetails(String.valueOf(Cm.mLastLocation.getLatitude()),String.valueOf(Cm.mLastLocation.getLongitude()),
                                            String.valueOf(Constant.USER_TYPEID), Helper.loadSavedPreferenceString("contactNumber", (Activity) context),livetripId,String.valueOf(5003));
                            } else {
                                if(checkDriverStatus == 5001){
                                    updateDriverRadiusPresenter.saveSOSButtonPressedDetails(String.valueOf(Cm.mLastLocation.getLatitude()),String.valueOf(Cm.mLastLocation.getLongitude()),
                                            String.valueOf(Constant.USER_TYPEID), Helper.loadSavedPreferenceString("contactNumber", (Activity) context),livetripId,String.valueOf(5001));
                                } else {
                                    updateDriverRadiusPresenter.saveSOSButtonPressedDetails(String.valueOf(Cm.mLastLocation.getLatitude()),String.valueOf(Cm.mLastLocation.getLongitude()),
                                            String.valueOf(Constant.USER_TYPEID), Helper.loadSavedPreferenceString("contactNumber", (Activity) context),livetripId,String.valueOf(5002));
                                }
                            }
                        }
                        alertDialog.dismiss();
                        // Without CALL_PHONE, onRequestPermissionsResult dials once the request is
                        // answered; the fragment asks, so the answer comes back to it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission((Activity) context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CALL_PHONE},
                                    REQUEST_PERMISSIONS);
                        } else {
                            callTosos();
                        }
                    }
                });
            }
        });
        rideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the seek bars, but with no drag threshold; when offline only the
                // toast appears, because there is no bar to reset.
                if (Cm.mLastLocation != null) {
                    if (Cm.isConnected((Activity) context)) {
                        if(checkDriverStatus == 5001){
                            driverStatusPresenter.makeDriverStatus(String.valueOf(5002),String.valueOf(driverId),Cm.mLastLocation.getLatitude(),Cm.mLastLocation.getLongitude());
                        } else {
                            driverStatusPresenter.makeDriverStatus(String.valueOf(5001),String.valueOf(driverId),Cm.mLastLocation.getLatitude(),Cm.mLastLocation.getLongitude());
                        }
                    } else {
                        Toast.makeText((Activity) context, R.string.noInternetConnection, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The requested radius is the saved acceptTripRadius plus one radiusInterval, each
                // passed through Cm.getRoundedDouble with 2 first. This class applies no upper
                // bound, and the preference changes only when showUpdateRadius confirms.
                radius = Cm.getRoundedDouble(Cm.getDoubleFromString(Helper.loadSavedPreferenceString("acceptTripRadius", (Activity) context)), 2)+Cm.getRoundedDouble(Cm.getDoubleFromString(Helper.loadSavedPreferenceString("radiusInterval", (Activity) context)), 2);
                updateDriverRadiusPresenter.updateDriverRadius(String.valueOf(driverId), radius, Helper.loadSavedPreferenceString("radiusInterval", (Activity) context));
            }
        });

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same calculation as add, but subtracting one interval. The difference is
                // sent as is; this class applies no lower bound.
                radius = Cm.getRoundedDouble(Cm.getDoubleFromString(Helper.loadSavedPreferenceString("acceptTripRadius", (Activity) context)), 2)- Cm.getRoundedDouble(Cm.getDoubleFromString(Helper.loadSavedPreferenceString("radiusInterval", (Activity) context)), 2);
                updateDriverRadiusPresenter.updateDriverRadius(String.valueOf(driverId), radius, Helper.loadSavedPreferenceString("radiusInterval", (Activity) context));
            }
        });
        acceptText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting the offer goes through loaderClick, which needs a location fix.
                loaderClick();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With DriverStatus 1, MyService is started unless already running. On Android O and later
        // it is started as a foreground service, which then has to call startForeground promptly
        // or the system stops it.
        if (Helper.loadSavedPreferenceInteger("DriverStatus", (Activity) context) == 1) {
            checkDriverStatus = 5002;
            if (!Cm.isMyServiceRunning((Activity) context, myService.getClass())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ((Activity) context).startForegroundService(new Intent((Activity) context, myService.getClass()));
                } else {
                    ((Activity) context).startService(new Intent((Activity) context, myService.getClass()));
                }
            }
            // At this point onCreateView has already created the location client, so
            // resumeLocationCallBack(true) adds no subscription here; the first subscription comes
            // from onMapReady.
            resumeLocationCallBack(true);
        } else if (Helper.loadSavedPreferenceInteger("DriverStatus",(Activity) context) == 0) {
            checkDriverStatus = 5001;
        }

        livetripId = (int) Cm.getDoubleFromString(Helper.loadSavedPreferenceString("tripId",(Activity) context));
        if(livetripId > 0) {
            currentLocationImageview.setVisibility(View.GONE);
            getLiveTrip.setVisibility(View.VISIBLE);
        } else {
            currentLocationImageview.setVisibility(View.VISIBLE);
            getLiveTrip.setVisibility(View.GONE);
        }

        updateUiBasedOnDutyStatus();
        manageLocBasedOnOnLineOffline();
        // The key is spelled "toadysTrip" here and in the receiver; both must match for the saved
        // count to show. An empty value shows "0".
        String todatsTrip = Helper.loadSavedPreferenceString("toadysTrip", (Activity) context);
        String todaysEarning = Helper.loadSavedPreferenceString("todaysEarning", (Activity) context);
        String todaysOnlineTime = Helper.loadSavedPreferenceString("todaysOnlineTime", (Activity) context);
        if (!todatsTrip.isEmpty()) {
            todayTrip.setText(todatsTrip);
        } else {
            todayTrip.setText("0");
        }
        if (!todaysEarning.isEmpty()) {
            todayEarning.setText(todaysEarning);
        } else {
            todayEarning.setText("0");
        }
        if (!todaysOnlineTime.isEmpty()) {
            onlineHours.setText(todaysOnlineTime);
        } else {
            onlineHours.setText("0");
        }

        // Builds an android.resource URI from the package name and the raw resource id, so the
        // offer sound is ready before the first broadcast.
        Uri notificationUri = Uri.parse("android.resource://" + "com.lanbevia.driver" + "/" + R.raw.ringtonezareou);
        ringtone = RingtoneManager.getRingtone((Activity) context,notificationUri);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map's own my-location dot and button stay off; the position is drawn by the car
        // marker from mLocationCallback instead.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Asks for a fix every 5 seconds at balanced power. This request object is reused by every
        // later subscription, so it exists only after the map is ready.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5000); //5 seconds
        mLocationRequest.setFastestInterval(5000); //5 seconds
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        mMap.getUiSettings().setRotateGesturesEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission((Activity) context,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {

                mMap.setMyLocationEnabled(false);
            } else {
                // Without fine-location permission the request flow starts here, but the
                // subscription below is still attempted through resumeLocationCallBack, which asks
                // again on M and later.
                checkLocationPermission();
            }
        }
        else {
            mMap.setMyLocationEnabled(false);
        }
        // Passing false subscribes even though onCreateView already created a client, so this is
        // where location updates first begin.
        resumeLocationCallBack(false);
    }

    /**
     * With needToRemove true, the method subscribes only when no client exists, which is the state
     * pauseLocationCallBack leaves behind, so repeated calls from onResume and
     * manageLocBasedOnOnLineOffline do not resubscribe. With false it subscribes every time and
     * reuses an existing client. On M and later without fine-location permission it only asks for
     * the permission.
     */
    private void resumeLocationCallBack(boolean needToRemove) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission((Activity) context,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                if(needToRemove) {
                    if (mFusedLocationClient == null){
                        mFusedLocationClient = LocationServices.getFusedLocationProviderClient((Activity) context);
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                mLocationCallback,
                                Looper.myLooper());
                    }
                } else {
                    if(mFusedLocationClient == null) {
                        mFusedLocationClient = LocationServices.getFusedLocationProviderClient((Activity) context);
                    }
                    // mLocationCallback is the same object on every call, so a repeated request
                    // replaces the earlier one instead of adding a second stream.
                    // Looper.myLooper() delivers the results on the calling thread, which here is
                    // the main thread, so the callback can touch views and the map.
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                            mLocationCallback,
                            Looper.myLooper());
                }
                if(mMap!=null) {
                    mMap.setMyLocationEnabled(false);
                }
            } else {
                checkLocationPermission();
            }
        } else {
            if(needToRemove) {
                if (mFusedLocationClient == null){
                    mFusedLocationClient = LocationServices.getFusedLocationProviderClient((Activity) context);
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                            mLocationCallback,
                            Looper.myLooper());
                }
            } else {
                if(mFusedLocationClient == null) {
                    mFusedLocationClient = LocationServices.getFusedLocationProviderClient((Activity) context);
                }
                mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                        mLocationCallback,
                        Looper.myLooper());
            }

            if(mMap!=null) {
                mMap.setMyLocationEnabled(false);
            }
        }
    }

    // Callback for location
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // A result can carry several fixes batched together; only the newest is used.
            List<Location> locationList = locationResult.getLocations();
            if (locationList.size() > 0) {
                //The last location in the list is the newest
                Location location = locationList.get(locationList.size() - 1);
                Log.i("MapsActivity", "Location: " + location.getLatitude() + " " + location.getLongitude());
                // Every fix is stored in Cm.mLastLocation, which the toggles, SOS, accept and
                // trip-detail paths all read. Until the first fix arrives, those paths either do
                // nothing or show the GPS toast.
                Cm.mLastLocation = location;
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                //Place current location marker
                if (mCurrLocationMarker == null) {
                    mCurrLocationMarker = mMap.addMarker(new MarkerOptions()
                            .position(new LatLng(location.getLatitude(), location.getLongitude()))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.car_icon))
                            .zIndex(1));
                }
                // The marker moves only when the new fix is more than 25 units from it, as
                // measured by Cm.getDistanceFromLat. The camera below still follows every fix.
                if (Cm.getDistanceFromLat(latLng, (mCurrLocationMarker.getPosition())) > 25) {
                        Cm.animateMarkerNew(latLng, mCurrLocationMarker);
                }
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(latLng)
                        .zoom(16)
                        .build()));
            }
        }
    };

    /**
     * Shows an explanation dialog when the system asks for one; otherwise it requests the
     * permission directly. Both paths ask through the activity rather than
     * Fragment.requestPermissions, so the answer is delivered to the activity's
     * onRequestPermissionsResult.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission((Activity) context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                new AlertDialog.Builder((Activity) context)
                        .setTitle("Location Permission Needed")
                        .setMessage("This app needs the Location permission, please accept to use location functionality")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions((Activity) context,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();


            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // On a grant, resumeLocationCallBack(true) subscribes only if no client exists at that
        // moment. An empty result array, meaning the request was cancelled, is treated as a
        // denial.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, start the location updates
                    if (ContextCompat.checkSelfPermission((Activity) context,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        resumeLocationCallBack(true);

                    }

                } else {

                    // permission denied
                    Toast.makeText((Activity) context, "Permission Denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case REQUEST_PERMISSIONS:
                // callTosos returns without dialling if CALL_PHONE was denied.
                callTosos();
                return;
        }
    }

    @Override
    public void onResume() {
        // Each resume re-reads DriverStatus and tripId, so changes made while the fragment was
        // paused show up here.
        super.onResume();
        Cm.isMainActivityVisible = true;
        // Forwards the resume to the MapView so the map starts drawing again.
        mapView.onResume();
        Helper.savePreferenceString("freeWaitingTime", "", (Activity) context);
        if (Helper.loadSavedPreferenceInteger("DriverStatus", (Activity) context) == 1) {
            checkDriverStatus = 5002;
            if (!Cm.isMyServiceRunning((Activity) context, myService.getClass())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ((Activity) context).startForegroundService(new Intent((Activity) context, myService.getClass()));
                } else {
                    ((Activity) context).startService(new Intent((Activity) context, myService.getClass()));
                }
            }
            // pauseLocationCallBack nulled the client in onPause, so with DriverStatus 1 this call
            // subscribes again. In the 5001 state this method does not resubscribe.
            resumeLocationCallBack(true);
        } else if (Helper.loadSavedPreferenceInteger("DriverStatus",(Activity) context) == 0) {
            checkDriverStatus = 5001;
        }
        livetripId = (int) Cm.getDoubleFromString(Helper.loadSavedPreferenceString("tripId",(Activity) context));
        if(livetripId > 0) {
            getLiveTrip.setVisibility(View.VISIBLE);
            currentLocationImageview.setVisibility(View.GONE);
        } else {
            getLiveTrip.setVisibility(View.GONE);
            currentLocationImageview.setVisibility(View.VISIBLE);
        }
        updateUiBasedOnDutyStatus();
        manageLocBasedOnOnLineOffline();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location updates stop here and the client is nulled, while the broadcast receiver stays
        // registered until onDestroy or loaderClick.
        Cm.isMainActivityVisible = false;
        pauseLocationCallBack();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both cleanup calls check for null first, so running them after onPause or loaderClick
        // has already cleaned up is harmless.
        pauseLocationCallBack();
        BroadcastInactive();
    }

    @Override
    public void showProgress() {
        // Shown and hidden by the two presenters around their requests.
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.hide();
    }

    /**
     * The response text is ignored and the state is simply flipped, so every successful reply must
     * correspond to exactly one toggle request. For example, 5001 becomes 5002, and
     * updateUiBasedOnDutyStatus then saves DriverStatus 1, registers the receiver and resets both
     * bars. A value of 0 becomes 5001.
     */
    @Override
    public void showResult(String result) {
        if(checkDriverStatus == 5001){
            checkDriverStatus = 5002;
        } else {
            checkDriverStatus = 5001;
        }
        updateUiBasedOnDutyStatus();
        manageLocBasedOnOnLineOffline();
    }

    /**
     * Persists the state as DriverStatus 1 or 0 and swaps the paired layouts. It also resets both
     * seek bars to 0, which snaps the slider back after every attempt.
     */
    private void updateUiBasedOnDutyStatus() {
        if (checkDriverStatus == 5002) {
            Helper.savePreferenceInteger("DriverStatus",1,(Activity) context);
            offlineLayout.setVisibility(View.VISIBLE);
            onlineLayout.setVisibility(View.GONE);
            rideOffline.setVisibility(View.GONE);
            rideOnline.setVisibility(View.VISIBLE);
            onlineSeek.setProgress(0);
            offlineSeek.setProgress(0);
            // Registers only when no receiver exists, so the repeated calls from the lifecycle
            // methods and the receiver do not register it twice.
            if (myBroadCastReceiver == null) {
                myBroadCastReceiver = new MyBroadCastReceiver();
                registerMyReceiver();
            }
            Cm.mCheckBackgroudnService = true;
        } else {
            Helper.savePreferenceInteger("DriverStatus",0,(Activity) context);
            offlineLayout.setVisibility(View.GONE);
            onlineLayout.setVisibility(View.VISIBLE);
            rideOffline.setVisibility(View.VISIBLE);
            rideOnline.setVisibility(View.GONE);
            onlineSeek.setProgress(0);
            offlineSeek.setProgress(0);
            // The null check keeps the receiver from being unregistered twice; unregistering a
            // receiver that is not registered throws.
            if (myBroadCastReceiver != null) {
                ((Activity) context).unregisterReceiver(myBroadCastReceiver);
                myBroadCastReceiver = null;
            }
            Cm.mCheckBackgroudnService = false;
        }
    }

    /**
     * The 5002 state starts MyService if it is not running and resumes location updates; any other
     * state stops the service. The map's location updates are not removed here; only
     * pauseLocationCallBack removes them.
     */
    private void manageLocBasedOnOnLineOffline() {
        if (checkDriverStatus == 5002) {
            Cm.mCheckBackgroudnService = true;
            if (!Cm.isMyServiceRunning((Activity) context, myService.getClass())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ((Activity) context).startForegroundService(new Intent((Activity) context, myService.getClass()));
                } else {
                    ((Activity) context).startService(new Intent((Activity) context, myService.getClass()));
                }
            }
            resumeLocationCallBack(true);
        } else {
            Cm.mCheckBackgroudnService = false;
            if (Cm.isMyServiceRunning((Activity)context, myService.getClass())) {
                ((Activity) context).stopService(new Intent((Activity) context, myService.getClass()));
            }
        }
    }

    @Override
    public void showErrorOnNetwork(String error) {
        // Any error resets both bars so a failed toggle does not stay half-dragged.
        Toast.makeText((Activity) context, error, Toast.LENGTH_SHORT).show();
        onlineSeek.setProgress(0);
        offlineSeek.setProgress(0);
        // The exact string "401" ends the session: it clears three local tables, calls Cm.Logout,
        // opens LoginPage and finishes the hosting activity.
        if (error.equals("401")) {
            dbHelper = new DbHelper((Activity) context);
            dbHelper.deleteDriverLocationTable();
            Cm.Logout((Activity) context);
            dbHelper.deleteVehicleTable();
            dbHelper.deleteServiceTable();
            startActivity(new Intent((Activity) context, LoginPage.class));
            ((Activity) context).finish();
        }
    }

    /**
     * On API 33 (TIRAMISU) and later the receiver is registered as not exported, so broadcasts
     * from other apps do not reach it. Any exception is only printed.
     */
    private void registerMyReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BROADCAST_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ((Activity) context).registerReceiver(myBroadCastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                ((Activity) context).registerReceiver(myBroadCastReceiver, intentFilter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showUpdateRadius(String response) {
        // Saves the radius field from the request, not anything parsed from the response, and then
        // rebuilds the label exactly as onCreateView does.
        Helper.savePreferenceString("acceptTripRadius", String.valueOf(radius), (Activity) context);
        count.setText(String.valueOf(Cm.getRoundedDouble(Cm.getDoubleFromString(Helper.loadSavedPreferenceString("acceptTripRadius", (Activity) context)), 2))+" "+ Helper.loadSavedPreferenceString("distanceUnit", (Activity) context));
    }

    @Override
    public void rejectTrip(String response) {
        // Closes the offer locally: TripId becomes 0 and is written to tripId, so the re-read
        // below gets back the value just written and picks the button layout from it.
        TripId = 0;
        isCalculateEta = true;
        Helper.savePreferenceString("tripId", "" + TripId, (Activity) context);
        loaderImg.clearAnimation();
        framebg.setVisibility(View.GONE);
        // Cancelling and nulling the timer lets the next offer start a new countdown in the
        // receiver.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        livetripId = (int) Cm.getDoubleFromString(Helper.loadSavedPreferenceString("tripId",(Activity) context));
        if(livetripId > 0) {
            getLiveTrip.setVisibility(View.VISIBLE);
            currentLocationImageview.setVisibility(View.GONE);
        } else {
            getLiveTrip.setVisibility(View.GONE);
            currentLocationImageview.setVisibility(View.VISIBLE);
        }
        Cm.mCheckBackgroudnService = true;
    }

    @Override
    public void showTripDetail(String response) {
        try
        {
            // Proceeds only when status is 1. It reads data[0].tripHistory and starts one
            // TripRunning per entry, in "History" mode.
            JSONObject joMain = new JSONObject(response);

            if (joMain.optInt("status") == 1)
            {
                JSONArray ja_data = joMain.getJSONArray("data");
                JSONObject jo_SubArr = ja_data.getJSONObject(0);
                JSONArray tripHistoryArr = jo_SubArr.getJSONArray("tripHistory");
                // Any missing key, including a getInt on tripId or tripStatusId inside
                // tripDetails, throws; the empty catch then ends the loop silently and opens
                // nothing further.
                for (int i = 0; i < tripHistoryArr.length(); i++)
                {
                    JSONObject tripHistoryObj = tripHistoryArr.optJSONObject(i);

                    JSONObject TripDetailsObj = tripHistoryObj.getJSONObject("tripDetails");
                    int tripId = tripHistoryObj.optInt("tripId");
                    JSONObject PassengerDetailsObj = tripHistoryObj.getJSONObject("passengerDetails");
                    int passengerId = PassengerDetailsObj.optInt("passengerId");
                    JSONObject VehicleDetailsObj = tripHistoryObj.getJSONObject("vehicleDetails");
                    int vehicleId = VehicleDetailsObj.optInt("vehicleId");
                    JSONObject ServiceDetailsObj = tripHistoryObj.getJSONObject("serviceDetails");
                    int serviceId = ServiceDetailsObj.getInt("serviceId");

                    TripHistoryModel tripHistoryModel =new TripHistoryModel(TripDetailsObj,PassengerDetailsObj,VehicleDetailsObj,ServiceDetailsObj);

                    Intent intent = new Intent(((Activity) context),com.lanbevia.driver.Activity.TripRunningStatus.TripRunning.class);
                    intent.putExtra("RunningStatus","History");
                    intent.putExtra("HistoryModel",tripHistoryModel.getTripDetails_jo().toString());
                    intent.putExtra("TripId",tripHistoryModel.getTripDetails_jo().getInt("tripId"));
                    intent.putExtra("TripStatusId",tripHistoryModel.getTripDetails_jo().getInt("tripStatusId"));
                    // These extras read Cm.mLastLocation, so this path depends on a fix having
                    // been received.
                    intent.putExtra("DriverLatitude", String.valueOf(Cm.mLastLocation.getLatitude()));
                    intent.putExtra("DriverLongitude", String.valueOf(Cm.mLastLocation.getLongitude()));
                    intent.putExtra("PassengerDetails",tripHistoryModel.getPassengerDetails_jo().toString());
                    startActivity(intent);
                }
            }


        }
        catch (Exception localException){

        }
    }

    @Override
    public void polyLineResponse(String encodedPolyline, List<LatLng> polyLineList, String distance, String time, Polyline polyline) {
        // Shows the ETA as "distance-time" and clears isCalculateEta, so later broadcasts for the
        // same offer do not request the route again.
        tripPickup.setText(distance+"-"+time);
        isCalculateEta = false;
        System.out.println("Calculate Eta Printed");
    }

    /**
     * Handles each broadcast in a fixed order. It first applies the daily figures and the SOS
     * visibility and saves them, then picks an offer branch from TripId and TripStatusId, then
     * applies any running-trip id, and finally reconciles the duty state when no live trip exists.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            try {
                // Only shows a warning; the rest of the broadcast is still processed.
                if (Cm.isUsingFake) {
                    Toast.makeText(context, "Stop Using Fake Location", Toast.LENGTH_SHORT).show();
                }

                TripId = intent.getIntExtra("TripId", 0);
                TripStatusId = intent.getIntExtra("TripStatusId", 0);
                // A missing driverStatus extra makes Integer.parseInt throw a
                // NumberFormatException. The outer catch then skips everything below, including
                // the offer handling.
                checkDriverStatus = Integer.parseInt(intent.getStringExtra("driverStatus"));
                String pickupForData = intent.getStringExtra("TripAddress");
                String distance = intent.getStringExtra("distance");
                String time = intent.getStringExtra("time");
                String userNameTxt = intent.getStringExtra("name");
                String driverRating = intent.getStringExtra("rating");
                String destinationAddress = intent.getStringExtra("destinationAddress");
                String sourceAddress = intent.getStringExtra("sourceAddress");
                String toadysTrip = intent.getStringExtra("todaysTrip");
                String todaysEarning  = intent.getStringExtra("todaysEarning");
                String todaysOnlineTime = intent.getStringExtra("todaysOnlineTime");
                String runningTrips = intent.getStringExtra("runningTrip");
                String sourceLatitude = intent.getStringExtra("sourceLatitude");
                String sourceLongitude = intent.getStringExtra("sourceLongitude");
                todayTrip.setText(toadysTrip);
                todayEarning.setText(todaysEarning);
                onlineHours.setText(todaysOnlineTime);

                if (Helper.loadSavedPreferenceString("willShowSOSNumber", (Activity) context).equals("1")) {

                    sos.setVisibility(View.VISIBLE);

                } else {
                    sos.setVisibility(View.GONE);
                }

                // Saved under the same keys onActivityCreated reads, so the figures survive the
                // view being rebuilt.
                Helper.savePreferenceString("toadysTrip", toadysTrip, (Activity) context);
                Helper.savePreferenceString("todaysEarning", todaysEarning, (Activity) context);
                Helper.savePreferenceString("todaysOnlineTime", todaysOnlineTime, (Activity) context);


                Log.d("BroadcastDetails", TripId + ", " + TripStatusId + ", " + time);
                // An example: TripId 42 with status 8001 opens the panel and sets checkTripId to
                // 42. The same broadcast arriving again matches no branch, because the first fails
                // on checkTripId, the second needs 8007 and the third needs a zero, so the running
                // offer is left alone.
                if (TripId > 0 && (TripStatusId == 8001) && (checkTripId != TripId)) {
                    if (isCalculateEta) {
                        System.out.println("Calculate Eta");
                        // The ETA is requested only once per offer. It parses sourceLatitude and
                        // sourceLongitude, so a missing coordinate throws into the outer catch
                        // before the panel is filled.
                        Cm.getDriverEta((Activity) context, mMap, new LatLng(Double.parseDouble(sourceLatitude), Double.parseDouble(sourceLongitude)), new LatLng(Cm.mLastLocation.getLatitude(), Cm.mLastLocation.getLongitude()), "black", -1, -1, HomeFragment.this);
                    }
                    if (framebg.getVisibility() != View.VISIBLE) {
                        framebg.setVisibility(View.VISIBLE);
                        currentLocationImageview.setVisibility(View.GONE);
                    }
                    // Recorded before the labels are filled, so even if a later line throws, the
                    // same offer is not shown again.
                    checkTripId = TripId;
                    Helper.savePreferenceString("tripId", "" + TripId, context);
                    distancePickup.setText(time + " - " + distance);
                    pickupAddress.setText(pickupForData);
                    pickupDuration.setText(time);
                    userName.setText(userNameTxt);
                    pickUpLocation.setText(sourceAddress);
                    destinationTxt.setText(destinationAddress);
                    // Float.valueOf throws on a missing or non-numeric rating, which skips the
                    // timer, the sound and the rest of this broadcast.
                    ratingStatus.setRating(Float.valueOf(driverRating));
                    RotateAnimation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(1000);
                    rotate.setRepeatCount(Animation.INFINITE);
                    // Sound, vibration, the spinner and the countdown start only when no countdown
                    // is already running.
                    if (countDownTimer == null) {
                        try {
                            if (vibrate == null) {
                                vibrate = (Vibrator) ((Activity) context).getSystemService(Context.VIBRATOR_SERVICE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (ringtone == null) {
                            getResources().getIdentifier("ringtonezareou.mp3", "raw",
                                    ((Activity) context).getPackageName());
                            Uri notificationUri = Uri.parse("android.resource://" + "com.lanbevia.driver" + "/" + R.raw.ringtonezareou);
                            ringtone = RingtoneManager.getRingtone((Activity)context, notificationUri);
                        }
                        // Gives the driver 17 seconds, counted in 1-second ticks, to accept or
                        // reject.
                        startTimer(17000);
                        loaderImg.startAnimation(rotate);
                        try {
                            if(ringtone != null) {
                                if (!ringtone.isPlaying()) {
                                    ringtone.play();
                                    System.out.println("Play tone");
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if(vibrate != null) {
                            vibrate.vibrate(50);
                        }
                    }
                }
                else if (TripId != 0 && (TripStatusId == 8007)) {
                    // A non-zero TripId with status 8007 closes the panel, shows the
                    // tripCancelledByUser toast and writes 0 to tripId. The ringtone and vibrator
                    // are left as they are here.
                    loaderImg.clearAnimation();
                    isCalculateEta = true;
                    framebg.setVisibility(View.GONE);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    Cm.mCheckBackgroudnService = true;
                    Cm.showSmallToast((Activity)context, Cm.getStrFrmRes((Activity)context, R.string.tripCancelledByUser));
                    TripId = 0;
                    Helper.savePreferenceString("tripId", "" + TripId, context);
                }
                else if((TripId == 0) || (TripStatusId == 0)) {
                    // When either id is 0, the panel and the live-trip button are hidden without
                    // showing a toast or writing the preference.
                    loaderImg.clearAnimation();
                    isCalculateEta = true;
                    framebg.setVisibility(View.GONE);
                    getLiveTrip.setVisibility(View.GONE);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    Cm.mCheckBackgroudnService = true;
                }
                // A non-empty runningTrip replaces the tripId preference and brings back the
                // live-trip button, overriding whatever the branches above set.
                if (runningTrips != null && !runningTrips.isEmpty()) {
                    Helper.savePreferenceString("tripId", runningTrips, context);
                    livetripId = (int) Cm.getDoubleFromString(Helper.loadSavedPreferenceString("tripId",(Activity) context));
                    getLiveTrip.setVisibility(View.VISIBLE);
                    currentLocationImageview.setVisibility(View.GONE);
                }
                // The duty state taken from the broadcast is applied only while no live trip
                // exists.
                if(livetripId <= 0) {
                    updateUiBasedOnDutyStatus();
                    manageLocBasedOnOnLineOffline();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Starts the offer countdown. CountDownTimer calls onTick once right away and then about every
     * second, and onFinish after the given time if nothing cancels it first.
     */
    private void startTimer(int millis) {
        countDownTimer = new CountDownTimer(millis, 1000) {
            // Each tick keeps the panel visible, replays the ringtone if it has stopped and gives
            // a new 50 ms vibration pulse.
            public void onTick(long millisUntilFinished) {
                System.out.println("Tick Send Started");
                if(framebg.getVisibility() != View.VISIBLE) {
                    framebg.setVisibility(View.VISIBLE);
                }
                try {
                    if (ringtone != null) {
                        if (!ringtone.isPlaying()) {
                            ringtone.play();
                            System.out.println("Play tone");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (vibrate != null) {
                    vibrate.cancel();
                    vibrate.vibrate(50);
                }
                countdownTimerText.setVisibility(View.GONE);
                // Keeps only the seconds within the current minute, padded to two digits. For
                // example, 16,400 ms gives 16 − 0 = "16", and 75,000 ms would give 75 − 60 = "15".
                // The text view stays hidden while its text changes.
                String text = String.format("%02d",
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                countdownTimerText.setText(text);
            }
            // On timeout the offer closes locally: TripId becomes 0 and is written to tripId
            // without sending a reject request. The ringtone and vibrator are released and set to
            // null, so the next offer loads them again.
            public void onFinish() {
                loaderImg.clearAnimation();
                TripId = 0;
                isCalculateEta = true;
                framebg.setVisibility(View.GONE);
                currentLocationImageview.setVisibility(View.VISIBLE);
                System.out.println("Tick Trip id to send final is"+TripId);
                Log.d("Timer2", "stop");
                countDownTimer = null;
                Cm.mCheckBackgroudnService = true;
                if(ringtone != null) {
                    if(ringtone.isPlaying()) {
                        ringtone.stop();
                    }
                    ringtone = null;
                }
                if(vibrate != null) {
                    vibrate.cancel();
                    vibrate = null;
                }
                countdownTimerText.setVisibility(View.GONE);
                countdownTimerText.setText("00");
                Helper.savePreferenceString("tripId", "" + TripId, (Activity) context);
            }
        }.start();
    }

    /**
     * Accepting needs a location fix; without one, only the gpsCheck toast appears. It stops
     * location updates and unregisters the receiver before leaving, so no further broadcasts reach
     * this fragment while TripRunning is in front. The tripId preference is not written here.
     */
    void loaderClick() {
        if (Cm.mLastLocation != null) {
            pauseLocationCallBack();
            BroadcastInactive();
            if(ringtone != null) {
                if(ringtone.isPlaying()) {
                    ringtone.stop();
                }
                ringtone = null;
            }
            if(vibrate != null) {
                try {
                    vibrate.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                vibrate = null;
            }
            framebg.setVisibility(View.GONE);
            if(countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // TripRunning receives "MainScreen" as its RunningStatus, together with the offered
            // TripId and the driver's last position as strings.
            Intent intent = new Intent(((Activity) context),com.lanbevia.driver.Activity.TripRunningStatus.TripRunning.class);
            intent.putExtra("RunningStatus","MainScreen");
            intent.putExtra("TripId",TripId);
            intent.putExtra("DriverLatitude",String.valueOf(Cm.mLastLocation.getLatitude()));
            intent.putExtra("DriverLongitude",String.valueOf(Cm.mLastLocation.getLongitude()));
            startActivity(intent);
        } else {
            Cm.showSmallToast((Activity) context, Cm.getStrFrmRes((Activity) context, R.string.gpsCheck));
        }
    }

    /**
     * Removes the subscription and nulls the client. A null client is the signal
     * resumeLocationCallBack(true) uses to subscribe again.
     */
    public void pauseLocationCallBack() {
        if (mFusedLocationClient != null) {
            if(mLocationCallback != null) {
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                mFusedLocationClient = null;
            }
        }
    }

    /**
     * Public, and safe to call repeatedly: it unregisters only while the static receiver is set,
     * and only prints any exception.
     */
    public void BroadcastInactive() {
        try {
            if(myBroadCastReceiver != null) {
                ((Activity) context).unregisterReceiver(myBroadCastReceiver);
                myBroadCastReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The SOS save reply is received but does nothing further.
     */
    @Override
    public void sosupdateuccess() {

    }

    /**
     * Dials the number in the SOSNumber preference with ACTION_CALL, which needs CALL_PHONE. When
     * the permission is missing, the method returns silently, which is also what happens after a
     * denied prompt.
     */
    private void callTosos() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + Helper.loadSavedPreferenceString("SOSNumber", (Activity) context)));
        if (ActivityCompat.checkSelfPermission((Activity) context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(callIntent);
    }
}
