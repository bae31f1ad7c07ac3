package com.lanbevia.driver.Activity.ServiceType.SelectedService;

import java.util.ArrayList;

/**
 * Contract for sending the driver's chosen services to the server; the result comes back through
 * ISelectedServicePresenter.
 */
public interface ISelectedService {

    /**
     * Every id in serviceIds is sent in the "services" JSON array, in list order.
     */
    void selectServices(String driverId, ArrayList<Integer> serviceIds);
}
