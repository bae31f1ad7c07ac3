/*
 * Callbacks a view implements to receive progress, success and error updates from service
 * selection.
 */
package com.lanbevia.driver.Activity.ServiceType.SelectedService;

public interface ISelectedServicePresenter {

    void selectedshowResult(String message);

    void selectedshowProgress();

    void selectedhideProgress();

    void selectedshowErrorOnNetwork(String message);
}
