package com.lanbevia.driver.Utils;

/**
 * Progress and message calls that presenters make on their views.
 */
public interface ShowHidePresenter {

    void showProgress();

    void hideProgress();

    void showResult(String result);

    void showErrorOnNetwork(String error);
}
