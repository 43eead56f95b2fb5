/*
 * Holds the OTP validation reply of a cash deposit: Gson fills the message, the status code and a
 * list of rows, each with the bank RRN and the beneficiary name. Absent keys are left null.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of gateway2ValidateOTP: the beneficiary name and bank RRN for the final deposit.
 */
public class CashDepositeOtpModel {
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
     * Null when the JSON lacks "Data"; check it and its size before reading the name or RRN from a
     * row.
     */
    public List<Datum> getData() {
        return data;
    }

    public class Datum {
        @SerializedName("bankrrn")
        @Expose
        private String bankrrn;
        @SerializedName("beneficiaryname")
        @Expose
        private String beneficiaryname;

        public String getBankrrn() {
            return bankrrn;
        }

        public String getBeneficiaryname() {
            return beneficiaryname;
        }
    }
}
