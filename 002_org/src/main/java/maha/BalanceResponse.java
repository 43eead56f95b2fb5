/*
 * Holds a balance-enquiry reply parsed with Gson. The top-level status code and message sit beside
 * a list of BalanceRecord entries read from the "Data" array. Each record keeps every value as
 * text exactly as received. Callers can read values through the getters or directly, since every
 * field is public.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BalanceResponse {
    /**
     * The key is lowercase "statuscode". Gson matches names case-sensitively, so a reply carrying
     * "StatusCode" (the spelling SimpleResponse expects) would leave this null.
     */
    @SerializedName("statuscode")
    @Expose
    public String statusCode;

    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Stays null when the reply has no "Data" key, so callers of getData() must check for null
     * before iterating; a JSON [] gives an empty list instead.
     */
    @SerializedName("Data")
    @Expose
    public List<BalanceRecord> data = null;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public List<BalanceRecord> getData() {
        return data;
    }

    /**
     * One entry of the "Data" array. All values, including numbers and dates, are strings, so the
     * caller must parse any amount or date.
     */
    public class BalanceRecord {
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
        public String bankStatusCode;
        /**
         * Balance text as sent; the class does no parsing or formatting of it.
         */
        @SerializedName("balance_details")
        @Expose
        public String balanceDetails;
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
         * Gson reads this field only through the exact key "customeraadharno"; changing the key
         * string, not the field name, is what changes what gets read.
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

        public String getBankStatusCode() {
            return bankStatusCode;
        }

        public String getBalanceDetails() {
            return balanceDetails;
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
