/*
 * A Gson data holder of two fields, sent as bc_id and phone1; the setters only assign.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of DeviceOTP: asks for an OTP to the BC phone before a device is registered.
 */
public class AepsOtpDeviceRegisterBody {
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("phone1")
    @Expose
    public String phone1;

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }
}
