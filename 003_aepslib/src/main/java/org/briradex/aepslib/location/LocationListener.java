/*
 * Callback receiving coordinates and address as strings, flagging whether GPS supplied them.
 */
package org.briradex.aepslib.location;

public interface LocationListener {

    public void gotLocation(String latitude, String longitude, String address, boolean isFromGPS);
}
