/*
 * Holds the latest-transactions reply: Gson fills the message, the status code and a list of rows,
 * one per transaction. Each row keeps every value, amounts and dates included, as the string the
 * server sent, so sorting, totals or date display need parsing by the caller. Fields are camelCase
 * where the JSON key has underscores, except to_account, which keeps the key's spelling in both
 * field and getter.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of gateway2toptentxn: the latest transactions of the BC, keys as in maha.TxnListResponse
 * plus "to_account" and "udf4".
 */
public class GetIciciTotalTxnModel {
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
     * Null when the JSON has no "Data" key, and possibly empty. The rows keep the order of the
     * JSON array, since Gson adds them in sequence.
     */
    public List<Datum> getData() {
        return data;
    }

    public class Datum {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("bcname")
        @Expose
        private String bcname;
        @SerializedName("cp_id")
        @Expose
        private String cpId;
        @SerializedName("custmobile")
        @Expose
        private String custmobile;
        @SerializedName("rrn")
        @Expose
        private String rrn;
        @SerializedName("stan_no")
        @Expose
        private String stanNo;
        @SerializedName("tid")
        @Expose
        private String tid;
        /**
         * A string such as "1500.00"; parse it before summing. "1500.00" and "500" give 2000.0
         * only after conversion, while joining the strings would give "1500.00500".
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("typeoftxn")
        @Expose
        private String typeoftxn;
        /**
         * Text in the server's own format. Nothing here parses it, so ordering rows by it as
         * strings is only correct when that format sorts lexically.
         */
        @SerializedName("trnx_date")
        @Expose
        private String trnxDate;
        /**
         * Read as given; this class assigns no meaning to its values and maps them to no state.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("bc_id")
        @Expose
        private String bcId;
        @SerializedName("emailid")
        @Expose
        private String emailid;
        @SerializedName("phone1")
        @Expose
        private String phone1;
        @SerializedName("bc_loc")
        @Expose
        private String bcLoc;
        @SerializedName("bankname")
        @Expose
        private String bankname;
        @SerializedName("remarks")
        @Expose
        private String remarks;
        @SerializedName("custname")
        @Expose
        private String custName;
        @SerializedName("mhreferid")
        @Expose
        private String mhReferId;
        /**
         * Kept as sent; nothing here masks or shortens it before display.
         */
        @SerializedName("aadhar")
        @Expose
        private String aadhar;
        @SerializedName("to_account")
        @Expose
        private String to_account;
        /**
         * Null when a reply row lacks the key.
         */
        @SerializedName("udf4")
        @Expose
        private String udf4;

        public String getId() {
            return id;
        }

        public String getBcname() {
            return bcname;
        }

        public String getCpId() {
            return cpId;
        }

        public String getCustmobile() {
            return custmobile;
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

        public String getTypeoftxn() {
            return typeoftxn;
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

        public String getEmailid() {
            return emailid;
        }

        public String getPhone1() {
            return phone1;
        }

        public String getBcLoc() {
            return bcLoc;
        }

        public String getBankname() {
            return bankname;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getCustName() {
            return custName;
        }

        public String getMhReferId() {
            return mhReferId;
        }

        public String getAadhar() {
            return aadhar;
        }

        public String getTo_account() {
            return to_account;
        }

        public String getUdf4() {
            return udf4;
        }
    }
}
