/*
 * A Gson data holder of two strings, sent as bc_id and accesstoken; the setters only assign.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of AirtelAepsGetbanks: the BC and the Airtel access token of the current session.
 */
public class AirtelAepsGetbanksBody {
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    /**
     * The token travels as a field of the body, whereas the transaction calls pass it as a
     * separate argument.
     */
    @SerializedName("accesstoken")
    @Expose
    public String accesstoken;

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }
}
