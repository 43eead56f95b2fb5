/*
 * Models a transaction-status reply that Gson fills from JSON: a message, a status code and a Data
 * list of status records. Each record carries references, the transaction and bank status, the
 * amount, balance details, agent contact fields, a date and a terminal id. All values are Strings
 * returned unchanged by the getters.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TxnStatusResponse {
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("statuscode")
    @Expose
    public String statusCode;
    /**
     * Stays null when the Data key is absent, so callers should check it before reading the first
     * record.
     */
    @SerializedName("Data")
    @Expose
    public List<TxnStatusItem> data = null;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public List<TxnStatusItem> getData() {
        return data;
    }

    /**
     * Uses the same keys as BalanceResponse.BalanceItem but adds txnamount and drops iin. The two
     * are separate classes, so a key change in one does not carry over to the other.
     */
    public class TxnStatusItem {
        @SerializedName("customername")
        @Expose
        public String customerName;
        @SerializedName("refid")
        @Expose
        public String refId;


        /**
         * Returns a field declared below; Java resolves members regardless of order.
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

        public String getStanNo() {
            return stanNo;
        }

        @SerializedName("stan_no")
        @Expose
        public String stanNo;
        public String getUidaiCode() {
            return uidaiCode;
        }
        @SerializedName("rrn")
        @Expose
        public String rrn;
        @SerializedName("txn_status")
        @Expose
        public String txnStatus;
        /**
         * The bank's own status code is stored separately from txn_status, so the two can
         * disagree.
         */
        @SerializedName("bankstatuscode")
        @Expose
        public String bankStatusCode;
        @SerializedName("balance_details")
        @Expose
        public String balanceDetails;
        /**
         * The amount is kept as text, exactly as received.
         */
        @SerializedName("txnamount")
        @Expose
        public String txnAmount;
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
        @SerializedName("dt")
        @Expose
        public String dt;
        @SerializedName("bankmessage")
        @Expose
        public String bankMessage;
        /**
         * Read from the lowercase terminalid key, whereas TransactionDetailResponse reads
         * Terminal_id.
         */
        @SerializedName("terminalid")
        @Expose
        public String terminalId;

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

        public String getTxnAmount() {
            return txnAmount;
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
