/*
 * Parses a settlement reply: a status code and message at top level, plus a "Data" array of
 * SettlementRecord rows. Each row describes one transaction, with its amount, fee, limit and
 * reference values kept as strings.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettlementResponse {
    @SerializedName("statuscode")
    @Expose
    public String statusCode;

    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Null when "Data" is missing from the reply and empty when it is an empty array, so check it
     * before looping.
     */
    @SerializedName("Data")
    @Expose
    public List<SettlementRecord> data = null;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public List<SettlementRecord> getData() {
        return data;
    }

    public class SettlementRecord {
        @SerializedName("bc_id")
        @Expose
        public String bcId;

        /**
         * The JSON key is "avail_limt" while the field is availLimit. Gson fills the field only
         * through this exact key, so the string must follow the server's spelling.
         */
        @SerializedName("avail_limt")
        @Expose
        public String availLimit;

        /**
         * Amount, fee and limit arrive as strings. Convert them (for example with BigDecimal)
         * before comparing or summing, since "10.5" and "10.50" differ as strings.
         */
        @SerializedName("txn_amt")
        @Expose
        public String txnAmount;

        @SerializedName("redeemtype")
        @Expose
        public String redeemType;

        @SerializedName("status")
        @Expose
        public String status;

        @SerializedName("refernceid")
        @Expose
        public String referenceId;

        @SerializedName("refernceno")
        @Expose
        public String referenceNo;

        @SerializedName("txndate")
        @Expose
        public String txnDate;

        @SerializedName("txnfee")
        @Expose
        public String txnFee;

        @SerializedName("settlementreferid")
        @Expose
        public String settlementReferId;

        public String getBcId() {
            return bcId;
        }

        public String getAvailLimit() {
            return availLimit;
        }

        public String getTxnAmount() {
            return txnAmount;
        }

        public String getRedeemType() {
            return redeemType;
        }

        public String getStatus() {
            return status;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public String getReferenceNo() {
            return referenceNo;
        }

        public String getTxnDate() {
            return txnDate;
        }

        public String getTxnFee() {
            return txnFee;
        }

        public String getSettlementReferId() {
            return settlementReferId;
        }
    }
}
