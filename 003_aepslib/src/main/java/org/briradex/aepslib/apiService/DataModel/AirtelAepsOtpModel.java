/*
 * Holds the parsed reply: a status code and a list of rows, each carrying one verification token.
 * Gson fills these from the JSON keys named in the annotations.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of AirtelAepsOtp: the verification token to send back with the OTP.
 */
public class AirtelAepsOtpModel {
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("Data")
    @Expose
    private List<Datum> data;

    public String getStatuscode() {
        return statuscode;
    }

    /**
     * Null when the reply has no "Data" key, and possibly empty, so check both before reading a
     * row.
     */
    public List<Datum> getData() {
        return data;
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
