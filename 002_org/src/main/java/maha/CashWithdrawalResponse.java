/*
 * Models the single-object reply of the gateway2 cash withdrawal: message, status code and a Data
 * list of WithdrawalTxnData records, each filled by Gson from lowercase keys. It mirrors
 * BalanceEnquiryResponse, but its record has a txnamount field and no iin, so one cannot be read
 * as the other. Missing keys leave fields null.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CashWithdrawalResponse {
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    /**
     * Null until Gson sees a Data key, while an empty array gives an empty list. Callers must
     * check for both before taking an element.
     */
    @SerializedName("Data")
    @Expose
    public List<WithdrawalTxnData> data = null;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statuscode;
    }

    public List<WithdrawalTxnData> getData() {
        return data;
    }

    public class WithdrawalTxnData {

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
        public String bankstatuscode;
        /**
         * Withdrawal records carry a balance_details string alongside the amount, and both stay
         * unparsed text.
         */
        @SerializedName("balance_details")
        @Expose
        public String balanceDetails;
        /**
         * The amount comes back as text, so a reply of "500.00" reaches getTxnAmount unchanged,
         * and any arithmetic needs the caller to parse it.
         */
        @SerializedName("txnamount")
        @Expose
        public String txnamount;
        @SerializedName("custno")
        @Expose
        public String custno;
        @SerializedName("bcmobile")
        @Expose
        public String bcmobile;
        @SerializedName("bcemail")
        @Expose
        public String bcemail;
        @SerializedName("bcloc")
        @Expose
        public String bcloc;
        @SerializedName("bcname")
        @Expose
        public String bcname;
        @SerializedName("dt")
        @Expose
        public String dt;
        @SerializedName("bankmessage")
        @Expose
        public String bankmessage;
        @SerializedName("terminalid")
        @Expose
        public String terminalid;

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
            return bankstatuscode;
        }

        public String getBalanceDetails() {
            return balanceDetails;
        }

        public String getTxnAmount() {
            return txnamount;
        }

        public String getCustno() {
            return custno;
        }

        public String getBcMobile() {
            return bcmobile;
        }

        public String getBcEmail() {
            return bcemail;
        }

        public String getBcLocation() {
            return bcloc;
        }

        public String getBcName() {
            return bcname;
        }

        public String getDate() {
            return dt;
        }

        public String getBankMessage() {
            return bankmessage;
        }

        public String getTerminalId() {
            return terminalid;
        }
    }
}
