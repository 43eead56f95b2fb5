/*
 * Holds one flat JSON reply of a transaction that reports an amount, identifiers, balance text and
 * agent details, with no nested list. Gson maps each field from its @SerializedName key, matching
 * case exactly. Most keys start with a capital ("Message", "StatusCode", "RRN"), while the agent
 * contact keys near the end are lowercase. All values are Strings, and any key missing from the
 * reply leaves its field null. The accessors only expose the fields to callers, since Gson writes
 * the fields directly.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetWithdrawScanModel {

    /**
     * "Message" and "StatusCode" are capitalised here. A reply using lowercase keys would leave
     * both null.
     */
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("dt")
    @Expose
    private String dt;
    @SerializedName("Terminal_id")
    @Expose
    private String terminalId;
    @SerializedName("agent_Id")
    @Expose
    private String agentId;
    /**
     * "Bc_name" and "bcname" further down are two different keys held in two fields, bcName and
     * bcname, that differ only in case. Their accessors are getBcName and getBcname. Gson throws
     * when two fields of a class share one serialized name, so these keys must stay distinct.
     */
    @SerializedName("Bc_name")
    @Expose
    private String bcName;
    @SerializedName("state_add")
    @Expose
    private String stateAdd;
    /**
     * The field is rRN and its accessors are getRRN and setRRN. The JSON key must be exactly
     * "RRN".
     */
    @SerializedName("RRN")
    @Expose
    private String rRN;
    @SerializedName("Stan_no")
    @Expose
    private String stanNo;
    @SerializedName("txn_status")
    @Expose
    private String txnStatus;
    /**
     * Amount stays text. A caller must parse it and handle null or blank before doing arithmetic.
     */
    @SerializedName("Amount")
    @Expose
    private String amount;
    /**
     * The three ch_wd keys are read into separate fields with no link between them. Nothing here
     * parses or combines them.
     */
    @SerializedName("ch_wd_12")
    @Expose
    private String chWd12;
    @SerializedName("ch_wd_13")
    @Expose
    private String chWd13;
    @SerializedName("ch_wd_14")
    @Expose
    private String chWd14;
    @SerializedName("Fixed_Value")
    @Expose
    private String fixedValue;
    @SerializedName("IIN")
    @Expose
    private String iIN;
    @SerializedName("Processing_code")
    @Expose
    private String processingCode;
    @SerializedName("Response_code")
    @Expose
    private String responseCode;
    /**
     * Balance_Details is kept as one raw string, and any structure inside it is left for the
     * caller to parse.
     */
    @SerializedName("Balance_Details")
    @Expose
    private String balanceDetails;
    @SerializedName("To_Account")
    @Expose
    private String toAccount;
    /**
     * CashWithdrawal_data is stored as received, and nothing in this class splits or decodes it.
     */
    @SerializedName("CashWithdrawal_data")
    @Expose
    private String cashWithdrawalData;
    @SerializedName("CustNo")
    @Expose
    private String custNo;
    @SerializedName("bccode")
    @Expose
    private String bccode;
    @SerializedName("bcmobile")
    @Expose
    private String bcmobile;
    @SerializedName("bcemail")
    @Expose
    private String bcemail;
    @SerializedName("bcloc")
    @Expose
    private String bcloc;
    @SerializedName("bcname")
    @Expose
    private String bcname;
    @SerializedName("bankmessage")
    @Expose
    private String bankmessage;

    /**
     * Unlike the other fields, this field name begins with capitals, so its accessors are
     * getUIDAICode and setUIDAICode.
     */
    @SerializedName("UIDAI_Code")
    @Expose
    private String UIDAICode;

    /**
     * The accessors do not follow the field order. Gson ignores accessors, so reordering or
     * renaming them leaves parsing unchanged.
     */
    public String getBankmessage() {
        return bankmessage;
    }

    public void setBankmessage(String bankmessage) {
        this.bankmessage = bankmessage;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getBccode() {
        return bccode;
    }

    public void setBccode(String bccode) {
        this.bccode = bccode;
    }

    public String getBcmobile() {
        return bcmobile;
    }

    public void setBcmobile(String bcmobile) {
        this.bcmobile = bcmobile;
    }

    public String getBcemail() {
        return bcemail;
    }

    public void setBcemail(String bcemail) {
        this.bcemail = bcemail;
    }

    public String getBcloc() {
        return bcloc;
    }

    public void setBcloc(String bcloc) {
        this.bcloc = bcloc;
    }

    public String getBcname() {
        return bcname;
    }

    public void setBcname(String bcname) {
        this.bcname = bcname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getBcName() {
        return bcName;
    }

    public void setBcName(String bcName) {
        this.bcName = bcName;
    }

    public String getStateAdd() {
        return stateAdd;
    }

    public void setStateAdd(String stateAdd) {
        this.stateAdd = stateAdd;
    }

    public String getRRN() {
        return rRN;
    }

    public void setRRN(String rRN) {
        this.rRN = rRN;
    }

    public String getStanNo() {
        return stanNo;
    }

    public void setStanNo(String stanNo) {
        this.stanNo = stanNo;
    }

    public String getTxnStatus() {
        return txnStatus;
    }

    public void setTxnStatus(String txnStatus) {
        this.txnStatus = txnStatus;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * These accessors only pass the raw strings through. A missing ch_wd key makes its getter
     * return null.
     */
    public String getChWd12() {
        return chWd12;
    }

    public void setChWd12(String chWd12) {
        this.chWd12 = chWd12;
    }

    public String getChWd13() {
        return chWd13;
    }

    public void setChWd13(String chWd13) {
        this.chWd13 = chWd13;
    }

    public String getChWd14() {
        return chWd14;
    }

    public void setChWd14(String chWd14) {
        this.chWd14 = chWd14;
    }

    public String getFixedValue() {
        return fixedValue;
    }

    public void setFixedValue(String fixedValue) {
        this.fixedValue = fixedValue;
    }

    public String getIIN() {
        return iIN;
    }

    public void setIIN(String iIN) {
        this.iIN = iIN;
    }

    public String getProcessingCode() {
        return processingCode;
    }

    public void setProcessingCode(String processingCode) {
        this.processingCode = processingCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getBalanceDetails() {
        return balanceDetails;
    }

    public void setBalanceDetails(String balanceDetails) {
        this.balanceDetails = balanceDetails;
    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public String getCashWithdrawalData() {
        return cashWithdrawalData;
    }

    public void setCashWithdrawalData(String cashWithdrawalData) {
        this.cashWithdrawalData = cashWithdrawalData;
    }

    /**
     * Like every setter in this class, setUIDAICode stores the value as given, null included.
     */
    public String getUIDAICode() {
        return UIDAICode;
    }

    public void setUIDAICode(String UIDAICode) {
        this.UIDAICode = UIDAICode;
    }
}
