/*
 * Gson target for a transaction reply holding reference numbers, bc contact fields, status fields
 * and balance text. Every field is a String left null when its key is absent, and nothing is
 * parsed, so balance figures and the dt value need converting by callers.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionResponse {

    /**
     * Balance text is kept exactly as sent; no number is extracted from it here.
     */
    @SerializedName("Balance_Details")
    @Expose
    public String balanceDetails;
    /**
     * StatusCode and TXN_Status come from separate keys and are stored independently, so a caller
     * must decide which one signals the outcome.
     */
    @SerializedName("StatusCode")
    @Expose
    public String statusCode;
    @SerializedName("Stan_no")
    @Expose
    public String stanNo;
    @SerializedName("RRN")
    @Expose
    public String rrn;
    @SerializedName("CustNo")
    @Expose
    public String custNo;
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
    @SerializedName("UIDAI_Code")
    @Expose
    public String uidaiCode;
    @SerializedName("dt")
    @Expose
    public String dt;
    /**
     * Message and bankmessage are likewise separate; either can be null while the other is set.
     */
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("bankmessage")
    @Expose
    public String bankMessage;
    @SerializedName("TXN_Status")
    @Expose
    public String txnStatus;

    public String getTxnStatus() {
        return txnStatus;
    }

    public String getBalanceDetails() {
        return balanceDetails;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStanNo() {
        return stanNo;
    }

    public String getRrn() {
        return rrn;
    }

    public String getCustNo() {
        return custNo;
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

    public String getUidaiCode() {
        return uidaiCode;
    }

    public String getDt() {
        return dt;
    }

    public String getBankMessage() {
        return bankMessage;
    }

}
