/*
 * Gson model of the gateway2aadharpay reply: a message, a status code and a Data list of
 * transaction records. Gson fills each field from the JSON key named in its @SerializedName and
 * writes straight into the public fields. Every value arrives as a String, amounts and balances
 * included, so callers parse any numbers themselves. The getters only return those fields.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the gateway2 Aadhaar Pay call: the message, statuscode and "Data" envelope, with the
 * same keys as the org GetIciciCashWithdrawScanModel.
 */
public class AepsResponse {
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("statuscode")
    @Expose
    public String statusCode;
    /**
     * This is null when "Data" is missing or null, and an empty list for []. Callers check both.
     */
    @SerializedName("Data")
    @Expose
    public List<TransactionDetail> transactionDetails = null;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public List<TransactionDetail> getTransactionDetails() {
        return transactionDetails;
    }

    /**
     * One Data record. It is an inner, non-static class, so each instance belongs to an enclosing
     * AepsResponse; outside code can only create one through an outer instance, and records
     * normally come from Gson parsing.
     */
    public class TransactionDetail {
        @SerializedName("stan_no")
        @Expose
        public String stan;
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
         * The balance as text from the server; the caller decides whether to show it or parse it.
         */
        @SerializedName("balance_details")
        @Expose
        public String balanceDetails;
        /**
         * The amount exactly as the server wrote it; parse it before any arithmetic, because an
         * empty or non-numeric value makes a number parse throw.
         */
        @SerializedName("txnamount")
        @Expose
        public String txnAmount;
        @SerializedName("custno")
        @Expose
        public String customerNo;
        @SerializedName("bcmobile")
        @Expose
        public String bcMobile;
        @SerializedName("bcemail")
        @Expose
        public String bcEmail;
        @SerializedName("bcloc")
        @Expose
        public String bcLocation;
        @SerializedName("bcname")
        @Expose
        public String bcName;
        @SerializedName("dt")
        @Expose
        public String dateTime;
        @SerializedName("bankmessage")
        @Expose
        public String bankMessage;
        @SerializedName("terminalid")
        @Expose
        public String terminalId;
        /**
         * The Aadhaar text as returned by the server; this class does not mask it, so mask it
         * before display where needed.
         */
        @SerializedName("customeraadharno")
        @Expose
        public String customerAadharNo;

        public String getStan() {
            return stan;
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

        public String getTxnAmount() {
            return txnAmount;
        }

        public String getCustomerNo() {
            return customerNo;
        }

        public String getBcMobile() {
            return bcMobile;
        }

        public String getBcEmail() {
            return bcEmail;
        }

        public String getBcLocation() {
            return bcLocation;
        }

        public String getBcName() {
            return bcName;
        }

        public String getDateTime() {
            return dateTime;
        }

        public String getBankMessage() {
            return bankMessage;
        }

        public String getTerminalId() {
            return terminalId;
        }

        public String getCustomerAadharNo() {
            return customerAadharNo;
        }
    }
}
