/*
 * Maps one flat JSON response onto private String fields through Gson, using exact, case-sensitive
 * @SerializedName keys. Gson writes the fields directly, and the getter and setter pairs serve
 * application code. Every field is a String, so absent keys leave null, and numeric or date values
 * stay as the text the server sent.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBalInquiryScanModel {
    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("StatusCode")
    @Expose
    private String statusCode;

    @SerializedName("IIN")
    @Expose
    private String iIN;

    @SerializedName("Processing_code")
    @Expose
    private String processingCode;

    @SerializedName("Stan_no")
    @Expose
    private String stanNo;

    @SerializedName("RRN")
    @Expose
    private String rRN;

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

    @SerializedName("UIDAI_Code")
    @Expose
    private String uIDAICode;

    @SerializedName("dt")
    @Expose
    private String dt;

    @SerializedName("bankmessage")
    @Expose
    private String bankmessage;

    /**
     * The field name starts with an upper-case letter and is read from the key TXN_Status, which
     * differs in case from the lowercase txn_status used by the list models.
     */
    @SerializedName("TXN_Status")
    @Expose
    private String TxnStatus;

    public String getTxnStatus() {
        return TxnStatus;
    }

    /**
     * The assignment works without this because the parameter txnStatus is a different identifier
     * from the field TxnStatus. Renaming the field to txnStatus would turn the assignment into a
     * self-assignment of the parameter unless this. is added.
     */
    public void setTxnStatus(String txnStatus) {
        TxnStatus = txnStatus;
    }

    /**
     * These accessors appear before the field they use. Java resolves fields anywhere in the
     * class, so the order has no effect on compiling or on Gson.
     */
    public void setBalanceDetails(String balanceDetails) {
        this.balanceDetails = balanceDetails;
    }

    public String getBalanceDetails() {
        return balanceDetails;
    }

    /**
     * Balance_Details is kept as one raw string. This class does not split it or convert it to
     * numbers, so any such parsing happens in the caller.
     */
    @SerializedName("Balance_Details")
    @Expose
    private String balanceDetails;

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

    public String getStanNo() {
        return stanNo;
    }

    public void setStanNo(String stanNo) {
        this.stanNo = stanNo;
    }

    public String getRRN() {
        return rRN;
    }

    public void setRRN(String rRN) {
        this.rRN = rRN;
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

    public String getUIDAICode() {
        return uIDAICode;
    }

    public void setUIDAICode(String uIDAICode) {
        this.uIDAICode = uIDAICode;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getBankmessage() {
        return bankmessage;
    }

    public void setBankmessage(String bankmessage) {
        this.bankmessage = bankmessage;
    }


}
