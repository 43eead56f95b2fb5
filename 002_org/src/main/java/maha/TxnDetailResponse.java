/*
 * Maps a single-transaction detail reply as one flat object with no "Data" list. It holds status,
 * message, terminal, agent, reference numbers, amount, balance and bc contact fields, all as
 * strings.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TxnDetailResponse {

    @SerializedName("StatusCode")
    @Expose
    public String statusCode;

    @SerializedName("Message")
    @Expose
    public String message;

    @SerializedName("dt")
    @Expose
    public String dt;

    /**
     * Keys here mix cases ("Terminal_id", "RRN", "Stan_no", "UIDAI_Code"), unlike the lowercase
     * keys of the list responses. Gson needs an exact match, so each string follows this reply's
     * own spelling.
     */
    @SerializedName("Terminal_id")
    @Expose
    public String terminalId;

    @SerializedName("agent_Id")
    @Expose
    public String agentId;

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
     * The amount is text, so parse it before any arithmetic; it is null if the reply leaves out
     * "Amount".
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



    /**
     * Returns bankMessage, which is declared further down; field order in the class matters
     * neither to Java nor to Gson.
     */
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

    @SerializedName("bcloc")
    @Expose
    public String bcLoc;

    @SerializedName("bcname")
    @Expose
    public String bcName;


    /**
     * The key is lowercase "bankmessage", while the status keys above are capitalised; a reply
     * with "BankMessage" would leave this null.
     */
    @SerializedName("bankmessage")
    @Expose
    public String bankMessage;


    @SerializedName("UIDAI_Code")
    @Expose
    public String uidaiCode;

    public String getMessage() {
        return message;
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

    public String getAgentId() {
        return agentId;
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

}
