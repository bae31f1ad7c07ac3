/*
 * Starts the app: gets location permission and a first fix, makes sure GPS is on, fetches the
 * driver configuration, then opens the screen that matches the saved login and sign-up state.
 * onCreate calls getPermission, and on API 23 and above the flow continues in
 * onPermissionsGranted. Like the older-API branch, that method starts high-accuracy updates and
 * calls settingLocationRequest. callConfigApi can be reached from the first fix in
 * locationCallBack, from the 2-second delay when GPS is already on, or from the delay after the
 * GPS dialog succeeds, and isCallConfigCalled lets only the first of these send. When the
 * presenter reports status 1, onSuccess stores configuration values and checkPageScreen starts the
 * next activity.
 */
package com.lanbevia.driver.Activity.Splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.lanbevia.driver.Activity.LoginMethod.LoginMethod;
import com.lanbevia.driver.Activity.LoginPage.LoginPage;
import com.lanbevia.driver.Activity.SelectVehicle.SelectVehicle;
import com.lanbevia.driver.Activity.ServiceType.ChooseServiceType;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DriverDocuments;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SelectVehicleDocument.SelectVehicleDocument;
import com.lanbevia.driver.Activity.Verification.Verification;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.Permission;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import java.util.List;

import org.json.JSONObject;

public class SplashScreen  extends Permission implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks,ISplash {

   /**
    * 2000 ms, the pause before the deferred configuration checks in settingLocationRequest and
    * onActivityResult run.
    */
   private final int SPLASH_DISPLAY_LENGTH = 2000;
   private TextView devStatus;

   private GoogleApiClient googleApiClient;

   /**
    * Shared by the runtime permission request and the GPS resolution dialog, so
    * onPermissionsGranted and onActivityResult each branch on this one code.
    */
   private static final int REQUEST_PERMISSIONS = 543;
   /**
    * Request code of the in-app update flow handled in onActivityResult.
    */
   private static final int MY_REQUEST_CODE = 105;
   private TransparentProgressDialog transparentProgressDialog;
   private SplashPresenter splashPresenter;


   LocationManager manager;
   LocationRequest locationRequest;
   FusedLocationProviderClient mFusedLocationClient = null;
   /**
    * Set by callConfigApi once the request is sent. The location callback, the GPS delay and the
    * settings result all check it, so at most one configuration request goes out.
    */
   private boolean isCallConfigCalled = false;

   SplashScreen ctx;

   /**
    * Sign-up step read once in onCreate, so checkPageScreen routes on the value saved before this
    * screen opened.
    */
   private int signUpcode= 0;


   AppUpdateManager appUpdateManager;
   /**
    * Fetched in onCreate and reused by onActivityResult when an update flow fails.
    */
   Task<AppUpdateInfo> appUpdateInfoTask;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      Cm.sop("val of locale is "+getResources().getConfiguration().locale);
      Cm.setLocaleToDevice(getApplicationContext());
      setContentView(R.layout.activity_sflash_screen);
      ctx = this;
      manager = (LocationManager)getSystemService( Context.LOCATION_SERVICE ) ;
      devStatus = (TextView)findViewById(R.id.devStatus);
      // Uses equalsIgnoreCase here, unlike the case-sensitive equals in checkPageScreen. For any
      // state other than MainpageIn, Cm.mCheckBackgroudnService is set to false before the flow
      // starts.
      if(!Helper.loadSavedPreferenceString("LoggedIn", this).equalsIgnoreCase("MainpageIn")){
         Cm.mCheckBackgroudnService = false;
      }
      devStatus.setText("P-"+Cm.getVersionName(ctx));
      devStatus.setVisibility(View.VISIBLE);
      signUpcode=Helper.loadSavedPreferenceInteger("SignUp", ctx);

      appUpdateManager = AppUpdateManagerFactory.create(this);
      appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
      int tripId = (int) Cm.getDoubleFromString(Helper.loadSavedPreferenceString("tripId",this));
      if(tripId>0){
         getPermission();
      }else {
         getPermission();
      }
   }

   private void getPermission() {
      // On API 23+ permissions are asked at runtime and the flow continues in
      // onPermissionsGranted. Below that, updates are requested and the location settings are
      // checked here directly.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         super.requestAppPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
         }, R.string.requirementNeed, REQUEST_PERMISSIONS);
      }else {

         // Same request as in onPermissionsGranted: high accuracy, a 1000 ms interval, and a
         // fastest interval of 0 so fixes can be delivered as soon as they arrive.
         locationRequest = new LocationRequest();
         locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
         locationRequest.setFastestInterval(0);
         locationRequest.setInterval(1000);

         if (locationRequest == null) {
            return;
         }
         if(locationRequest != null) {
            // With neither fine nor coarse location granted, no updates start and
            // settingLocationRequest is not called, so the screen stays as it is.
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                    (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
               if(mFusedLocationClient == null) {
                  mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
               }
               // Looper.myLooper() is the calling thread's looper, which is the main one when
               // called from onCreate, so the callback and its isCallConfigCalled check run on the
               // UI thread.
               mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallBack, Looper.myLooper());
               settingLocationRequest();
            }
         }
      }
   }

   /**
    * Proceeds only for REQUEST_PERMISSIONS with both fine location and write storage granted; read
    * storage is requested but not checked here. Any other request code, or either permission
    * missing, finishes the activity.
    */
   public void onPermissionsGranted(int requestCode) {
      System.out.println("RequestCode: "+requestCode);
      if(requestCode == REQUEST_PERMISSIONS) {
         if ((ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && ( ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            System.out.println("val of accessfine location is granted");
            locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setFastestInterval(0);
            locationRequest.setInterval(1000);

            if(mFusedLocationClient == null) {
               mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            }

            if (locationRequest != null) {
               // Updates start before the GPS check, so a fix can arrive while the settings dialog
               // is on screen.
               mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallBack, Looper.myLooper());
            }

            // Runs whether or not a fix has arrived yet; whichever path reaches callConfigApi
            // first sends the request.
            settingLocationRequest();
         }else{
            System.out.println("val of activity finished");

            finish();
         }
      }else{
         finish();
      }
   }

   /**
    * Uses only the first batch it receives: it stores the newest fix in Constant.location, removes
    * itself, then asks for configuration unless that was already requested.
    */
   LocationCallback locationCallBack = new LocationCallback() {
      @Override
      public void onLocationResult(LocationResult locationResult) {
         List<Location> locationList = locationResult.getLocations();

         if (locationList.size() > 0) {
            // Locations are ordered oldest first, so the last one is the newest; with 3 fixes that
            // is index 2.
            Location location = locationList.get(locationList.size() - 1);

            System.out.println("val of loc in locationCallBack is " + location);
            Constant.location = location;

            if (mFusedLocationClient != null) {
               mFusedLocationClient.removeLocationUpdates(locationCallBack);
            }

            if(!isCallConfigCalled){
               callConfigApi();
            }
         }
      }
   };

   /**
    * When Cm.isNetworkAvailable passes, marks isCallConfigCalled and sends appId "1" with
    * Cm.getLanguageCode(ctx) as the language; otherwise the activity finishes. The presenter is
    * created on first use and then reused.
    */
   void callConfigApi(){
      if(Cm.isNetworkAvailable(ctx,true)) {
         // The flag stays set even if the request later fails, so no trigger in this class sends
         // it again.
         isCallConfigCalled = true;
         if (splashPresenter == null) {
            splashPresenter = new SplashPresenter(ctx, this);
         }
         splashPresenter.getDriverAppConfiguration("1", Cm.getLanguageCode(ctx));
      }else{
         finish();
      }
   }

   /**
    * When GPS is off, checks whether the device settings meet a high-accuracy request and shows
    * the resolution dialog if they can be changed. When GPS is on, waits SPLASH_DISPLAY_LENGTH and
    * sends the request only if a fix is already stored; a later fix sends it through
    * locationCallBack instead.
    */
   public void settingLocationRequest(){
      if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
         final LocationRequest locationRequest = LocationRequest.create();
         locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
         // These 30 s and 5 s values only describe the need for the settings check. They do not
         // drive the updates requested in onPermissionsGranted or getPermission.
         locationRequest.setInterval(30 * 1000);
         locationRequest.setFastestInterval(5 * 1000);
         LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

         builder.setAlwaysShow(true); //this is the key ingredient
         com.google.android.gms.tasks.Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(
                 this).checkLocationSettings(builder.build());
         result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<LocationSettingsResponse> task) {
               try {
                  // If the settings already match, the response is only logged, and the
                  // configuration call is left to locationCallBack once a fix arrives.
                  LocationSettingsResponse response = task.getResult(ApiException.class);
                  // All location settings are satisfied. The client can initialize location
                  // requests here.

                  Log.d("GPSResponse", response.toString());


               } catch (ApiException exception) {
                  // Only RESOLUTION_REQUIRED is handled; any other status code leaves the screen
                  // with no dialog and no further action here.
                  switch (exception.getStatusCode()) {
                     case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the
                        // user a dialog.
                        try {
                           // Cast to a resolvable exception.
                           ResolvableApiException resolvable = (ResolvableApiException) exception;
                           // Show the dialog by calling startResolutionForResult(),
                           // and check the result in onActivityResult().
                           resolvable.startResolutionForResult(
                                   SplashScreen.this,
                                   REQUEST_PERMISSIONS);
                        } catch (IntentSender.SendIntentException e) {
                           // Ignore the error.
                        } catch (ClassCastException e) {
                           // Ignore, should be an impossible error.
                        }
                        break;
                  }
               }
            }
         });
      } else {
         // A Handler created without a looper uses the calling thread's looper, so run executes on
         // the thread that called this method.
         Handler handler = new Handler();
         handler.postDelayed(new Runnable() {
            public void run() {

               System.out.println("CheckLoginValue"+Helper.loadSavedPreferenceString("LoggedIn", SplashScreen.this));

               // Example: GPS is on but there is no fix after 2000 ms, so nothing is sent here;
               // the first fix later triggers callConfigApi in locationCallBack.
               if(Constant.location != null){
                  if(!isCallConfigCalled) {
                     callConfigApi();
                  }
               }
            }
         }, SPLASH_DISPLAY_LENGTH);
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      final LocationSettingsStates states = LocationSettingsStates.fromIntent(data);
      switch (requestCode) {
         // Here REQUEST_PERMISSIONS carries the result of the GPS resolution dialog, not of the
         // runtime permission request.
         case REQUEST_PERMISSIONS:
            switch (resultCode) {
               case RESULT_OK:
                  // All required changes were successfully made
                  Handler handler = new Handler();
                  // After GPS is turned on, waits 2000 ms and sends the request only if a fix is
                  // stored; otherwise locationCallBack sends it.
                  handler.postDelayed(new Runnable() {
                     public void run() {
                        System.out.println("CheckLoginValue"+Helper.loadSavedPreferenceString("LoggedIn", SplashScreen.this));

                        if(!isCallConfigCalled) {
                           if (Constant.location != null) {

                              System.out.println("val of loc in RESULT is " + Constant.location);

                              if(!isCallConfigCalled) {
                                 callConfigApi();
                              }
                           }
                        }
                     }
                  }, SPLASH_DISPLAY_LENGTH);
                  break;
               // Declining leaves the screen waiting; the request still goes out if
               // locationCallBack receives a fix.
               case RESULT_CANCELED:
                  // The user was asked to change settings, but chose not to
                  break;
               default:
                  break;
            }
            break;
         case MY_REQUEST_CODE:
            if (resultCode == RESULT_OK) {
               appUpdateManager.completeUpdate();
            } else {
               Crashlytics.log("Update flow failed! Result code: " + resultCode);
               // If the update is canceled or fails,
               // you can request to start the update again.

               appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                  // A failed or cancelled update is retried as an immediate update while one is
                  // available and allowed; otherwise getPermission restarts the permission and
                  // location flow.
                  if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                          && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                     try {
                        // Inside the lambda, this is the activity, and MY_REQUEST_CODE routes the
                        // next result back to this case.
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                this,
                                MY_REQUEST_CODE);
                     } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                     }
                  } else {
                     getPermission();
                  }
               });
            }
            break;
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   /**
    * Picks the next screen from signUpcode and the saved LoggedIn string in a fixed order, then
    * finishes this activity. Codes 10002 and 10009 win over the login string, while 10003, 10005
    * and 10004 apply only when no login string matches. For example, signUpcode 10003 with
    * LoggedIn "VehicleIn" opens SelectVehicle, not DriverDocuments. Every branch except MainpageIn
    * sets Cm.mCheckBackgroudnService to false.
    */
   public void checkPageScreen(){

      String loginStatus= Helper.loadSavedPreferenceString("LoggedIn", SplashScreen.this);
      Log.d("checkLogin01",loginStatus);

      // signUpcode is the saved sign-up step, it takes precedence in some cases over the login status
      if(signUpcode== 10002){
         Cm.mCheckBackgroudnService = false;
         Intent loginintent=new Intent(ctx, Verification.class);
         startActivity(loginintent);
         finish();
      }else if(signUpcode== 10009){
         Cm.mCheckBackgroudnService = false;
         Intent loginintent=new Intent(ctx, LoginMethod.class);
         startActivity(loginintent);
         finish();
      } else if(loginStatus.equals("LoggedIn")){
         Cm.mCheckBackgroudnService = false;
         Intent loginintent=new Intent(ctx, SelectVehicle.class);
         startActivity(loginintent);
         finish();
      }else if(loginStatus.equals("VehicleIn")){
         Cm.mCheckBackgroudnService = false;
         Intent loginintent=new Intent(ctx, SelectVehicle.class);
         startActivity(loginintent);
         finish();
      }else if(loginStatus.equals("ServiceIn")){
         Cm.mCheckBackgroudnService = false;
         Intent loginintent=new Intent(ctx, ChooseServiceType.class);
         startActivity(loginintent);
         finish();
      }else if(loginStatus.equals("MainpageIn")){
         Intent loginintent=new Intent(ctx, MainActivity.class);
         startActivity(loginintent);
         finish();
      }else if(signUpcode == 10003){

         Cm.mCheckBackgroudnService = false;
         Intent i = new Intent(ctx, DriverDocuments.class);
         startActivity(i);
         finish();
      }
      else if(signUpcode == 10005){

         Cm.mCheckBackgroudnService = false;
         Intent i = new Intent(ctx, SelectVehicleDocument.class);
         startActivity(i);
         finish();
      }
      else if(signUpcode == 10004){

         Cm.mCheckBackgroudnService = false;
         Intent i = new Intent(ctx, SelectVehicle.class);
         startActivity(i);
         finish();
      }
      else{
         Cm.mCheckBackgroudnService = false;
         Intent  loginpage=new Intent(ctx, LoginPage.class);
         startActivity(loginpage);
         finish();
      }
   }



   @Override
   public void onConnected(Bundle bundle) {

   }

   @Override
   public void onConnectionSuspended(int i) {

   }

   @Override
   public void onConnectionFailed(ConnectionResult connectionResult) {

   }

   /**
    * Called for a status 1 reply. Stores the countries array of the first data element in
    * Constant.countryArray and saves both Google API intervals from configurations as integer
    * preferences. A parsing failure is printed and skips the remaining saves, but checkPageScreen
    * still runs, so navigation continues either way.
    */
   @Override
   public void onSuccess(JSONObject obj) {
      Cm.sop("val of obj in splash "+obj);

      try{
         // Throws when data is missing or empty, which skips every save below.
         JSONObject jsonObject = obj.getJSONArray("data").getJSONObject(0);
         //country
         Constant.countryArray = jsonObject.getJSONArray("countries");



         //configiration
         JSONObject configiration = jsonObject.optJSONObject("configurations");

         // optInt stores 0 for a missing key. A missing configurations object instead throws and
         // is caught, after the countries have already been stored.
         int googleApiIntervalBeforeArrivedTripStatus = configiration.optInt("googleApiIntervalBeforeArrivedTripStatus");
         int googleApiIntervalAfterStartTripStatus = configiration.optInt("googleApiIntervalAfterStartTripStatus");

         Helper.savePreferenceInteger("googleApiIntervalAfterStartTripStatus", googleApiIntervalAfterStartTripStatus,ctx);
         Helper.savePreferenceInteger("googleApiIntervalBeforeArrivedTripStatus", googleApiIntervalBeforeArrivedTripStatus,ctx);

         System.out.println("configurations "+configiration);

         Cm.sop("val of country size "+Constant.countryArray.length());

      }catch (Exception e){
         e.printStackTrace();
      }

      checkPageScreen();
   }

   /**
    * Creates the dialog if needed so isShowing can be queried, then dismisses it only while it is
    * shown and the activity is not finishing. Exceptions are printed, not rethrown.
    */
   @Override
   public void dismissLoader() {
      try {
         if (transparentProgressDialog == null)
            transparentProgressDialog = new TransparentProgressDialog(ctx, R.drawable.loader, "");

         if (transparentProgressDialog.isShowing() && ctx != null && !ctx.isFinishing()
                 && transparentProgressDialog != null)
            transparentProgressDialog.dismiss();

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Shows the dialog only when it is not already visible and the activity is not finishing, so
    * repeated calls keep a single dialog. Exceptions and errors from show are printed and
    * swallowed.
    */
   @Override
   public void showLoader() {
      if (transparentProgressDialog == null)
         transparentProgressDialog = new TransparentProgressDialog(ctx, R.drawable.loader, "");

      if (!transparentProgressDialog.isShowing() && ctx != null && !ctx.isFinishing()) {
         try {
            if (transparentProgressDialog != null)
               transparentProgressDialog.show();
         } catch (Exception e) {
            e.printStackTrace();
         } catch (Error er) {
            er.printStackTrace();
         }
      }
   }

   /**
    * Receives both the server msg text and the raw error text from SplashPresenter.
    */
   @Override
   public void showMessage(String message) {
      Cm.showSmallToast(ctx, message);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Removing the callback stops fixes from reaching callConfigApi after the activity is
      // destroyed.
      if (mFusedLocationClient != null) {
         mFusedLocationClient.removeLocationUpdates(locationCallBack);
      }
      dismissLoader();
   }
}
