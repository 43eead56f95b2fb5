/*
 * Models the single-object reply of the gateway2 balance enquiry: a top-level message and status
 * code plus a Data list of BalanceTxnData entries. Gson fills the fields from the lowercase keys
 * in @SerializedName. These differ in case from the keys of AepsBalanceResponse, so the two
 * classes cannot stand in for each other. Fields whose keys are absent stay null.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BalanceEnquiryResponse {
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    /**
     * Starts as null and stays null when the reply has no Data key, while "Data": [] gives an
     * empty list. Callers must check for both before reading the first entry.
     */
    @SerializedName("Data")
    @Expose
    public List<BalanceTxnData> data = null;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statuscode;
    }

    public List<BalanceTxnData> getData() {
        return data;
    }

    /**
     * One transaction record from the Data list. Unlike the withdrawal record, it carries the iin
     * and has no amount field.
     */
    public class BalanceTxnData {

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
        public String bankstatuscode;
        @SerializedName("balance_details")
        @Expose
        public String balanceDetails;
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

        /**
         * The fields keep the lowercase JSON spellings while the getters use camel case, so a
         * getter such as getBankStatusCode reads a field whose name differs from its own.
         */
        public String getBankStatusCode() {
            return bankstatuscode;
        }

        public String getBalanceDetails() {
            return balanceDetails;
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
