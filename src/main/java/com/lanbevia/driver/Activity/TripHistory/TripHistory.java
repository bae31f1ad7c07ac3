/*
 * Lists the driver's past trips in a scrolling list that loads one page at a time and opens the
 * tapped trip. onCreate sets up the list and presenter, then asks for page 1; reaching the end of
 * the list asks for the next page, and results return through the ITripHistory callbacks. pageNo,
 * isLoading and isLastPage together gate paging: a request goes out only when neither flag is set,
 * and showListResult, hideProgress, showErrorOnNetwork or the offline branch release them. Rows
 * with status 8002, 8003 or 8004 open TripRunning and close this screen; others open TripDetails.
 */
package com.lanbevia.driver.Activity.TripHistory;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbevia.driver.Activity.TripDetails.TripDetails;
import com.lanbevia.driver.Activity.TripRunningStatus.TripRunning;
import com.lanbevia.driver.Fragment.FragmentDrawer;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.RecyclerTouchListener;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import java.util.ArrayList;

public class TripHistory extends AppCompatActivity implements ITripHistory {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.headerText)
    TextView headerText;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.right)
    TextView right;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.triphistoryRv)
    RecyclerView triphistoryRv;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.noTripTxt)
    TextView noTripTxt;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.loaderRl)
    RelativeLayout loaderRl;

    /**
     * Kept in a field because the scroll listener reads its child count and first visible
     * position.
     */
    LinearLayoutManager linearLayoutManager;
    TripHistoryPresenter tripHistoryPresenter;
    /**
     * Shared by reference with the adapter, which reads it directly, so rows are added here and
     * then announced with notifyDataSetChanged; click positions index into this same list.
     */
    ArrayList<TripHistoryModel> triphistoryList = new ArrayList<>();
    private TripHistory ctx;
    TransparentProgressDialog progressDialog;
    private TripHistoryAdapter tripHistoryAdapter;

    /**
     * Page to ask for next; advanced only when a non-empty page arrives, so a failed or empty
     * request asks for the same page again.
     */
    private int pageNo = 1;

    /**
     * True from a scroll-triggered request until hideProgress, and drives the rotating inline
     * loader.
     */
    boolean isLoading = false;
    /**
     * Set true while a request is running, which blocks further scroll triggers. Cleared when a
     * non-empty page arrives or the request fails or cannot be sent.
     */
    boolean isLastPage = false;

    /**
     * Set after the first showProgress so the blocking dialog appears once; later pages show only
     * the inline loader.
     */
    boolean firstLoader = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_history);

        ctx = TripHistory.this;
        Cm.setFontAndButterKnifeBinding(this, R.id.mainLayout);

        headerText.setText(Cm.getStrFrmRes(ctx, R.string.tripHistoryTxt));

        right.setVisibility(View.GONE);


        progressDialog = new TransparentProgressDialog(TripHistory.this, R.drawable.loader, "");

        linearLayoutManager = new LinearLayoutManager(TripHistory.this, LinearLayoutManager.VERTICAL, false);
        triphistoryRv.setLayoutManager(linearLayoutManager);
        triphistoryRv.setItemAnimator(new DefaultItemAnimator());

        // Created before the first request, which uses it immediately.
        tripHistoryPresenter = new TripHistoryPresenter(this, this);

        // The first request leaves isLoading false, so the inline loader stays hidden for page 1
        // and only the dialog can show.
        getHistoryList();

        triphistoryRv.addOnItemTouchListener(new RecyclerTouchListener(this, triphistoryRv, new FragmentDrawer.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                try {

                    // If Cm.mLastLocation is null the TripRunning branch throws, the catch below
                    // takes it and the tap does nothing.
                    if (triphistoryList.get(position).getTripDetails_jo().getInt("tripStatusId") == 8004 || triphistoryList.get(position).getTripDetails_jo().getInt("tripStatusId") == 8002 || triphistoryList.get(position).getTripDetails_jo().getInt("tripStatusId") == 8003) {

                        // This branch passes the trip JSON, ids, the driver's last known position
                        // and passenger JSON, then finishes this screen.
                        Intent tripMap = new Intent(TripHistory.this, TripRunning.class);
                        tripMap.putExtra("RunningStatus", "History");
                        tripMap.putExtra("HistoryModel", triphistoryList.get(position).getTripDetails_jo().toString());

                        tripMap.putExtra("TripId", triphistoryList.get(position).getTripDetails_jo().getInt("tripId"));
                        tripMap.putExtra("TripStatusId", triphistoryList.get(position).getTripDetails_jo().getInt("tripStatusId"));
                        tripMap.putExtra("DriverLatitude", String.valueOf(Cm.mLastLocation.getLatitude()));
                        tripMap.putExtra("DriverLongitude", String.valueOf(Cm.mLastLocation.getLongitude()));
                        tripMap.putExtra("PassengerDetails", triphistoryList.get(position).getPassengerDetails_jo().toString());
                        startActivity(tripMap);
                        finish();
                    } else {
                        // These extra keys must match the ones TripDetails reads; all four values
                        // are JSON text.
                        Intent intent = new Intent(TripHistory.this, TripDetails.class);
                        Bundle b = new Bundle();
                        b.putSerializable("TripDetails", triphistoryList.get(position).getTripDetails_jo().toString());
                        b.putSerializable("PassengerDetails", triphistoryList.get(position).getPassengerDetails_jo().toString());
                        b.putSerializable("VehicleDetails", triphistoryList.get(position).getVehicleDetails_jo().toString());
                        b.putSerializable("ServiceDetails", triphistoryList.get(position).getServiceDetails_jo().toString());
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        triphistoryRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // End check: with 10 items, first visible 6 and 4 visible, 6 + 4 >= 10 fires;
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, which the
                // second test excludes.
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                Log.d("ScrollPosition11", visibleItemCount + "");
                Log.d("ScrollPosition33", totalItemCount + "");
                Log.d("ScrollPosition22", firstVisibleItemPosition + "");


                if (!isLoading && !isLastPage) {
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                        isLoading = true;
                        // Marks the list as finished until showListResult sees a non-empty page or
                        // the request fails, so repeated scroll events cannot queue duplicate
                        // requests.
                        isLastPage = true;

                        setViewBasedOnLoading();

                        getHistoryList();

                    }
                }
            }
        });

    }

    private void getHistoryList() {
        // When offline, only a toast is shown, no request is made and paging is released.
        if (Cm.isConnected(TripHistory.this)) {
            // The driver id comes from saved preferences; pageNo is not advanced here.
            tripHistoryPresenter.showTripHistory(Helper.loadSavedPreferenceInteger("driverId", TripHistory.this), pageNo);

        } else {
            Toast.makeText(TripHistory.this, R.string.noInternetConnection, Toast.LENGTH_SHORT).show();
            isLastPage = false;
            hideProgress();
        }
    }

    @Override
    public void showResult(String message) {

    }


    @Override
    public void showListResult(String message, ArrayList<TripHistoryModel> filterList) {

        Log.d("TripList", filterList.toString());

        // A non-empty page is appended and reopens paging; an empty page leaves isLastPage true,
        // so scrolling stops asking for more.
        if (filterList.size() > 0) {
            triphistoryRv.setVisibility(View.VISIBLE);
            noTripTxt.setVisibility(View.GONE);

            pageNo++;
            isLastPage = false;

            triphistoryList.addAll(filterList);

            showTripHistoryAdapter();

        } else {
            // Only an empty first page switches to the no-trips message; an empty later page keeps
            // the rows already shown.
            if (pageNo == 1) {

                triphistoryList.clear();

                triphistoryRv.setVisibility(View.GONE);
                noTripTxt.setVisibility(View.VISIBLE);

                Log.d("TripList2", filterList.toString());

                triphistoryRv.setVisibility(View.GONE);
                noTripTxt.setVisibility(View.VISIBLE);
            }
        }

    }

    private void showTripHistoryAdapter() {

        // The adapter is created on the first non-empty page; later pages only refresh it, since
        // it already holds the same list.
        if (tripHistoryAdapter == null) {
            tripHistoryAdapter = new TripHistoryAdapter(TripHistory.this, triphistoryList);
            triphistoryRv.setAdapter(tripHistoryAdapter);
        } else {
            tripHistoryAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showProgress() {
        // Only the first call shows the dialog.
        if (!firstLoader) {
            progressDialog.show();
            firstLoader = true;
        }
    }

    @Override
    public void hideProgress() {
        // Dismiss errors are swallowed so the flag below is always reset.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clearing isLoading lets the scroll listener trigger again, once isLastPage has also been
        // released.
        isLoading = false;
        setViewBasedOnLoading();
    }

    @Override
    public void showErrorOnNetwork(String message) {
        Toast.makeText(TripHistory.this, message, Toast.LENGTH_SHORT).show();
        // The failed page is asked again on the next scroll.
        isLastPage = false;
    }


    private void setViewBasedOnLoading() {
        // A fresh animation is built on each call: one full turn about the view's centre per
        // second, repeated until cleared.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);

        if (isLoading) {
            loaderRl.setVisibility(View.VISIBLE);
            loaderRl.startAnimation(rotate);

        } else {
            loaderRl.setVisibility(View.GONE);
            loaderRl.clearAnimation();
        }
    }


    /**
     * Bound by ButterKnife to clicks on the back view.
     */
    @OnClick(R.id.back)
    void backClick(View v) {
        finish();
    }
}
