/*
 * Builds the navigation drawer's menu and routes taps on its rows to the app's screens.
 * onCreateView stores the context in the static ctx, builds the ten-entry title list through
 * getData, and attaches a RecyclerTouchListener whose callback maps each row position to an action
 * before closing the drawer. The last row opens a confirmation dialog that sends a logout request
 * through LogoutPresenter. The presenter reports back through the ShowHidePresenter methods here,
 * which use the progress dialog created in that same branch.
 */
package com.lanbevia.driver.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbevia.driver.Activity.Database.DbHelper;
import com.lanbevia.driver.Activity.Documents.DocumentsActivity;
import com.lanbevia.driver.Activity.EarningDetails.EarningDetails;
import com.lanbevia.driver.Activity.Logout.LogoutPresenter;
import com.lanbevia.driver.Activity.MyNetworkUpdated.MyNetwork;
import com.lanbevia.driver.Activity.ReferDriver.ReferDriver;
import com.lanbevia.driver.Activity.Settings.SettingsScreen;
import com.lanbevia.driver.Activity.Support.SupportActivity;
import com.lanbevia.driver.Activity.TripHistory.TripHistory;
import com.lanbevia.driver.Activity.UserProfile.UserProfile;
import com.lanbevia.driver.NavigationAdapter.NavDrawerItem;
import com.lanbevia.driver.NavigationAdapter.NavigationDrawerAdapter;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.ShowHidePresenter;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class FragmentDrawer extends Fragment implements ShowHidePresenter {

    /**
     * Rebuilt by setValuesOfList on every getData call; because it is static, it is shared by all
     * instances.
     */
    private static String[] textString;

    private RecyclerView recyclerView;

    private NavigationDrawerAdapter adapter;
    /**
     * Static context read by setValuesOfList; it must be assigned before getData runs, which
     * onCreateView does.
     */
    static Context ctx;
    TransparentProgressDialog progressDialog;
    LogoutPresenter logoutPresenter;
    DbHelper dbHelper;

    /**
     * Turns the current title array into one NavDrawerItem per title, in order, so list index
     * equals the position handled in the click callback; for example, index 9 is the logout title.
     */
    public static List<NavDrawerItem> getData() {
        setValuesOfList();
        List<NavDrawerItem> data = new ArrayList<NavDrawerItem>();
        for (int i = 0; i < textString.length; i++) {
            NavDrawerItem navItem = new NavDrawerItem();
            navItem.setTitle(textString[i]);
            data.add(navItem);
        }
        return data;
    }

    /**
     * Reads the ten drawer titles from string resources through Cm using ctx, then copies them
     * into textString in the same order the click positions expect.
     */
    private static void setValuesOfList() {
        ArrayList<String> string = new ArrayList<>();
        string.add(Cm.getStrFrmRes(ctx, R.string.title_home));
        string.add(Cm.getStrFrmRes(ctx, R.string.earningText));
        string.add(Cm.getStrFrmRes(ctx, R.string.myNetworkText));
        string.add(Cm.getStrFrmRes(ctx, R.string.inviteHeaderText));
        string.add(Cm.getStrFrmRes(ctx, R.string.tripHistoryTxt));
        string.add(Cm.getStrFrmRes(ctx, R.string.settings));
        string.add(Cm.getStrFrmRes(ctx, R.string.documents));
        string.add(Cm.getStrFrmRes(ctx, R.string.support));
        string.add(Cm.getStrFrmRes(ctx, R.string.profile));
        string.add(Cm.getStrFrmRes(ctx, R.string.logout));
        textString = new String[string.size()];
        for (int i = 0; i < string.size(); i++)
            textString[i] = string.get(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        dbHelper = new DbHelper(getActivity());
        // Assigned before getData two lines below, because setValuesOfList resolves its strings
        // with this static context.
        ctx = getContext();
        recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);
        adapter = new NavigationDrawerAdapter(getActivity(), getData());

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The listener reports taps by row position, so the if-chain below depends on the order of
        // titles in setValuesOfList.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Position 0 starts nothing, but like every other row it still reaches the
                // drawer-closing code at the end.
                if (position == 0) {//HOME

                } else if (position == 1) {//EARNING
                    startActivity(new Intent(getActivity(), EarningDetails.class));

                } else if (position == 2) {//MYNETWORK
                    startActivity(new Intent(getActivity(), MyNetwork.class));

                } else if (position == 3) {//INVITE SECTION
                    startActivity(new Intent(getActivity(), ReferDriver.class));

                } else if (position == 4) {//TRIP HISTORY
                    startActivity(new Intent(getActivity(), TripHistory.class));

                } else if (position == 5) {//SETTING
                    // Settings is opened through a Cm helper rather than through startActivity.
                    Cm.openNextActButDontFinish(ctx, SettingsScreen.class);

                } else if (position == 6) {//DOCUMENT
                    startActivity(new Intent(getActivity(), DocumentsActivity.class));

                }else if (position == 7) {// Help support
                    startActivity(new Intent(getActivity(),SupportActivity.class));

                }else if (position == 8) {//PROFILE
                    startActivity(new Intent(getActivity(), UserProfile.class));

                } else if (position == 9) {//LOGOUT
                    // Created before the presenter exists so that showProgress and hideProgress
                    // have a dialog to act on when the logout request runs.
                    progressDialog = new TransparentProgressDialog(getContext(), R.drawable.loader, "");
                    String androidId;
                    // The device's Android ID is sent together with the driver id in the logout
                    // request.
                    androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    // Without a connection, only a toast is shown and no dialog or presenter is
                    // created.
                    if (Cm.isConnected(getContext())) {
                        logoutPresenter = new LogoutPresenter(getContext(), FragmentDrawer.this);
                        final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                        LayoutInflater inflater = getLayoutInflater();
                        final View appLayout = inflater.inflate(R.layout.dialog_checklogin, null);
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView appText = (TextView) appLayout.findViewById(R.id.appText);
                        appText.setText(Cm.getStrFrmRes(ctx, R.string.logoutString));
                        TextView cancelText = (TextView) appLayout.findViewById(R.id.cancelText);
                        TextView modeText = (TextView) appLayout.findViewById(R.id.modeText);
                        // The custom layout is set after show(), once the dialog has been built,
                        // so it replaces the default alert content.
                        alertDialog.show();
                        alertDialog.setContentView(appLayout);
                        // The view with id modeText only closes the dialog, without logging out.
                        modeText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        // The view with id cancelText performs the logout: it reads the stored
                        // integer driverId from preferences, converts it to text, and passes it to
                        // makeLogout with the Android ID.
                        cancelText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String driverId = String.valueOf(Helper.loadSavedPreferenceInteger("driverId", getContext()));
                                logoutPresenter.makeLogout(driverId, androidId);
                                alertDialog.dismiss();
                            }
                        });

                    } else {
                        Toast.makeText(getContext(), R.string.noInternetConnection, Toast.LENGTH_SHORT).show();
                    }
                }

                // Runs after every tapped row, including logout; the host activity must contain a
                // DrawerLayout with id drawer_layout.
                DrawerLayout drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                drawerLayout.closeDrawer(GravityCompat.START);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return layout;
    }

    /**
     * These callbacks come from LogoutPresenter and rely on progressDialog having been assigned in
     * the logout branch.
     */
    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * A successful logout response hands off to Cm.completeLogoutFlow with the host activity; the
     * result text itself is not used.
     */
    @Override
    public void showResult(String result) {
        Cm.completeLogoutFlow(getActivity());
    }

    @Override
    public void showErrorOnNetwork(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Callback the touch listener uses to report taps and long presses, passing the adapter
     * position of the touched row.
     */
    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

    /**
     * Turns raw touch events on a RecyclerView into row clicks by way of a GestureDetector,
     * without consuming the events.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true marks a completed single tap, and that is what makes
                    // onInterceptTouchEvent report a click.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses are delivered from inside the detector callback, which looks up
                    // the row under the press point.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Every touch event is fed to the detector; a click is reported only when the event
            // lands on a row and the detector reports a single tap.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }

            // Returning false leaves the event to the RecyclerView, so scrolling and the child
            // views still receive it.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }


    /**
     * Callback type through which a host can receive drawer selections by view and position.
     */
    public static interface FragmentDrawerListener {
        public void onDrawerItemSelected(View view, int position);
    }
}
