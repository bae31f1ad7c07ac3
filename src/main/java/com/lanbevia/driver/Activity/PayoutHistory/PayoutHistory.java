/*
 * Activity that shows a driver's payout totals and transaction list. onCreate binds the views and
 * creates a PayoutHistoryPresenter. It then asks that presenter for the saved driver's payouts
 * with no date range. The presenter calls back on this activity's IPayoutHistory methods: progress
 * show and hide, an error toast, or showResult. showResult fills four balance fields and attaches
 * a LevareCashAdapter built from the response's "list" array.
 */
package com.lanbevia.driver.Activity.PayoutHistory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayoutHistory extends AppCompatActivity implements IPayoutHistory {
    public static final int REQUEST_CODE = 1;
    PayoutHistoryPresenter payoutHistoryPresenter;
    TextView headerText, lastweekPayout, accountBalance, creditBalance, debitBalance;
    ImageView calenderImg, back;
    RecyclerView tripPayoutHistory;
    LinearLayoutManager linearLayoutManager;
    TransparentProgressDialog progressDialog;
    private LevareCashAdapter levareCashAdapter;
    /**
     * Both empty, so the presenter sends only driverId and no date range.
     */
    String startDateValue = "", endSDateValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_history);
        // Must follow setContentView and come before any view field is used.
        // PayoutHistory_ViewBinding fills those fields from the inflated layout.
        ButterKnife.bind(this);
        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");
        headerText.setText(getResources().getString(R.string.payoutHistory));
        calenderImg.setVisibility(View.GONE);
        payoutHistoryPresenter = new PayoutHistoryPresenter(this, this);
        // The request goes out before the layout manager is set. The adapter is only attached
        // later, in showResult, once the response arrives.
        payoutHistoryPresenter.showEarningDetails(Helper.loadSavedPreferenceInteger("driverId", PayoutHistory.this), startDateValue, endSDateValue);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        tripPayoutHistory.setLayoutManager(linearLayoutManager);
        tripPayoutHistory.setItemAnimator(new DefaultItemAnimator());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The string variant from ShowHidePresenter does nothing on this screen.
     */
    @Override
    public void showResult(String s) {

    }

    /**
     * Reads only the first element of the data array. Its "finalpayout" array is read by position:
     * 0 credit, 1 debit, 2 last week, 3 account balance, each from its "sum". Its "currency"
     * object supplies the symbol. A missing key throws here, and the presenter's catch absorbs it.
     */
    @Override
    public void showResult(JSONArray payoutTypeJsonArray) {
        System.out.println("Payout History is "+payoutTypeJsonArray);
        JSONObject json = payoutTypeJsonArray.optJSONObject(0);
        JSONArray finalpayoutJsonArray=json.optJSONArray("finalpayout");
        JSONObject currencyObject = json.optJSONObject("currency");
        String currency = currencyObject.optString("currency");
        JSONObject creditBalanceObj=finalpayoutJsonArray.optJSONObject(0);
        // The currency is prepended with no space before the rounded sum.
        creditBalance.setText(currency+Cm.getRoundedDouble(Cm.getDoubleFromObject(creditBalanceObj,"sum"),2));
        JSONObject debitBalanceObj=finalpayoutJsonArray.optJSONObject(1);
        debitBalance.setText(currency+Cm.getRoundedDouble(Cm.getDoubleFromObject(debitBalanceObj,"sum"),2));
        JSONObject lastweek=finalpayoutJsonArray.optJSONObject(2);
        lastweekPayout.setText(currency+Cm.getRoundedDouble(Cm.getDoubleFromObject(lastweek,"sum"),2));
        JSONObject accountBalanceObj=finalpayoutJsonArray.optJSONObject(3);
        accountBalance.setText(currency+Cm.getRoundedDouble(Cm.getDoubleFromObject(accountBalanceObj,"sum"),2));
        // The same currency string goes to the adapter, which puts it before each row's own
        // currency field.
        levareCashAdapter = new LevareCashAdapter(PayoutHistory.this, json.optJSONArray("list"), currency);
        tripPayoutHistory.setAdapter(levareCashAdapter);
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
    public void showErrorOnNetwork(String s) {
        Toast.makeText(this,s,Toast.LENGTH_SHORT).show();
    }
}
