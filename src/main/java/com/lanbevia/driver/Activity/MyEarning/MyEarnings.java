/*
 * Shows a driver's earnings summary and a paged list of trips for a date range, which is today by
 * default. onCreate creates MyEarningPresenter and requests page 1; the presenter then calls back
 * into showEarningResult, showEarningObject, showResult, showErrorOnNetwork and the progress
 * methods. Scrolling to the end requests the next page, guarded by isLoading and isLastPage.
 * Choosing a range in CalenderDisplay resets paging and the list before asking again, and tapping
 * a row opens NetworkDetails for that trip's id.
 */
package com.lanbevia.driver.Activity.MyEarning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevia.driver.Activity.CalenderView.CalenderDisplay;
import com.lanbevia.driver.Activity.LoginPage.LoginPage;
import com.lanbevia.driver.Activity.MyEarning.NetworkEarningDetails.NetworkDetails;
import com.lanbevia.driver.Activity.MyEarningUpdate.NetworkEarnings;
import com.lanbevia.driver.Fragment.FragmentDrawer;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.RecyclerTouchListener;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class MyEarnings extends AppCompatActivity implements IMyEarning {
    @BindView(R.id.belowHeaderLayout)
    LinearLayout belowHeaderLayout;
    @BindView(R.id.earning_amount)
    TextView earningAmount;
    @BindView(R.id.network_amount)
    TextView networkAmount;
    @BindView(R.id.header_txt)
    TextView headerText;
    @BindView(R.id.currentDate)
    TextView currentDate;
    @BindView(R.id.completeTrips)
    TextView completeTrips;
    @BindView(R.id.onlineHours)
    TextView onlineHours;
    @BindView(R.id.myEarning)
    TextView myEarning;
    @BindView(R.id.earningList)
    RecyclerView earningList;
    @BindView(R.id.emptyText)
    TextView emptyText;
    @BindView(R.id.loader_layout)
    RelativeLayout loaderRl;
    /**
     * The page to request next. It grows only when a page with at least one trip arrives, and it
     * returns to 1 when a new range is chosen.
     */
    private int pageNo = 1;
    LinearLayoutManager linearLayoutManager;
    MyEarningPresenter earningPresenter;
    private MyEarningAdapter myEarningAdapter;
    /**
     * isLoading blocks a second request while one is pending and is cleared in hideProgress.
     * isLastPage is set when a scroll request starts and cleared only by a non-empty page, so an
     * empty page or an error stops further paging.
     */
    boolean isLoading = false;
    boolean isLastPage = false;
    /**
     * Lets the full-screen progress dialog show only for the first request of a range; later pages
     * show the loaderRl spinner instead.
     */
    boolean firstLoader = false;
    /**
     * The same list object is handed to the adapter, so appending here and then notifying the
     * adapter updates the rows.
     */
    ArrayList<MyEarningTripsModel> earningTripsModels = new ArrayList<>();
    TransparentProgressDialog progressDialog;
    /**
     * Both start as today's date, so the first request sends today as both the start and the end.
     */
    String startDateValue = "", endSDateValue = "";
    public static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earnings);
        ButterKnife.bind(this);
        headerText.setText(this.getResources().getString(R.string.earningText));
        belowHeaderLayout.setVisibility(View.GONE);
        // Locale.US keeps the digits and layout of yyyy-MM-dd fixed whatever the device locale is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        currentDate.setText(simpleDateFormat.format(new Date()));
        startDateValue = simpleDateFormat.format(new Date());
        endSDateValue = simpleDateFormat.format(new Date());
        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        earningList.setLayoutManager(linearLayoutManager);
        earningList.setItemAnimator(new DefaultItemAnimator());
        earningPresenter = new MyEarningPresenter(this, this);
        // Without a connection no request is made, and only a toast is shown.
        if (Cm.isConnected(this)) {
            earningPresenter.showEarningDetails(Helper.loadSavedPreferenceInteger("driverId", this), pageNo, startDateValue, endSDateValue);
        } else {
            Toast.makeText(this, R.string.noInternetConnection, Toast.LENGTH_SHORT).show();
        }
        earningList.addOnItemTouchListener(new RecyclerTouchListener(MyEarnings.this, earningList, new FragmentDrawer.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                try {
                    Intent i = new Intent(MyEarnings.this, NetworkDetails.class);
                    // The position indexes the shared list. A missing or non-integer tripId makes
                    // getInt throw, and the catch means nothing opens.
                    i.putExtra("TripId", String.valueOf(earningTripsModels.get(position).getTrip().getInt("tripId")));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        earningList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                Log.d("ScrollPosition11", visibleItemCount + "");
                Log.d("ScrollPosition33", totalItemCount + "");
                Log.d("ScrollPosition22", firstVisibleItemPosition + "");
                // load the next page once the end of the list is reached
                if (!isLoading && !isLastPage) {
                    // Fires when the last item is on screen: with 5 visible children starting at
                    // position 15 of 20 items, 5 + 15 >= 20. A first visible position below 0
                    // means there is no visible item, so that case is skipped.
                    if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount) && (firstVisibleItemPosition >= 0)) {
                        isLoading = true;
                        // Set before the reply arrives, so further scrolling cannot send the same
                        // request again.
                        isLastPage = true;
                        setViewBasedOnLoading();
                        // pageNo was already advanced by the previous non-empty page, so this asks
                        // for the page after it.
                        earningPresenter.showEarningDetails(Helper.loadSavedPreferenceInteger("driverId", MyEarnings.this), pageNo, startDateValue, endSDateValue);

                    }
                }
            }
        });
    }

    private void setViewBasedOnLoading() {
        // Turns the view one full circle around its center every 1000 ms, repeating until the
        // animation is cleared.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        // The spinner is shown while a page is loading; otherwise it is hidden and its animation
        // is stopped.
        if (isLoading) {
            loaderRl.setVisibility(View.VISIBLE);
            loaderRl.startAnimation(rotate);
        } else {
            loaderRl.setVisibility(View.GONE);
            loaderRl.clearAnimation();
        }
    }

    @Override
    public void showEarningObject(ArrayList<MyEarningTripsModel> myearningTripsModels) {
        // A non-empty page is appended, advances pageNo and re-enables paging. The adapter is
        // created on the first such page and only notified after that.
        if (myearningTripsModels.size() > 0) {
            emptyText.setVisibility(View.GONE);
            earningList.setVisibility(View.VISIBLE);
            earningTripsModels.addAll(myearningTripsModels);
            pageNo = pageNo + 1;
            isLastPage = false;
            if (myEarningAdapter == null) {
                myEarningAdapter = new MyEarningAdapter(this, earningTripsModels);
                earningList.setAdapter(myEarningAdapter);
            } else {
                myEarningAdapter.notifyDataSetChanged();
            }

        } else {
            // An empty first page shows the empty text. An empty later page leaves the shown rows
            // in place and keeps isLastPage set.
            if (pageNo == 1) {
                earningTripsModels.clear();
                earningList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showEarningResult(JSONObject jsonObject) {
        // Each line is a resource label followed by a report value, and missing keys read as empty
        // text. For example, currency $ and tripEarning 12.50 give the earnings label, a colon,
        // then $12.50.
        completeTrips.setText(Cm.getStrFrmRes(this, R.string.completedTrips) + jsonObject.optString("tripCount"));
        onlineHours.setText(Cm.getStrFrmRes(this, R.string.onlineHrsTxt) + jsonObject.optString("onlineTime"));
        myEarning.setText(Cm.getStrFrmRes(this, R.string.tripEarningText) + ":" + jsonObject.optString("currency") + jsonObject.optString("tripEarning"));
    }

    @Override
    public void showProgress() {
        // After the first call the dialog is skipped, so later pages rely on the loaderRl spinner
        // set by setViewBasedOnLoading.
        if (!firstLoader) {
            progressDialog.show();
            firstLoader = true;
        }
    }

    @Override
    public void hideProgress() {
        try {
            // The check makes a call with no dialog showing, as on later pages, leave the dialog
            // alone; any failure to dismiss is only printed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing isLoading lets the next scroll to the end send a request again, if isLastPage
        // has been cleared.
        isLoading = false;
        setViewBasedOnLoading();
    }

    @Override
    public void showResult(String message) {
        // Only the presenter's Empty signal is acted on; other messages are ignored.
        if (message.equalsIgnoreCase("Empty")) {
            earningTripsModels.clear();
            earningList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorOnNetwork(String errorMessage) {
        // Only the text 401 leads to Cm.Logout and a switch to LoginPage that finishes this
        // screen; other error messages are not shown.
        if (errorMessage.equals("401")) {
            Cm.Logout(this);
            Intent lanbevia = new Intent(this, LoginPage.class);
            startActivity(lanbevia);
            finish();
        }
    }

    @OnClick(R.id.nextIc)
    void nextScreen() {
        Intent i = new Intent(this, NetworkEarnings.class);
        startActivity(i);
    }

    @OnClick(R.id.back_img)
    void backClick(View v) {
        finish();
    }

    @OnClick(R.id.calenderImg)
    void calenderClick() {
        Intent i = new Intent(this, CalenderDisplay.class);
        // REQUEST_CODE lets onActivityResult pick out the calendar's reply.
        startActivityForResult(i, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case REQUEST_CODE:
                    // Make sure the request was successful
                    if (resultCode == Activity.RESULT_OK) {
                        // The range arrives in the StartDate and EndDate extras. A null intent
                        // throws here, and the outer catch only prints the exception.
                        startDateValue = data.getStringExtra("StartDate");
                        endSDateValue = data.getStringExtra("EndDate");
                        Log.d("DateSelection", startDateValue + ", " + endSDateValue);
                        if (Cm.isConnected(this)) {
                            // The header shows the range as the start, a hyphen, then the end.
                            currentDate.setText(startDateValue + "-" + endSDateValue);
                            // A new range starts over: the dialog is allowed again, paging returns
                            // to page 1, and old rows are dropped from the list and the adapter
                            // before the request.
                            firstLoader = false;
                            pageNo = 1;
                            earningTripsModels.clear();
                            if (myEarningAdapter != null) myEarningAdapter.notifyDataSetChanged();
                            earningPresenter.showEarningDetails(Helper.loadSavedPreferenceInteger("driverId", this), pageNo, startDateValue, endSDateValue);
                        } else {
                            Toast.makeText(this, R.string.noInternetConnection, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
