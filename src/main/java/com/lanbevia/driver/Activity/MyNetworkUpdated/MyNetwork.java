/*
 * Shows a paged list of network members in a RecyclerView, along with a points count. onCreate
 * builds the presenter and requests page 1. A scroll listener requests the next page whenever the
 * last row comes into view. The presenter answers through showProgress, showListResult and
 * hideProgress. showListResult appends rows to myNetworkModels, advances pageNo and reopens
 * paging; hideProgress clears isLoading. isLoading and isLastPage together decide whether a scroll
 * may send another request.
 */
package com.lanbevia.driver.Activity.MyNetworkUpdated;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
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
import butterknife.OnClick;

import com.lanbevia.driver.Activity.CalenderView.CalenderDisplay;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyNetwork extends AppCompatActivity implements IMyNetwork {
    @BindView(R.id.myNetworkList)
    RecyclerView myNetworkList;
    /**
     * Always this activity; it is passed as the Context to Cm helpers, the presenter, the adapter
     * and the progress dialog.
     */
    MyNetwork ctx;
    MyNetworkPresenter myNetworkPresenter;
    MyNetworkAdapter myNetworkAdapter;
    /**
     * The adapter is given this same list object, so rows appended here appear after
     * notifyDataSetChanged without handing the adapter a new list.
     */
    ArrayList<MyNetworkModel> myNetworkModels = new ArrayList<>();
    @BindView(R.id.headerText)
    TextView headerText;
    @BindView(R.id.right)
    TextView rightIcon;
    @BindView(R.id.loaderRl)
    RelativeLayout loaderRl;

    @BindView(R.id.noListRl)
    RelativeLayout noListRl;
    /**
     * Next page to request; it starts at 1 and advances only after a page that has rows, so a
     * failed or empty page is asked for again only if paging is reopened.
     */
    private int pageNo = 1;
    @BindView(R.id.lowerHeaderLl)
    LinearLayout lowerHeaderLl;
    @BindView(R.id.myTrips)
    TextView myTrips;
    @BindView(R.id.type)
    TextView type;
    LinearLayoutManager linearLayoutManager;
    /**
     * isLoading blocks a second request while one is in flight. Scrolling clears isLastPage only
     * when a non-empty page arrives or no request could be sent. A failed or empty response
     * therefore stops further paging.
     */
    boolean isLoading = false;
    boolean isLastPage = false;
    /**
     * Once true, showProgress no longer shows the full-screen dialog, so only the first request
     * uses it; later pages rely on the loaderRl spinner.
     */
    boolean firstLoader = false;
    TransparentProgressDialog progressDialog;
    /**
     * Shown in type; it stays 0 until a response carries pointsDetails.
     */
    private int points = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_network);
        ctx = this;
        // Runs before any of the @BindView fields below are read.
        Cm.setFontAndButterKnifeBinding(ctx, R.id.mainLayout);
        headerText.setText(Cm.getStrFrmRes(ctx, R.string.myNetworkText));
        rightIcon.setVisibility(View.GONE);
        progressDialog = new TransparentProgressDialog(ctx, R.drawable.loader, "");
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myNetworkList.setLayoutManager(linearLayoutManager);
        myNetworkList.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(myNetworkList.getContext(), linearLayoutManager.getOrientation());
        myNetworkList.addItemDecoration(dividerItemDecoration);
        myNetworkPresenter = new MyNetworkPresenter(ctx, this);
        // Page 1 is requested before the scroll listener exists, so that first request cannot be
        // doubled by an early scroll.
        callMyNetworkListApi();
        myNetworkList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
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
                // Load the next page once the end of the list is reached
                if (!isLoading && !isLastPage && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                    isLoading = true;
                    // Setting isLastPage as well keeps repeated onScrolled calls from firing
                    // again. It is cleared only in showListResult for a non-empty page, or in the
                    // offline branch of callMyNetworkListApi.
                    isLastPage = true;
                    setViewBasedOnLoading();
                    callMyNetworkListApi();
                }
            }

        });
        // Fills the header with the starting value of 0 until a response supplies points.
        setBottomHeaderView();
    }

    private void setViewBasedOnLoading() {
        // Spins loaderRl about its own centre, one turn per 1000 ms, repeating until
        // clearAnimation in the else branch.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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
     * When offline, no request is made and paging is released, so a later scroll asks again.
     */
    private void callMyNetworkListApi() {
        if (Cm.isConnected(ctx)) {
            myNetworkPresenter.showNetworkList(pageNo);
        } else {
            isLastPage = false;
            // hideProgress clears isLoading and hides the spinner, so together with isLastPage =
            // false the next scroll can try again.
            hideProgress();
        }
    }

    @OnClick(R.id.back)
    void backClick(View view) {
        finish();
    }

    @OnClick(R.id.right)
    void rightClick() {
        startActivity(new Intent(ctx, CalenderDisplay.class));
    }

    @Override
    public void showProgress() {
        // Only the first call shows the dialog; later calls do nothing.
        if (!firstLoader) {
            progressDialog.show();
            firstLoader = true;
        }
    }

    @Override
    public void hideProgress() {
        // The presenter calls this after each response. Clearing isLoading here is what lets the
        // scroll listener send the next request.
        isLoading = false;
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setViewBasedOnLoading();
    }

    @Override
    public void showResult(String msg) {
        Cm.showSmallToast(ctx, msg);
    }

    @Override
    public void showErrorOnNetwork(String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showListResult(String msg, JSONObject dataObj) {
        try {
            // optJSONArray gives null when networkList is missing or is not an array; that case is
            // treated like an empty page and ends paging.
            JSONArray networkList = dataObj.optJSONArray("networkList");
            if (networkList != null) {
                if (networkList.length() > 0) {
                    // Advances once per page that has rows; for example, after rows arrive for
                    // page 1, the next scroll asks for page 2.
                    pageNo++;
                    isLastPage = false;
                    for (int i = 0; i < networkList.length(); i++) {
                        // Each row has its own try, because getInt and getString throw when a key
                        // is missing. Such a row is skipped, but the page still counts toward
                        // pageNo.
                        try {
                            JSONObject obj = networkList.getJSONObject(i);
                            int userId = obj.getInt("userId");
                            int typeId = obj.getInt("typeId");
                            String firstName = obj.getString("firstName");
                            String lastName = obj.getString("lastName");
                            String dialingCode = obj.getString("dialingCode");
                            String phone = obj.getString("phone");
                            String createDate = obj.getString("createDate");
                            String flagUrl = obj.getString("flagUrl");
                            String profilePic = obj.getString("profilePic");
                            myNetworkModels.add(new MyNetworkModel(userId, typeId, firstName, lastName, dialingCode, phone, createDate, flagUrl, profilePic));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    isLastPage = true;
                }
            } else {
                isLastPage = true;
            }
            // The empty view appears only when no rows have been collected across all pages; an
            // empty later page leaves the existing list showing.
            if (myNetworkModels.size() > 0) {
                setMyNetworkAdapter();
                myNetworkList.setVisibility(View.VISIBLE);
                noListRl.setVisibility(View.GONE);
            } else {
                myNetworkList.setVisibility(View.GONE);
                noListRl.setVisibility(View.VISIBLE);
            }
            // Points come from the first element of pointsDetails. When the array is absent or
            // empty, the previous value stays on screen.
            JSONArray array = dataObj.optJSONArray("pointsDetails");
            if (array!=null&& array.length()>0){
                points=Cm.insertZeroIfNull(array.getJSONObject(0), "points");
                setBottomHeaderView();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows points in type, and hides myTrips and lowerHeaderLl each time it runs.
     */
    private void setBottomHeaderView(){
        type.setText(points + "");
        myTrips.setVisibility(View.GONE);
        type.setVisibility(View.VISIBLE);
        lowerHeaderLl.setVisibility(View.GONE);
    }

    private void setMyNetworkAdapter() {
        // The first page with rows creates the adapter over the shared list; later pages only
        // notify it of changes.
        if (myNetworkAdapter == null) {
            myNetworkAdapter = new MyNetworkAdapter(ctx, myNetworkModels);
            myNetworkList.setAdapter(myNetworkAdapter);
        } else {
            myNetworkAdapter.notifyDataSetChanged();
        }
    }
}
