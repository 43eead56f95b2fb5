/*
 * Models a balance-enquiry reply that Gson fills from JSON. The top level carries a message, a
 * status code and a Data list of per-record details. Each field is bound to its JSON key by
 * @SerializedName, and @Expose marks it for Gson setups that only read annotated fields. The
 * getters return the stored values unchanged, and every value, status codes included, is kept as a
 * String.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BalanceResponse {
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("statuscode")
    @Expose
    public String statusCode;
    /**
     * Gson only sets fields whose keys appear in the JSON, so this stays null when a reply has no
     * Data key; callers must check it before iterating.
     */
    @SerializedName("Data")
    @Expose
    public List<BalanceItem> data = null;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public List<BalanceItem> getData() {
        return data;
    }

    public class BalanceItem {
        @SerializedName("customername")
        @Expose
        public String customerName;
        @SerializedName("refid")
        @Expose
        public String refId;


        /**
         * Reads a field declared further down; Java resolves members regardless of their order, so
         * this getter and its neighbours return whatever Gson wrote.
         */
        public String getCustomerAadharNo() {
            return customerAadharNo;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getRefId() {
            return refId;
        }

        @SerializedName("uidai_code")
        @Expose
        public String uidaiCode;
        @SerializedName("customeraadharno")
        @Expose
        public String customerAadharNo;

        public String getUidaiCode() {
            return uidaiCode;
        }

        @SerializedName("iin")
        @Expose
        public String iin;
        @SerializedName("stan_no")
        @Expose
        public String stanNo;
        @SerializedName("rrn")
        @Expose
        public String rrn;
        @SerializedName("txn_status")
        @Expose
        public String txnStatus;
        @SerializedName("bankstatuscode")
        @Expose
        public String bankStatusCode;
        /**
         * Kept as raw text; nothing in this class parses it into a number or an amount.
         */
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
        @SerializedName("bcloc")
        @Expose
        public String bcLoc;
        @SerializedName("bcname")
        @Expose
        public String bcName;
        /**
         * The date comes back exactly as sent, with no parsing or time-zone handling here.
         */
        @SerializedName("dt")
        @Expose
        public String dt;
        @SerializedName("bankmessage")
        @Expose
        public String bankMessage;
        @SerializedName("terminalid")
        @Expose
        public String terminalId;

        public String getIin() {
            return iin;
        }

        public String getStanNo() {
            return stanNo;
        }

        public String getRrn() {
            return rrn;
        }

        public String getTxnStatus() {
            return txnStatus;
        }

        public String getBankStatusCode() {
            return bankStatusCode;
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

        public String getBcLoc() {
            return bcLoc;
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

        public String getTerminalId() {
            return terminalId;
        }
    }
}
