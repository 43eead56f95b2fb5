/*
 * Gson writes these seven values as JSON. The keys mix styles: "bc_id", "device_sn" and
 * "route_type" are snake case, and the rest are camel or lower case. The JSON uses the
 * @SerializedName key, so renaming a Java field changes nothing on the wire, but editing an
 * annotation does.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The UdfParams header of the Airtel initiate-transaction calls: the caller turns it into a JSON
 * string with Gson.
 */
public class UdfParamsAirtelAepsInitiateTxnBody {
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("bcIP")
    @Expose
    public String bcIP;
    @SerializedName("bcMobile")
    @Expose
    public String bcMobile;
    /**
     * No reference id is generated here; the caller supplies clientRefId, and the setter only
     * assigns it.
     */
    @SerializedName("clientRefId")
    @Expose
    public String clientRefId;
    /**
     * This field keeps the underscore in its Java name and its setter, setDevice_sn, as well as in
     * its key.
     */
    @SerializedName("device_sn")
    @Expose
    public String device_sn;
    /**
     * The Java name routeType maps to the key "route_type".
     */
    @SerializedName("route_type")
    @Expose
    public String routeType;
    @SerializedName("userid")
    @Expose
    public String userid;

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setBcIP(String bcIP) {
        this.bcIP = bcIP;
    }

    public void setBcMobile(String bcMobile) {
        this.bcMobile = bcMobile;
    }

    public void setClientRefId(String clientRefId) {
        this.clientRefId = clientRefId;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
