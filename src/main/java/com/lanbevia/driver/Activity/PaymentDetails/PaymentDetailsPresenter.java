/*
 * Sends a driver's bank-detail load and save requests through NetworkCallViaVolley and turns each
 * response into calls on the IPaymentDetails view. Both request methods set serviceType first, and
 * the shared listener reads it to pick the view callback, so routing follows the most recently
 * started request.
 */
package com.lanbevia.driver.Activity.PaymentDetails;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentDetailsPresenter implements IPaymentDetailsPresenter{
    private IPaymentDetails iPaymentDetails;
    private Context ctx;
    private NetworkCallViaVolley networkCallViaVolley;
    /**
     * Set to getDetail or saveDetail by the request methods; any value other than getDetail routes
     * a successful response to savePaymentDetails.
     */
    private String serviceType = "";

    public PaymentDetailsPresenter(Context ctx, IPaymentDetails iPaymentDetails) {

        this.iPaymentDetails = iPaymentDetails;
        this.ctx = ctx;
        // The listener field is initialized before the constructor body runs, so it is non-null
        // when passed here.
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);

    }

    /**
     * Handles every response: status 1 with a non-empty data array reaches a view callback chosen
     * by serviceType, status 1 with an empty array shows the message, and any other status shows
     * it through showErrorOnNetwork.
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener= new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestName, boolean isAuthorized, String json, String error) {
            System.out.println("PaymentDetail Resposne: " + json + " error:" + error);

            if (json != null) {
                Log.d("MyNetworkResponse", json);

                try {

                    JSONObject result = new JSONObject(json);

                    if (result.optInt("status") == 1) {
                        // getJSONArray throws when data is absent or not an array; the catch below
                        // swallows that and only the progress dialog is hidden.
                        JSONArray jsonArray = result.getJSONArray("data");
                        if (jsonArray != null) {
                            if (jsonArray.length() > 0) {
                                JSONObject resultJson = jsonArray.getJSONObject(0);
                                if(serviceType.equals("getDetail")){
                                    iPaymentDetails.getPaymentDetails(result.optString("msg"), resultJson);
                                }else {
                                    iPaymentDetails.savePaymentDetails(result.optString("msg"), resultJson);
                                }
                            } else
                                iPaymentDetails.showResult(result.optString("msg"));
                        } else
                            iPaymentDetails.showResult(result.optString("msg"));
                    } else
                        iPaymentDetails.showErrorOnNetwork(result.optString("msg"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null body with isAuthorized false starts the full logout flow; otherwise the
                // error text is shown.
                if (!isAuthorized) {
                    Cm.completeLogoutFlow(ctx);
                } else
                    iPaymentDetails.showResult(error);
            }
            // Runs after every branch, including swallowed parse errors, so a started progress
            // dialog is dismissed.
            iPaymentDetails.hideProgress();
        }
    };
    @Override
    public void getDriverBankDetails(String driverId) {
        iPaymentDetails.showProgress();
        serviceType = "getDetail";
        JSONObject jsonObject = new JSONObject();
        try{

            jsonObject.put("driverId",driverId);

            networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "getDriverBankDetails");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void saveDriverBankDetails(String driverId, String bankInfo, String accountHolderName, String sortCode, String accountNumber, String bsn) {
        serviceType = "saveDetail";
        JSONObject jsonObject = new JSONObject();
        try{

            // Checks fields in order and toasts only the first empty one; bsn is not checked. For
            // example, an empty holder name and sort code show only the holder-name message, and
            // serviceType has already changed even though nothing is sent.
            if(bankInfo==null || bankInfo.isEmpty()){
                Toast.makeText(ctx, "Please Enter Bank Name", Toast.LENGTH_SHORT).show();
            }else if(accountHolderName==null || accountHolderName.isEmpty()){
                Toast.makeText(ctx, "Please Enter Account Holder Name", Toast.LENGTH_SHORT).show();
            }else if(sortCode==null || sortCode.isEmpty()){
                Toast.makeText(ctx, "Please Enter Sort Code", Toast.LENGTH_SHORT).show();
            }else if(accountNumber==null || accountNumber.isEmpty()){
                Toast.makeText(ctx, "Please Enter Account Number", Toast.LENGTH_SHORT).show();
            }else {
                // Progress is shown only when a request is actually sent, because only a response
                // hides it.
                iPaymentDetails.showProgress();
                jsonObject.put("driverId", driverId);
                jsonObject.put("bankName", bankInfo);
                jsonObject.put("accountHolderName", accountHolderName);
                // The sort code is sent under the key shortCode, the same key getPaymentDetails
                // reads back.
                jsonObject.put("shortCode", sortCode);
                jsonObject.put("accountNumber", accountNumber);
                jsonObject.put("bsn", bsn);

                networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "saveDriverBankDetails");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
