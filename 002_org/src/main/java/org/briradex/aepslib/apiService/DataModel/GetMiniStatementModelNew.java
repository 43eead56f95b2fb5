/*
 * Maps a mini-statement reply into three nested shapes. An outer wrapper holds a message, a status
 * code and a data object, and that object holds transaction details plus a list of statement rows.
 * Gson fills the whole tree in one pass, building Data for the "data" key and one Minidatum for
 * each element of "minidata". Every leaf value is kept as a String.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This wrapper uses lowercase "message" and "statuscode" keys. Matching is case-sensitive, so it
 * cannot read replies that send the capitalised keys used by the other models.
 */
public class GetMiniStatementModelNew {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    /**
     * Stays null when the reply has no "data" key or sends it as null. Callers must check before
     * reading any detail from it.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Data is an inner class, not a static nested one. Creating it with new outside this class
     * needs an enclosing instance, written as outer.new Data().
     */
    public class Data {

        /**
         * Every value in this block is a String. Gson keeps a JSON number as the text it was
         * written in, so 1500.50 arrives as "1500.50", and any arithmetic needs parsing first.
         */
        @SerializedName("bankiin")
        @Expose
        private String bankiin;
        @SerializedName("stanno")
        @Expose
        private String stanno;
        @SerializedName("rrn")
        @Expose
        private String rrn;
        @SerializedName("bankmessage")
        @Expose
        private String bankmessage;
        @SerializedName("bankcode")
        @Expose
        private String bankcode;
        @SerializedName("merchantcode")
        @Expose
        private String merchantcode;
        @SerializedName("merchantmobile")
        @Expose
        private String merchantmobile;
        @SerializedName("aadharnumber")
        @Expose
        private String aadharnumber;
        @SerializedName("transactiontype")
        @Expose
        private String transactiontype;
        /**
         * The date and time stay as raw text. No parsing or time-zone handling happens here.
         */
        @SerializedName("transactiondatetime")
        @Expose
        private String transactiondatetime;
        @SerializedName("transactionAmount")
        @Expose
        private String transactionAmount;
        @SerializedName("availablebalance")
        @Expose
        private String availablebalance;
        @SerializedName("bcname")
        @Expose
        private String bcname;
        /**
         * The key is spelled custmoremobile. The annotation must keep that exact spelling or the
         * field stays null.
         */
        @SerializedName("custmoremobile")
        @Expose
        private String custmoremobile;
        @SerializedName("bankname")
        @Expose
        private String bankname;
        @SerializedName("bcloc")
        @Expose
        private String bcloc;
        @SerializedName("cpemailid")
        @Expose
        private String cpemailid;
        @SerializedName("cpmobile")
        @Expose
        private String cpmobile;
        @SerializedName("bankerrorcode")
        @Expose
        private String bankerrorcode;
        /**
         * Absent or null in the reply, this stays null. An empty JSON array gives an empty list
         * instead, and Gson's default for a List field is an ArrayList.
         */
        @SerializedName("minidata")
        @Expose
        private List<Minidatum> minidata = null;

        public String getBankiin() {
            return bankiin;
        }

        public void setBankiin(String bankiin) {
            this.bankiin = bankiin;
        }

        public String getStanno() {
            return stanno;
        }

        public void setStanno(String stanno) {
            this.stanno = stanno;
        }

        public String getRrn() {
            return rrn;
        }

        public void setRrn(String rrn) {
            this.rrn = rrn;
        }

        public String getBankmessage() {
            return bankmessage;
        }

        public void setBankmessage(String bankmessage) {
            this.bankmessage = bankmessage;
        }

        public String getBankcode() {
            return bankcode;
        }

        public void setBankcode(String bankcode) {
            this.bankcode = bankcode;
        }

        public String getMerchantcode() {
            return merchantcode;
        }

        public void setMerchantcode(String merchantcode) {
            this.merchantcode = merchantcode;
        }

        public String getMerchantmobile() {
            return merchantmobile;
        }

        public void setMerchantmobile(String merchantmobile) {
            this.merchantmobile = merchantmobile;
        }

        public String getAadharnumber() {
            return aadharnumber;
        }

        public void setAadharnumber(String aadharnumber) {
            this.aadharnumber = aadharnumber;
        }

        public String getTransactiontype() {
            return transactiontype;
        }

        public void setTransactiontype(String transactiontype) {
            this.transactiontype = transactiontype;
        }

        public String getTransactiondatetime() {
            return transactiondatetime;
        }

        public void setTransactiondatetime(String transactiondatetime) {
            this.transactiondatetime = transactiondatetime;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public void setTransactionAmount(String transactionAmount) {
            this.transactionAmount = transactionAmount;
        }

        public String getAvailablebalance() {
            return availablebalance;
        }

        public void setAvailablebalance(String availablebalance) {
            this.availablebalance = availablebalance;
        }

        public String getBcname() {
            return bcname;
        }

        public void setBcname(String bcname) {
            this.bcname = bcname;
        }

        public String getCustmoremobile() {
            return custmoremobile;
        }

        public void setCustmoremobile(String custmoremobile) {
            this.custmoremobile = custmoremobile;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getBcloc() {
            return bcloc;
        }

        public void setBcloc(String bcloc) {
            this.bcloc = bcloc;
        }

        public String getCpemailid() {
            return cpemailid;
        }

        public void setCpemailid(String cpemailid) {
            this.cpemailid = cpemailid;
        }

        public String getCpmobile() {
            return cpmobile;
        }

        public void setCpmobile(String cpmobile) {
            this.cpmobile = cpmobile;
        }

        public String getBankerrorcode() {
            return bankerrorcode;
        }

        public void setBankerrorcode(String bankerrorcode) {
            this.bankerrorcode = bankerrorcode;
        }

        /**
         * Returns the held list itself, not a copy. Changes a caller makes to it are seen by every
         * other reader of this object.
         */
        public List<Minidatum> getMinidata() {
            return minidata;
        }

        public void setMinidata(List<Minidatum> minidata) {
            this.minidata = minidata;
        }

    }

    /**
     * Each Minidatum is one element of the "minidata" array. Gson keeps the elements in the order
     * the array lists them.
     */
    public class Minidatum {

        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("txnType")
        @Expose
        private String txnType;
        /**
         * The amount is text like the other values. The separate txnType field travels with it,
         * and nothing here combines the two into a signed number.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("narration")
        @Expose
        private String narration;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTxnType() {
            return txnType;
        }

        public void setTxnType(String txnType) {
            this.txnType = txnType;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * Returns the narration text as sent, or null if that key was missing from the row.
         */
        public String getNarration() {
            return narration;
        }

        public void setNarration(String narration) {
            this.narration = narration;
        }

    }

}
