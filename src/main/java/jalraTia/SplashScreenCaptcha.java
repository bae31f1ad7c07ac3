/*
 * Activity whose view, when tapped, asks Google Play services SafetyNet for a reCAPTCHA token for
 * mSiteKey. A non-empty token goes with secretKey to SplashScreenCaptchaPresenter, which posts
 * both and calls result back on this activity, where the reply is only logged. onCreate also
 * builds and connects a GoogleApiClient with the SafetyNet API, whose connection callbacks do
 * nothing. Token-request failures are logged, with the Play services status code when there is
 * one.
 */
package jalraTia;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;

import org.json.JSONObject;

public class SplashScreenCaptcha extends Activity implements ISplashScreenCaptcha, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final int REQUEST_PERMISSIONS = 543;
    LocationManager manager;
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    /**
     * Holds this activity so the anonymous listeners can pass it as a Context or listener, since
     * this inside them means the inner object.
     */
    private SplashScreenCaptcha ctx;
    /**
     * Must exist before any tap, because the token success path calls it.
     */
    SplashScreenCaptchaPresenter mPresenter;
    /**
     * Site key sent with both token requests in this class.
     */
    String mSiteKey = "YOUR_RECAPTCHA_SITE_KEY";
    private GoogleApiClient mGoogleApiClient, googleApiClient;
    /**
     * Sent with the user token to the presenter, which puts it in the "secret" field of the verify
     * request.
     */
    private String secretKey = "YOUR_RECAPTCHA_SECRET_KEY";
    TextView captchaTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_captcha_screen);
        ctx = this;
        manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        // The activity is passed both as Context and as the callback, so server replies come back
        // to result here.
        mPresenter = new SplashScreenCaptchaPresenter(ctx, ctx);
        captchaTv = (TextView) findViewById(R.id.captchaTv);
        // The tap path below goes through SafetyNetClient and does not use this client.
        initialisingGoogleClient();
        // Each tap starts a fresh token request.
        captchaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reCaptcha();
            }
        });
    }

    private void reCaptcha() {
        // The SafetyNetClient is bound to this activity, and the returned Task completes
        // asynchronously into the listeners below.
        SafetyNetClient client = SafetyNet.getClient(ctx);
        Task<SafetyNetApi.RecaptchaTokenResponse> task = client.verifyWithRecaptcha(mSiteKey);
        task.addOnSuccessListener(new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
            @Override
            public void onSuccess(SafetyNetApi.RecaptchaTokenResponse recaptchaTokenResponse) {
                String userResponseToken = recaptchaTokenResponse.getTokenResult();
                Cm.showSmallToast(ctx, "success");
                // Only a non-empty token is forwarded, though the "success" toast shows either
                // way.
                if (!userResponseToken.isEmpty()) {
                    mPresenter.verifyCaptcha(secretKey, userResponseToken);
                }
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // ApiException carries a Play services status code worth logging, and any
                        // other exception is logged as is.
                        if (e instanceof ApiException) {
                            // An error reported by Google Play services.
                            int statusCode = ((ApiException) e).getStatusCode();
                            e.printStackTrace();
                            Cm.sop("val of error happened! in retry with status code " + statusCode);
                        } else {
                            // A different, unknown type of error occurred.
                            e.printStackTrace();
                            Cm.sop("val of error happened! in retry with ststus code " + e);
                        }
                    }
                });
    }

    private void initialisingGoogleClient() {
        // This activity is registered for both connection outcomes. connect() returns at once, and
        // the outcome arrives later in onConnected or onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(SafetyNet.API).
                addConnectionCallbacks(ctx)
                .addOnConnectionFailedListener(ctx).build();

        mGoogleApiClient.connect();
    }

    /**
     * Nothing is done once connected.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    /**
     * Same token flow as reCaptcha, but through the GoogleApiClient-based SafetyNetApi and a
     * ResultCallback, so it relies on mGoogleApiClient from initialisingGoogleClient.
     */
    private void usingCaptcha() {
        SafetyNet.SafetyNetApi.verifyWithRecaptcha(mGoogleApiClient, mSiteKey).setResultCallback(
                new ResultCallback<SafetyNetApi.RecaptchaTokenResult>() {
                    @Override
                    public void onResult(SafetyNetApi.RecaptchaTokenResult result) {
                        Status status = result.getStatus();
                        // Success needs a non-null Status that reports success, and any other case
                        // logs the status code and toasts the result text.
                        if ((status != null) && status.isSuccess()) {
                            if (!result.getTokenResult().isEmpty()) {
                                mPresenter.verifyCaptcha(secretKey,
                                        result.getTokenResult());
                            }
                        } else {
                            Cm.sop("val of error happened! " + result + " with ststus code " +
                                    status.getStatusCode());
                            Toast.makeText(ctx, result.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void result(String message, JSONObject jsonObject) {
        Cm.sop("object in activity is " + jsonObject);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
