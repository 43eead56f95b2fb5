/*
 * Gson writes six values as JSON for the first e-KYC call: the BC id, the mobile, the Aadhaar and
 * PAN numbers, and the location. The setters only assign, so no format, length or checksum is
 * checked, and any field never set stays null.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of gateway2ekycsendOTP: starts the BC e-KYC with Aadhaar, PAN and mobile.
 */
public class GetAepsEkycOtp {
    @SerializedName("Bcid")
    @Expose
    public String bcid;
    /**
     * The key is the all-lower-case "mobilenumber", unlike "mobileNumber" in the deposit bodies.
     * JSON keys are case-sensitive, so these are two different keys.
     */
    @SerializedName("mobilenumber")
    @Expose
    public String mobilenumber;
    @SerializedName("aadharnumber")
    @Expose
    public String aadharnumber;
    /**
     * Latitude and longitude are held as text, with no numeric check.
     */
    @SerializedName("latitude")
    @Expose
    public String latitude;
    @SerializedName("longitude")
    @Expose
    public String longitude;
    @SerializedName("pannumber")
    @Expose
    public String pannumber;

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public void setAadharnumber(String aadharnumber) {
        this.aadharnumber = aadharnumber;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPannumber(String pannumber) {
        this.pannumber = pannumber;
    }
}
