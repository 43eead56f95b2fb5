/*
 * Holds the e-KYC start reply: Gson fills the message, the status code and rows that each hold two
 * identifiers. All are strings, and absent keys are left null.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of gateway2ekycsendOTP: the ids of the started e-KYC.
 */
public class GetEkycOtpModel {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("Data")
    @Expose
    private List<Datum> data;

    public String getMessage() {
        return message;
    }

    public String getStatuscode() {
        return statuscode;
    }

    /**
     * Null when "Data" is absent; check it and its size before reading the identifiers from the
     * first row.
     */
    public List<Datum> getData() {
        return data;
    }

    public class Datum {
        @SerializedName("primarykeyid")
        @Expose
        private String primarykeyid;
        /**
         * Kept exactly as sent; nothing here decodes it.
         */
        @SerializedName("encodefptxnid")
        @Expose
        private String encodefptxnid;

        public String getPrimarykeyid() {
            return primarykeyid;
        }

        public String getEncodefptxnid() {
            return encodefptxnid;
        }
    }
}
