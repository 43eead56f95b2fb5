/*
 * Models a single-transaction detail reply as a flat object, with no Data list. Gson fills each
 * field from a JSON key whose case varies from field to field, and the getters return the strings
 * unchanged. Every value, including the amount and the balance details, stays a String for the
 * caller to interpret.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionDetailResponse {
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("StatusCode")
    @Expose
    public String statusCode;
    @SerializedName("dt")
    @Expose
    public String dt;
    /**
     * Keys here mix capitals and underscores, such as Terminal_id, agent_Id and Stan_no. Gson
     * matches them case-sensitively, so each string must match the server's spelling exactly.
     */
    @SerializedName("Terminal_id")
    @Expose
    public String terminalId;

    public String getBankMessage() {
        return bankMessage;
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

    @SerializedName("agent_Id")
    @Expose
    public String agentId;
    /**
     * Read from the uppercase RRN key, unlike the lowercase rrn used by the list-item classes.
     */
    @SerializedName("RRN")
    @Expose
    public String rrn;
    @SerializedName("Stan_no")
    @Expose
    public String stanNo;
    @SerializedName("txn_status")
    @Expose
    public String txnStatus;
    /**
     * The amount is kept as text; parsing it to a number is up to the caller.
     */
    @SerializedName("Amount")
    @Expose
    public String amount;
    @SerializedName("Balance_Details")
    @Expose
    public String balanceDetails;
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
    @SerializedName("bankmessage")
    @Expose
    public String bankMessage;

    public String getMessage() {
        return message;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getDt() {
        return dt;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getRrn() {
        return rrn;
    }

    public String getStanNo() {
        return stanNo;
    }

    public String getTxnStatus() {
        return txnStatus;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalanceDetails() {
        return balanceDetails;
    }

    public String getUidaiCode() {
        return uidaiCode;
    }

    /**
     * Declared after the getter that returns it, which Java allows. It is read from the UIDAI_Code
     * key, not uidai_code.
     */
    @SerializedName("UIDAI_Code")
    @Expose
    public String uidaiCode;

}
