/*
 * Callback contract that receives a latitude and longitude pair to navigate to.
 */
package com.evlaren.notifyme.communicator;

public interface NavigateGetLocation {

    void navigate(double lat, double lng);
}
