package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments;

import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONObject;

/**
 * OnSuccess gets the first "data" object of the list reply; statusUpdated follows an accepted
 * status post.
 */
public interface IDriverDocumentsView extends ShowHidePresenter {
    void OnSuccess(JSONObject jsonObject);

    void statusUpdated();
}
