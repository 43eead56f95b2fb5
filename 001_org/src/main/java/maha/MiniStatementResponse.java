/*
 * Models a mini-statement reply that Gson fills from JSON: a message, a status code and a Data
 * list of records. Each record carries transaction references, customer and agent contact fields
 * and the statement itself. Getters return the parsed strings unchanged, and there is no
 * validation or conversion.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MiniStatementResponse {

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("statuscode")
    @Expose
    public String statusCode;
    /**
     * Stays null when the Data key is absent, because Gson only assigns keys it finds; an empty
     * JSON array gives an empty list instead.
     */
    @SerializedName("Data")
    @Expose
    public List<MiniStatementItem> data = null;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public List<MiniStatementItem> getData() {
        return data;
    }

    /**
     * Declares Serializable and holds only String fields. As a non-static inner class, each
     * instance belongs to an enclosing MiniStatementResponse.
     */
    public class MiniStatementItem implements Serializable {
        @SerializedName("stan_no")
        @Expose
        public String stanNo;
        @SerializedName("rrn")
        @Expose
        public String rrn;

        public String getStanNo() {
            return stanNo;
        }

        public String getRrn() {
            return rrn;
        }

        public String getTxnStatus() {
            return txnStatus;
        }

        public String getBalanceDetails() {
            return balanceDetails;
        }

        public String getCustNo() {
            return custNo;
        }

        public String getBcMobile() {
            return bcMobile;
        }

        public String getBcEmail() {
            return bcEmail;
        }

        public String getBcName() {
            return bcName;
        }

        public String getDt() {
            return dt;
        }

        public String getBankMessage() {
            return bankMessage;
        }

        public String getCustomerAadharNo() {
            return customerAadharNo;
        }

        /**
         * Returns the whole statement as one string; any splitting into lines or entries is left
         * to the caller.
         */
        public String getMiniStatement() {
            return miniStatement;
        }

        @SerializedName("txn_status")
        @Expose
        public String txnStatus;
        @SerializedName("balance_details")
        @Expose
        public String balanceDetails;
        @SerializedName("custno")
        @Expose
        public String custNo;
        @SerializedName("bcmobile")
        @Expose
        public String bcMobile;
        @SerializedName("bcemail")
        @Expose
        public String bcEmail;
        @SerializedName("bcname")
        @Expose
        public String bcName;
        @SerializedName("dt")
        @Expose
        public String dt;
        @SerializedName("bankmessage")
        @Expose
        public String bankMessage;
        @SerializedName("customeraadharno")
        @Expose
        public String customerAadharNo;
        /**
         * The key string must stay exactly ministatment for Gson to fill this field, because a key
         * that does not match leaves the field null.
         */
        @SerializedName("ministatment")
        @Expose
        public String miniStatement;

    }

}
