/*
 * Shows a driver's earnings transactions as a paged list in a RecyclerView. onCreate binds the
 * views, asks for the last known location, creates the presenter and requests page 1. The
 * ILevareCashTrans callbacks show or hide the loaders, toast messages and add each page of rows to
 * one shared JSONArray. Scrolling to the end requests the next page, guarded by isLoading and
 * isLastPage. A date range picked in the calendar screen resets paging and the list, then fetches
 * page 1 again.
 */
package com.lanbevia.driver.Activity.MyEarningUpdate;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lanbevia.driver.Activity.CalenderView.CalenderDisplay;
import com.lanbevia.driver.Activity.MyEarning.MyEarnings;
import com.lanbevia.driver.Fragment.FragmentDrawer;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.RecyclerTouchListener;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import java.util.Locale;

import org.json.JSONArray;

public class NetworkEarnings extends AppCompatActivity implements ILevareCashTrans {
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.headerText)
    TextView headerText;

    @BindView(R.id.earningText)
    TextView earningText;

    @BindView(R.id.networkText)
    TextView networkText;

    @BindView(R.id.earningAmount)
    TextView earningAmount;

    @BindView(R.id.networkAmount)
    TextView networkAmount;

    @BindView(R.id.levareCashRv)
    RecyclerView levareCashRv;

    @BindView(R.id.loaderRl)
    RelativeLayout loaderRl;

    @BindView(R.id.noBookingTxt)
    TextView noBookingTxt;

    @BindView(R.id.belowHeaderLayout)
    LinearLayout belowHeaderLayout;

    /**
     * Set to this in onCreate; it is passed wherever a Context or the callback target is needed.
     */
    NetworkEarnings ctx;

    TransparentProgressDialog progressDialog;
    /**
     * Holds the rows of every page received so far, and the adapter is built over this array.
     * Replacing it on reset means the adapter must also be recreated.
     */
    JSONArray levareCashTransJa = new JSONArray();
    LevareCashAdapter levareCashAdapted = null;
    LinearLayoutManager layoutManager;
    /**
     * Next page to request. It starts at 1, advances only when a page brings rows, and goes back
     * to 1 when a new date range is picked.
     */
    private int pageNo = 1;
    /**
     * isLoading blocks new scroll requests until dismissLoader clears it. firstLoader lets the
     * progress dialog show only once per date range.
     */
    boolean isLoading = false;
    boolean isLastPage = false;
    boolean firstLoader = false;

    /**
     * Filled by getLastLocation with six decimals in English formatting, so 12.5 becomes
     * "12.500000" whatever the device locale.
     */
    String currentLatitude = null;
    String currentLongitude = null;

    LevareCashTransPresenter levareCashPresenter;
    private FusedLocationProviderClient mFusedLocationClient;
    protected Location mLastLocation;

    /**
     * Tags the calendar request so onActivityResult handles only that result.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Empty until a range comes back from the calendar screen; sent with every page request.
     */
    String startDateValue = "";
    String endSDateValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_earnings);
        ctx = this;
        // The @BindView fields are read on the next lines, so this binding step must run before
        // them.
        Cm.setFontAndButterKnifeBinding(this, R.id.mainLayout);

        belowHeaderLayout.setVisibility(View.GONE);
        headerText.setText(Cm.getStrFrmRes(ctx, R.string.networkEarningText));
        earningText.setText(Cm.getStrFrmRes(ctx, R.string.networkEarningText));
        networkText.setText(Cm.getStrFrmRes(ctx, R.string.monthEarningText));

        // The client must exist before getLastLocation uses it.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        getLastLocation();

        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        levareCashRv.setLayoutManager(layoutManager);
        levareCashRv.setItemAnimator(new DefaultItemAnimator());

        // The presenter must exist before getTransApi. This first request does not set isLoading,
        // so the in-list loader stays hidden.
        levareCashPresenter = new LevareCashTransPresenter(this, ctx);
        getTransApi();
        levareCashRv.addOnItemTouchListener(new RecyclerTouchListener(this, levareCashRv, new FragmentDrawer.ClickListener() {
            @Override
            public void onLongClick(View view, int position) {
            }

            @Override
            public void onClick(View view, int position) {
            }
        }));

        // load the next page when the list is scrolled to its end
        levareCashRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = layoutManager.getChildCount();
                int totalCount = layoutManager.getItemCount();
                int scrollOutCount = layoutManager.findFirstVisibleItemPosition();
                Log.d("ScrollPosition11", childCount + "");
                Log.d("ScrollPosition33", totalCount + "");
                Log.d("ScrollPosition22", scrollOutCount + "");
                if (!isLoading && !isLastPage) {
                    // Example: 5 children shown, first visible at 15 and 20 items in all gives 20
                    // >= 20, so the next page loads. The scrollOutCount check rules out -1, which
                    // the layout manager returns when nothing is visible.
                    if ((childCount + scrollOutCount) >= totalCount && scrollOutCount >= 0) {
                        isLoading = true;
                        // Stays true unless showResult gets rows or no request could be sent, so
                        // an empty page stops all further scroll requests.
                        isLastPage = true;
                        setViewBasedOnLoading();
                        getTransApi();
                    }
                }
            }
        });
    }

    @OnClick(R.id.back)
    void backClick(View v) {
        this.finish();
    }

    @OnClick(R.id.nextScreen)
    void nextScreen() {
        Intent i = new Intent(NetworkEarnings.this, MyEarnings.class);
        startActivity(i);
    }

    // create the transactions adapter or refresh the existing one
    private void showLevareCashTransAdapted() {
        if (levareCashAdapted == null) {
            levareCashAdapted = new LevareCashAdapter(ctx, levareCashTransJa);
            levareCashRv.setAdapter(levareCashAdapted);
        } else {
            levareCashAdapted.notifyDataSetChanged();
        }
    }

    // show loader
    @Override
    public void showLoader() {
        // Only the first call shows the dialog. Later pages rely on loaderRl until
        // onActivityResult resets firstLoader.
        if (firstLoader == false) {
            progressDialog.show();
            firstLoader = true;
        }
    }

    // dismiss loader
    @Override
    public void dismissLoader() {
        // Clearing isLoading lets the scroll listener ask for the next page again.
        progressDialog.dismiss();
        isLoading = false;
        setViewBasedOnLoading();
    }

    // set visibility of view depends on data is loading
    private void setViewBasedOnLoading() {
        // Turns one full circle about its centre each second and repeats until clearAnimation
        // stops it.
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        if (isLoading) {
            loaderRl.setVisibility(View.VISIBLE);
            loaderRl.startAnimation(anim);

        } else {
            loaderRl.setVisibility(View.GONE);
            loaderRl.clearAnimation();
        }
    }

    @Override
    public void showMessage(String msg) {
        Cm.showSmallToast(ctx, msg);
    }

    @Override
    public void showResult(String msg, JSONArray transactions) {
        Log.d("tripListPrevious", levareCashTransJa.length() + "");

        // transactions must not be null, since length() is called on it.
        if (transactions.length() > 0) {
            levareCashRv.setVisibility(View.VISIBLE);
            noBookingTxt.setVisibility(View.GONE);
            // Example: page 1 returns rows, so the next request asks for page 2.
            pageNo++;
            isLastPage = false;
            for (int i = 0; i < transactions.length(); i++) {
                try {
                    // A row that is not a JSON object is logged and skipped; the rest of the page
                    // is still added.
                    levareCashTransJa.put(transactions.getJSONObject(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showLevareCashTransAdapted();
        } else {
            // An empty page after page 1 leaves the list as it is, and isLastPage stays true. Only
            // an empty first page shows the no-booking text.
            if (transactions.length() == 0 && pageNo == 1) {
                levareCashTransJa = new JSONArray();
                levareCashRv.setVisibility(View.GONE);
                noBookingTxt.setVisibility(View.VISIBLE);
            }
        }
    }

    public void getTransApi() {
        // Offline, no request is made; the loader is dismissed and paging released here.
        if (Cm.isConnected(ctx)) {
            // The driver id is read from saved preferences on each request.
            levareCashPresenter.getLevareCashTrans(pageNo, Helper.loadSavedPreferenceInteger("driverId", ctx), startDateValue, endSDateValue);
        } else {
            isLastPage = false;
            dismissLoader();
        }
    }

    private void getLastLocation() {
        // With neither location permission granted it returns without asking, and no location is
        // stored.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.getLastLocation().addOnCompleteListener(this, new OnCompleteListener<Location>() {
            @Override
            public void onComplete(@NonNull Task<Location> task) {
                // The last location can be null when the device has none cached, which also leads
                // to the toast.
                if (task.isSuccessful() && task.getResult() != null) {
                    mLastLocation = task.getResult();
                    currentLatitude = String.format(Locale.ENGLISH, "%f", mLastLocation.getLatitude());
                    currentLongitude = String.format(Locale.ENGLISH, "%f", mLastLocation.getLongitude());

                } else {
                    Cm.showSmallToast(ctx, Cm.getStrFrmRes(ctx, R.string.no_location_detected));
                }
            }
        });
    }

    @OnClick(R.id.calenderImg)
    void calenderClick() {
        Intent i = new Intent(this, CalenderDisplay.class);
        startActivityForResult(i, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception here, such as null result data, is printed and the screen keeps its old
        // state.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    startDateValue = data.getStringExtra("StartDate");
                    endSDateValue = data.getStringExtra("EndDate");
                    Log.d("DateSelection", startDateValue + ", " + endSDateValue);
                    if (Cm.isConnected(NetworkEarnings.this)) {
                        // Resetting firstLoader shows the dialog again for the new range's first
                        // page.
                        firstLoader = false;
                        pageNo = 1;
                        // start a fresh list for the newly selected date range
                        levareCashTransJa = new JSONArray();
                        // Without this, showLevareCashTransAdapted would notify the old adapter,
                        // which still holds the discarded array.
                        levareCashAdapted = null;
                        getTransApi();
                    } else {
                        // Offline, the new dates are kept but the list is not reloaded.
                        Toast.makeText(NetworkEarnings.this, R.string.noInternetConnection, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
