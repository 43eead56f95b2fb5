/*
 * Parsed like the OTP request reply, with an added "description" text. Gson fills each field from
 * its named JSON key and leaves any absent key null.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of AirtelAepsVerifyOtp: "description" explains a failure; on success "Data" holds the new
 * verification token.
 */
public class AirtelAepsVerifyOtpModel {
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("Data")
    @Expose
    private List<Datum> data;
    @SerializedName("description")
    @Expose
    private String description;

    public String getStatuscode() {
        return statuscode;
    }

    /**
     * Null if "Data" is absent from the JSON; test it and its size before reading a token.
     */
    public List<Datum> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public class Datum {
        @SerializedName("verificationtoken")
        @Expose
        private String verificationtoken;

        public String getVerificationtoken() {
            return verificationtoken;
        }
    }
}
