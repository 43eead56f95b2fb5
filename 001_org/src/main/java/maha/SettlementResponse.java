/*
 * Models a settlement-history reply that Gson fills from JSON: a message, a status code and a Data
 * list. Each entry holds an agent id, available limit, amount, fee, redeem type, status, date and
 * reference values. All of these are Strings, so any amount arithmetic or date handling happens in
 * the caller.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettlementResponse {

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("statuscode")
    @Expose
    public String statusCode;
    /**
     * Stays null when the reply carries no Data key, so callers should check it before iterating.
     */
    @SerializedName("Data")
    @Expose
    public List<SettlementItem> data = null;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public List<SettlementItem> getData() {
        return data;
    }

    public class SettlementItem {
        @SerializedName("bc_id")
        @Expose
        public String bcId;

        /**
         * The key is spelled avail_limt and must match the JSON exactly; the limit is kept as
         * text.
         */
        @SerializedName("avail_limt")
        @Expose
        public String availLimit;
        @SerializedName("txn_amt")
        @Expose
        public String txnAmount;
        @SerializedName("redeemtype")
        @Expose
        public String redeemType;
        @SerializedName("status")
        @Expose
        public String status;
        /**
         * Both reference keys are spelled refernce, and they are kept as separate fields, one for
         * the id and one for the number.
         */
        @SerializedName("refernceid")
        @Expose
        public String referenceId;
        @SerializedName("refernceno")
        @Expose
        public String referenceNo;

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

        @SerializedName("txndate")
        @Expose
        public String txnDate;
        @SerializedName("txnfee")
        @Expose
        public String txnFee;

        /**
         * A third reference value, distinct from referenceId and referenceNo, read from the
         * settlementreferid key.
         */
        @SerializedName("settlementreferid")
        @Expose
        public String settlementReferId;

    }
}
