/*
 * Holds one element of the JSON array returned by the BalanceEnquirySDK call, with Gson mapping
 * each key named in @SerializedName onto its field. Keys are matched exactly and case-sensitively,
 * so "Stan_no" and "bcmobile" must stay as written even though they differ from the lowercase keys
 * in BalanceEnquiryResponse. Any key missing from the reply leaves its field null.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsBalanceResponse {
    @SerializedName("Message")
    @Expose
    public String message;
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
    public String bcLocation;
    @SerializedName("bcname")
    @Expose
    public String bcName;
    @SerializedName("UIDAI_Code")
    @Expose
    public String uidaiCode;
    @SerializedName("dt")
    @Expose
    public String date;
    @SerializedName("bankmessage")
    @Expose
    public String bankMessage;
    @SerializedName("TXN_Status")
    @Expose
    public String txnStatus;
    /**
     * Balance_Details arrives as a String and getBalanceDetails returns it unparsed, so any
     * numeric use needs the caller to parse it and handle null.
     */
    @SerializedName("Balance_Details")
    @Expose
    public String balanceDetails;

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

    public String getBcLocation() {
        return bcLocation;
    }

    public String getBcName() {
        return bcName;
    }

    public String getUidaiCode() {
        return uidaiCode;
    }

    public String getDate() {
        return date;
    }

    public String getBankMessage() {
        return bankMessage;
    }
}
