/*
 * Parses a transaction-list reply: a top-level status code and message, then a "Data" array in
 * which each TxnRecord is one row. Rows carry ids, customer and bc details, amount, type, date,
 * status and remarks. Every value, including amounts and dates, is held as a string. No method
 * sorts, filters or totals the rows, so any such work falls to the caller.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TxnListResponse {
    @SerializedName("statuscode")
    @Expose
    public String statusCode;

    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Left null when "Data" is absent and empty for []. getData() returns this same list object,
     * so changes made through it change this response.
     */
    @SerializedName("Data")
    @Expose
    public List<TxnRecord> data = null;


    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<TxnRecord> getData() {
        return data;
    }

    public class TxnRecord {
        @SerializedName("id")
        @Expose
        public String id;

        @SerializedName("bcname")
        @Expose
        public String bcName;

        @SerializedName("cp_id")
        @Expose
        public String cpId;

        @SerializedName("custmobile")
        @Expose
        public String custMobile;

        @SerializedName("rrn")
        @Expose
        public String rrn;

        @SerializedName("stan_no")
        @Expose
        public String stanNo;

        @SerializedName("tid")
        @Expose
        public String tid;

        /**
         * Sorting rows by amount as text puts "100" before "20", so parse to a number first.
         */
        @SerializedName("amount")
        @Expose
        public String amount;

        /**
         * The key "typeoftxn" feeds txnType and "trnx_date" feeds txnDate. The field names differ
         * from the keys, so search by key when matching against the raw JSON.
         */
        @SerializedName("typeoftxn")
        @Expose
        public String txnType;

        @SerializedName("trnx_date")
        @Expose
        public String txnDate;

        @SerializedName("status")
        @Expose
        public String status;

        @SerializedName("bc_id")
        @Expose
        public String bcId;

        @SerializedName("emailid")
        @Expose
        public String emailid;

        @SerializedName("phone1")
        @Expose
        public String phone1;

        /**
         * The key "bc_loc" has an underscore, unlike the "bcloc" used by the balance and status
         * records.
         */
        @SerializedName("bc_loc")
        @Expose
        public String bcLocation;

        @SerializedName("bankname")
        @Expose
        public String bankName;

        @SerializedName("remarks")
        @Expose
        public String remarks;


        @SerializedName("custname")
        @Expose
        public String custName;

        /**
         * Read through getMhRefId(). Like every field here, it stays null when its key is missing
         * from a row.
         */
        @SerializedName("mhreferid")
        @Expose
        public String mhRefId;


        @SerializedName("aadhar")
        @Expose
        public String aadhar;

        public String getCustName() {
            return custName;
        }

        public String getMhRefId() {
            return mhRefId;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getId() {
            return id;
        }

        public String getBcName() {
            return bcName;
        }

        public String getCpId() {
            return cpId;
        }

        public String getCustMobile() {
            return custMobile;
        }

        public String getRrn() {
            return rrn;
        }

        public String getStanNo() {
            return stanNo;
        }

        public String getTid() {
            return tid;
        }

        public String getAmount() {
            return amount;
        }

        public String getTxnType() {
            return txnType;
        }

        public String getTxnDate() {
            return txnDate;
        }

        public String getStatus() {
            return status;
        }

        public String getBcId() {
            return bcId;
        }

        public String getEmailid() {
            return emailid;
        }

        public String getPhone1() {
            return phone1;
        }

        public String getBcLocation() {
            return bcLocation;
        }

        public String getBankName() {
            return bankName;
        }

        public String getAadhar() {
            return aadhar;
        }
    }

}
