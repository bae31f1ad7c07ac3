package com.lanbevia.driver.Service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.android.volley.Request;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.lanbevia.driver.Activity.Database.DbHelper;
import com.lanbevia.driver.Activity.TripRunningStatus.TripRunning;
import com.lanbevia.driver.Fragment.HomeFragment;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Foreground location service of an online driver. It keeps Cm.mLastLocation and Cm.isUsingFake,
 * adds the distance driven to Cm.calculateDistance while the running trip is at 8004, and polls
 * "updateDriverLocation" to broadcast the home and trip state to HomeFragment and TripRunning.
 */
public class MyService extends Service {
    private static final int NOTIFICATION_ID = 8000;
    private static final long POLL_INTERVAL = 5000;
    private static final long LOCATION_INTERVAL = 1000;

    private FusedLocationProviderClient fusedLocationClient;
    private NetworkCallViaVolley networkCallViaVolley;
    private DbHelper dbHelper;
    private Handler handler;
    /**
     * False once destroyed, so a late reply is ignored.
     */
    private boolean running;
    /**
     * Running trip and its status from the last poll; 0 when there is none.
     */
    private int tripId;
    private int tripStatusId;
    /**
     * Trip whose distance Cm.calculateDistance holds.
     */
    private int distanceTripId;
    /**
     * Last fix counted into the trip distance; null outside 8004.
     */
    private Location lastTripLocation;

    public MyService() {
    }

    /**
     * Callers build an instance only for getClass(); the system creates the running service.
     */
    public MyService(Context context) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        dbHelper = new DbHelper(this);
        networkCallViaVolley = new NetworkCallViaVolley(this, requestCompletedListener);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setInterval(LOCATION_INTERVAL);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
        handler = new Handler(Looper.getMainLooper());
        handler.post(pollRunnable);
    }

    /**
     * Every start, also a repeated one, is followed by startForeground, as startForegroundService
     * requires.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, Cm.createChannel(this))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.core_service_text));
        startForeground(NOTIFICATION_ID, builder.build());
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        fusedLocationClient.removeLocationUpdates(locationCallback);
        handler.removeCallbacks(pollRunnable);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            List<Location> locationList = locationResult.getLocations();
            if (locationList.isEmpty()) {
                return;
            }
            Location location = locationList.get(locationList.size() - 1);
            Cm.mLastLocation = location;
            Cm.isUsingFake = location.isFromMockProvider();
            if (tripStatusId == 8004) {
                // Kilometres, kept in the trip's row so they survive a restart.
                if (lastTripLocation != null) {
                    Cm.calculateDistance += lastTripLocation.distanceTo(location) / 1000.0;
                    dbHelper.updateDistanceLocInCurrentTrip(tripId, String.valueOf(Cm.calculateDistance), location);
                }
                lastTripLocation = location;
            }
        }
    };

    /**
     * Sends the driver id and the last fix, then posts itself again after POLL_INTERVAL.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("driverId", Helper.loadSavedPreferenceInteger("driverId", MyService.this));
                if (Cm.mLastLocation != null) {
                    jsonObject.put("latitude", Cm.mLastLocation.getLatitude());
                    jsonObject.put("longitude", Cm.mLastLocation.getLongitude());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "updateDriverLocation");
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String name, boolean notAuthError, String response, String error) {
            if (!running) {
                return;
            }
            if (response == null) {
                // A network failure waits for the next poll; a false flag means the session ended.
                if (!notAuthError) {
                    Cm.completeLogoutFlow(MyService.this);
                }
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("status") != 1) {
                    return;
                }
                JSONObject data = jsonObject.getJSONArray("data").getJSONObject(0);
                Helper.savePreferenceString("willShowSOSNumber", data.optString("willShowSOSNumber"), MyService.this);
                Helper.savePreferenceString("SOSNumber", data.optString("SOSNumber"), MyService.this);
                JSONObject trip = data.optJSONObject("trip");
                followTrip(trip);
                if (trip != null) {
                    if (tripStatusId == 8003) {
                        Helper.savePreferenceString("willSHowFreeWaitingTime", data.optString("willSHowFreeWaitingTime"), MyService.this);
                        Helper.savePreferenceString("freeWaitingTime", data.optString("freeWaitingTime"), MyService.this);
                    }
                    sendBroadcast(toIntent(TripRunning.BROADCAST_ACTION, trip));
                }
                JSONObject home = data.optJSONObject("home");
                if (home != null) {
                    sendBroadcast(toIntent(HomeFragment.BROADCAST_ACTION, home));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Takes the running trip from the poll. A trip seen for the first time resumes the distance
     * kept in its row, or starts a row from 0.
     */
    private void followTrip(JSONObject trip) {
        tripId = trip == null ? 0 : trip.optInt("TripId");
        tripStatusId = trip == null ? 0 : trip.optInt("TripStatusId");
        if (tripId > 0 && tripId != distanceTripId) {
            distanceTripId = tripId;
            if (dbHelper.isTripIdExistsInDriverLocTable(tripId)) {
                Cm.calculateDistance = Cm.getDoubleFromString(
                        dbHelper.getTripModelBasedOnTripId(String.valueOf(tripId)).getBs_Distance());
            } else {
                Cm.calculateDistance = 0.0;
                dbHelper.insertBackgroundDetails(tripId, tripStatusId, trip.optString("TripAddress"),
                        trip.optString("TripDuration"), String.valueOf(Cm.calculateDistance),
                        String.valueOf(tripStatusId), Cm.mLastLocation);
            }
        }
        if (tripStatusId != 8004) {
            lastTripLocation = null;
        } else if (lastTripLocation == null) {
            lastTripLocation = Cm.mLastLocation;
        }
    }

    /**
     * TripId and TripStatusId go in as int extras, every other key as a String extra.
     */
    private Intent toIntent(String action, JSONObject extras) {
        Intent intent = new Intent(action).setPackage(getPackageName());
        Iterator<String> keys = extras.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.equals("TripId") || key.equals("TripStatusId")) {
                intent.putExtra(key, extras.optInt(key));
            } else {
                intent.putExtra(key, extras.optString(key));
            }
        }
        return intent;
    }
}
