/*
 * Holds a parsed JSON reply: a message, a status code and a list of transaction records under the
 * key "Data". Gson matches each JSON key to the field named in its @SerializedName, and callers
 * read the fields through the getters.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ApiResponse {



    @SerializedName("message")
    @Expose
    public String message;
    /**
     * The status code is kept as the raw string from the "statuscode" key, so callers compare it
     * as text rather than as a number.
     */
    @SerializedName("statuscode")
    @Expose
    public String statusCode;
    /**
     * Stays null when the reply has no "Data" key, so getData can return null and callers must
     * check for it.
     */
    @SerializedName("Data")
    @Expose
    public List<ApiResponse.Transaction> data = null;

    public String getMessage() {
        return message;
    }

    public String getStatusCode()
    {
        return statusCode;
    }

    public List<Transaction> getData() {
        return data;
    }

    /**
     * Each element of the "Data" array becomes one of these; every value, including balance and
     * date, stays an unparsed string.
     */
    public class Transaction implements Serializable {

        @SerializedName("stan_no")
        @Expose
        public String stanNo;
        @SerializedName("rrn")
        @Expose
        public String rrn;
        @SerializedName("txn_status")
        @Expose
        public String txnStatus;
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
        @SerializedName("bcname")
        @Expose
        public String bcName;
        @SerializedName("dt")
        @Expose
        public String date;
        @SerializedName("bankmessage")
        @Expose
        public String bankMessage;
        @SerializedName("customeraadharno")
        @Expose
        public String customerAadharNo;
        /**
         * The key "ministatment" must match the server's spelling exactly, even though the field
         * name differs.
         */
        @SerializedName("ministatment")
        @Expose
        public String miniStatement;

        public String getStanNo() {
            return stanNo;
        }

        public String getRrn() {
            return rrn;
        }

        public String getTxnStatus() {
            return txnStatus;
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

        public String getBcName() {
            return bcName;
        }

        public String getDate() {
            return date;
        }

        public String getBankMessage() {
            return bankMessage;
        }

        public String getCustomerAadharNo() {
            return customerAadharNo;
        }

        public String getMiniStatement() {
            return miniStatement;
        }
    }


}
