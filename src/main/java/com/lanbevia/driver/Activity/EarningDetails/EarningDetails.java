/*
 * Shows a driver's wallet balance, trip earnings and network earnings, and links to screens with
 * more detail. onCreate binds the views, builds the progress dialog and the presenter, then asks
 * the presenter for the earnings of the driver id saved in preferences. The presenter calls back
 * into showProgress, hideProgress, showErrorOnNetwork and showEarningObject on this activity. Taps
 * on the three layouts open MyEarnings, NetworkEarnings and PayoutHistory.
 */
package com.lanbevia.driver.Activity.EarningDetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanbevia.driver.Activity.MyEarning.MyEarnings;
import com.lanbevia.driver.Activity.MyEarningUpdate.NetworkEarnings;
import com.lanbevia.driver.Activity.PayoutHistory.PayoutHistory;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import org.json.JSONObject;

public class EarningDetails extends AppCompatActivity implements IEarningDetails{
    LinearLayout lowerHeaderLl;
    TextView myTrips;
    ImageView fArrow;
    TextView type;
    ImageView back;
    TextView headerText;
    TextView accountBalance;
    TextView tripEarnings;
    TextView networkEarning;
    LinearLayout tripEarningLayout;
    LinearLayout networkEarningLayout;
    LinearLayout payoutHistory;
    private EarningDetails ctx;
    private EarningDetailsPresenter earningDetailsPresenter;
    /**
     * Prefix put before each amount; it stays empty until a reply supplies currencySymbol.
     */
    private String currencySymbol="";
    TransparentProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_details);
        ctx = this;
        // Binding has to come before the view calls below, because the view fields are null until
        // it runs.
        ButterKnife.bind(this);
        fArrow.setVisibility(View.GONE);
        headerText.setText(getResources().getString(R.string.myEarningText));
        // The dialog must exist before the presenter starts its request, since showEarningDetails
        // calls showProgress at once.
        progressDialog = new TransparentProgressDialog(EarningDetails.this, R.drawable.loader, "");
        earningDetailsPresenter = new EarningDetailsPresenter(this,this);
        // The driver id is read from saved preferences each time the screen is created and sent as
        // the request key.
        int driverId = Helper.loadSavedPreferenceInteger("driverId",this);
        earningDetailsPresenter.showEarningDetails(driverId);
        tripEarningLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EarningDetails.this, MyEarnings.class);
                startActivity(i);
            }
        });
        networkEarningLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EarningDetails.this, NetworkEarnings.class);
                startActivity(i);
            }
        });
        payoutHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EarningDetails.this, PayoutHistory.class);
                startActivity(i);
            }
        });
    }

    /**
     * Called by the binding class when the back view is tapped; finishing returns to the previous
     * screen.
     */
    void backClick(View view){
        finish();
    }

    @Override
    public void showEarningObject(JSONObject earningDetailsResult) {
        System.out.println("Earning object is "+earningDetailsResult);
        // Each amount is the currency symbol joined to the raw string, e.g. symbol "$" and
        // walletAmount "12.50" give "$12.50"; a missing amount gives just the symbol, because
        // optString returns an empty string.
        JSONObject jsonObjectPayoutDetails = earningDetailsResult.optJSONObject("payoutDetails");
        currencySymbol = jsonObjectPayoutDetails.optString("currencySymbol");
        accountBalance.setText(currencySymbol+jsonObjectPayoutDetails.optString("walletAmount"));
        networkEarning.setText(currencySymbol+jsonObjectPayoutDetails.optString("networkEarning"));
        tripEarnings.setText(currencySymbol+jsonObjectPayoutDetails.optString("tripEarning"));
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showErrorOnNetwork(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * The presenter reports success only through showEarningObject, so a plain result message is
     * not shown here.
     */
    @Override
    public void showResult(String result) {

    }
}
