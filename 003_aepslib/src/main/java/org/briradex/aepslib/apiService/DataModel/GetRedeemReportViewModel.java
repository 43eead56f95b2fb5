/*
 * Holds the settlement report reply: Gson fills the message, the status code and a list of rows.
 * Each row describes one redeem request with its amount, fee, limit, status, references and date,
 * all kept as strings.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GetRedeeReport: the settlement rows, keys as in maha.SettlementResponse.
 */
public class GetRedeemReportViewModel {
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
     * Null when "Data" is absent; check for null before iterating.
     */
    public List<Datum> getData() {
        return data;
    }

    public class Datum {
        @SerializedName("bc_id")
        @Expose
        private String bcId;
        /**
         * The JSON key is spelt "avail_limt", as are "refernceid" and "refernceno" below; these
         * spellings must stay as sent, or those fields read null.
         */
        @SerializedName("avail_limt")
        @Expose
        private String availLimt;
        /**
         * This and txnfee are strings; convert them before arithmetic. Parsing "1000" and "10"
         * lets a caller compute 1000 - 10 = 990.
         */
        @SerializedName("txn_amt")
        @Expose
        private String txnAmt;
        @SerializedName("redeemtype")
        @Expose
        private String redeemtype;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("refernceid")
        @Expose
        private String refernceid;
        @SerializedName("refernceno")
        @Expose
        private String refernceno;
        @SerializedName("txndate")
        @Expose
        private String txndate;
        @SerializedName("txnfee")
        @Expose
        private String txnfee;
        @SerializedName("settlementreferid")
        @Expose
        private String settlementreferid;

        public String getBcId() {
            return bcId;
        }

        public String getAvailLimt() {
            return availLimt;
        }

        public String getTxnAmt() {
            return txnAmt;
        }

        public String getRedeemtype() {
            return redeemtype;
        }

        public String getStatus() {
            return status;
        }

        public String getRefernceid() {
            return refernceid;
        }

        public String getRefernceno() {
            return refernceno;
        }

        public String getTxndate() {
            return txndate;
        }

        public String getTxnfee() {
            return txnfee;
        }

        public String getSettlementreferid() {
            return settlementreferid;
        }
    }
}
