/*
 * Holds the reply that starts a cash deposit: Gson fills the message, the status code and a list
 * of rows. Each row carries the identifiers the server gave the deposit, along with the customer's
 * account and mobile number, the response code and message, and the timestamp. All are strings as
 * sent, and absent keys are null.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of gateway2GenerateOTP: the ids of the started cash deposit.
 */
public class CashDeposoteDataModel {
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
     * Null when the JSON has no "Data" key; check it and its size before reading any identifier
     * from a row.
     */
    public List<Datum> getData() {
        return data;
    }

    public class Datum {
        @SerializedName("fingpaytransactionid")
        @Expose
        private String fingpaytransactionid;
        @SerializedName("cdpkid")
        @Expose
        private String cdpkid;
        @SerializedName("bankrrn")
        @Expose
        private String bankrrn;
        @SerializedName("fprrn")
        @Expose
        private String fprrn;
        /**
         * Kept as text, so any leading zeros survive; parsing it to a number would drop them,
         * turning "000123" into 123.
         */
        @SerializedName("stan")
        @Expose
        private String stan;
        @SerializedName("merchanttranid")
        @Expose
        private String merchanttranid;
        /**
         * Separate from the top-level statuscode; reading one tells nothing about the value of the
         * other.
         */
        @SerializedName("responsecode")
        @Expose
        private String responsecode;
        @SerializedName("responsemessage")
        @Expose
        private String responsemessage;
        @SerializedName("accountnumber")
        @Expose
        private String accountnumber;
        @SerializedName("mobilenumber")
        @Expose
        private String mobilenumber;
        @SerializedName("beneficiaryname")
        @Expose
        private String beneficiaryname;
        /**
         * A string in the server's format. Nothing here parses it, so a caller that sorts or
         * compares by time must parse it first.
         */
        @SerializedName("transactiontimestamp")
        @Expose
        private String transactiontimestamp;

        public String getFingpaytransactionid() {
            return fingpaytransactionid;
        }

        public String getCdpkid() {
            return cdpkid;
        }

        public String getBankrrn() {
            return bankrrn;
        }

        public String getFprrn() {
            return fprrn;
        }

        public String getStan() {
            return stan;
        }

        public String getMerchanttranid() {
            return merchanttranid;
        }

        public String getResponsecode() {
            return responsecode;
        }

        public String getResponsemessage() {
            return responsemessage;
        }

        public String getAccountnumber() {
            return accountnumber;
        }

        public String getMobilenumber() {
            return mobilenumber;
        }

        public String getBeneficiaryname() {
            return beneficiaryname;
        }

        public String getTransactiontimestamp() {
            return transactiontimestamp;
        }
    }
}
