/*
 * Models a service-availability reply parsed by Gson: a status, a status code, a device id, string
 * values under the keys AP, BE, MS, CW and CD, and three boolean live flags. Getters return the
 * fields unchanged.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceStatusResponse {

    public String getServiceAP() {
        return serviceAP;
    }

    @SerializedName("AP")
    @Expose
    public String serviceAP;

    public String getDeviceId() {
        return deviceId;
    }

    @SerializedName("deviceid")
    @Expose
    public String deviceId;

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getServiceBE() {
        return serviceBE;
    }

    public String getServiceMS() {
        return serviceMS;
    }

    public String getServiceCW() {
        return serviceCW;
    }

    public String getServiceCD() {
        return serviceCD;
    }

    public boolean getIsServiceLive() {
        return isServiceLive;
    }

    @SerializedName("status")
    @Expose
    public String status;
    /**
     * Gson matches keys case-sensitively, so this reads StatusCode and not the lowercase
     * statuscode used by the list replies.
     */
    @SerializedName("StatusCode")
    @Expose
    public String statusCode;
    @SerializedName("BE")
    @Expose
    public String serviceBE;
    @SerializedName("MS")
    @Expose
    public String serviceMS;
    @SerializedName("CW")
    @Expose
    public String serviceCW;
    @SerializedName("CD")
    @Expose
    public String serviceCD;
    /**
     * When the key is missing, the field keeps Java's boolean default of false, so an absent flag
     * reads the same as an explicit false.
     */
    @SerializedName("isservicelive")
    @Expose
    public boolean isServiceLive;
    @SerializedName("isicicilive")
    @Expose
    public boolean isIciciLive;
    @SerializedName("iskotaklive")
    @Expose
    public boolean isKotakLive;

    public boolean getIsIciciLive() {
        return isIciciLive;
    }

    public boolean getIsKotakLive() {
        return isKotakLive;
    }
}
