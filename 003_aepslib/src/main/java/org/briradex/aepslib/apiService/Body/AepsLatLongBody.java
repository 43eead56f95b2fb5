/*
 * A Gson data holder that repeats the key and BC fields of AepsAuthorizedClientBody and adds the
 * position; each field goes out under its @SerializedName key, and the setters only assign.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of LatLong: the BC position sent before a service is opened.
 */
public class AepsLatLongBody {
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("phone1")
    @Expose
    public String phone1;
    /**
     * The coordinates travel as strings, so their format is whatever the caller produces, as with
     * the "" + value conversion used for the Airtel agent details.
     */
    @SerializedName("latitude")
    @Expose
    public String latitude;
    @SerializedName("longitude")
    @Expose
    public String longitude;

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
