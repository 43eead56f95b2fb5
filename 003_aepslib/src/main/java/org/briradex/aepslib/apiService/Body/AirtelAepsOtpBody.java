/*
 * Gson writes these two values as JSON under the keys "bc_id" and "bcMobile". The setters only
 * assign, so nothing is checked or trimmed here.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of AirtelAepsOtp: sends an OTP to the BC mobile.
 */
public class AirtelAepsOtpBody {
    /**
     * The key is snake case "bc_id", while the key beside it is camel case "bcMobile".
     */
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("bcMobile")
    @Expose
    public String bcMobile;

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setBcMobile(String bcMobile) {
        this.bcMobile = bcMobile;
    }
}
