/*
 * View callbacks for the cash-transaction screen: loader toggling, plain messages, and results
 * whose array may be null.
 */
package com.lanbevia.driver.Activity.MyEarningUpdate;

import org.json.JSONArray;

public interface ILevareCashTrans {
    void showResult(String msg, JSONArray jsonArray);
    void showMessage(String msg);
    void showLoader();
    void dismissLoader();
}
