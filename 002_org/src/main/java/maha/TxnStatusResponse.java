/*
 * Parses a transaction-status reply: a top-level status code and message plus a "Data" array of
 * TxnStatusRecord entries. Each record carries reference numbers, transaction and bank status,
 * balance text, amount, bc contact details, terminal id and customer fields, all as strings. Its
 * keys match BalanceRecord's except that it has "txnamount" and no "iin".
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TxnStatusResponse {
    @SerializedName("statuscode")
    @Expose
    public String statusCode;

    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Null if the reply has no "Data" key and an empty list for [], so callers must handle both
     * before reading records.
     */
    @SerializedName("Data")
    @Expose
    public List<TxnStatusRecord> data = null;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public List<TxnStatusRecord> getData() {
        return data;
    }

    public class TxnStatusRecord {
        @SerializedName("stan_no")
        @Expose
        public String stanNo;
        @SerializedName("rrn")
        @Expose
        public String rrn;
        /**
         * Two separate status values arrive, txn_status and bankstatuscode. The class keeps both
         * as given and does not compare or merge them.
         */
        @SerializedName("txn_status")
        @Expose
        public String txnStatus;
        @SerializedName("bankstatuscode")
        @Expose
        public String bankStatusCode;
        @SerializedName("balance_details")
        @Expose
        public String balanceDetails;

        /**
         * Amount as a string under "txnamount". Parse it before arithmetic, and expect null when
         * the key is absent.
         */
        @SerializedName("txnamount")
        @Expose
        public String txnAmount;

        @SerializedName("custno")
        @Expose
        public String custno;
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
         * "dt" is kept as raw text. No date parsing happens here, so format checks fall to the
         * caller.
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



        @SerializedName("uidai_code")
        @Expose
        public String uidaiCode;

        /**
         * The key string is spelled as the reply sends it; changing it stops Gson filling the
         * field.
         */
        @SerializedName("customeraadharno")
        @Expose
        public String customerAadharNo;

        @SerializedName("customername")
        @Expose
        public String customerName;

        @SerializedName("refid")
        @Expose
        public String refId;
        public String getCustomerAadharNo() {
            return customerAadharNo;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getRefId() {
            return refId;
        }

        public String getUidaiCode() {
            return uidaiCode;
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

        public String getTxnAmount() {
            return txnAmount;
        }

        public String getCustno() {
            return custno;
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
