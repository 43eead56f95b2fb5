/*
 * Models a transaction-history reply that Gson fills from JSON: a status code, a message and a
 * Data list with one entry per past transaction. Each entry holds identifiers, agent and customer
 * contact fields, the amount, type, date, status and bank name, all as Strings. Getters return the
 * parsed values with no conversion, so sorting, filtering or summing is left to callers.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionHistoryResponse {

    @SerializedName("statuscode")
    @Expose
    public String statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Stays null when the Data key is missing and becomes an empty list for an empty JSON array;
     * callers must handle both cases.
     */
    @SerializedName("Data")
    @Expose
    public List<TransactionHistoryItem> data = null;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<TransactionHistoryItem> getData() {
        return data;
    }

    /**
     * Holds one history row. As a non-static inner class, each row is tied to an enclosing
     * TransactionHistoryResponse instance.
     */
    public class TransactionHistoryItem {

        @SerializedName("custname")
        @Expose
        public String custName;

        public String getCustName() {
            return custName;
        }

        public String getMhReferId() {
            return mhReferId;
        }

        public String getRemarks() {
            return remarks;
        }

        /**
         * Read from the mhreferid key. It is a separate value from id and rrn, and all three are
         * kept side by side.
         */
        @SerializedName("mhreferid")
        @Expose
        public String mhReferId;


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

        public String getTypeOfTxn() {
            return typeOfTxn;
        }

        public String getTrnxDate() {
            return trnxDate;
        }

        public String getStatus() {
            return status;
        }

        public String getBcId() {
            return bcId;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getPhone1() {
            return phone1;
        }

        public String getBcLoc() {
            return bcLoc;
        }

        public String getBankName() {
            return bankName;
        }

        /**
         * Free-text remarks that stay null when the server omits the key.
         */
        @SerializedName("remarks")
        @Expose
        public String remarks;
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
        /**
         * The tid value is kept as text, exactly as received.
         */
        @SerializedName("tid")
        @Expose
        public String tid;
        /**
         * The amount is a String, so totals across rows need explicit parsing by the caller.
         */
        @SerializedName("amount")
        @Expose
        public String amount;
        @SerializedName("typeoftxn")
        @Expose
        public String typeOfTxn;
        /**
         * The date is kept in whatever format the server sends, because nothing here parses or
         * reorders it.
         */
        @SerializedName("trnx_date")
        @Expose
        public String trnxDate;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("bc_id")
        @Expose
        public String bcId;
        @SerializedName("emailid")
        @Expose
        public String emailId;
        @SerializedName("phone1")
        @Expose
        public String phone1;
        @SerializedName("bc_loc")
        @Expose
        public String bcLoc;
        @SerializedName("bankname")
        @Expose
        public String bankName;
        /**
         * Read from the aadhar key, which differs from the customeraadharno key used by the
         * balance and status items.
         */
        @SerializedName("aadhar")
        @Expose
        public String aadhar;

        public String getAadhar() {
            return aadhar;
        }
    }

}
