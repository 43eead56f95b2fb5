/*
 * Models a balance enquiry response as Gson reads it: a top-level message and statuscode, plus a
 * nested "data" object parsed into the inner Data class. Every value, including amounts, balances
 * and dates, is kept as a String, so callers parse or compare them themselves. The same Data class
 * also types the data field of CashWithdrawalModel, so any key added here also reaches withdrawal
 * responses.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceEnquiryModel {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * statuscode is text, so compare it with String equality. Gson's String adapter also accepts a
     * JSON number for this key and keeps the number's text.
     */
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    /**
     * getData returns null when the response has no "data" key or when that key is null, so
     * callers must check it before reading any bank field.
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
     * Holds the transaction result inside "data". Its getters return the raw strings, or null for
     * any key missing from the response.
     */
    public class Data {

        @SerializedName("bankiin")
        @Expose
        private String bankiin;
        /**
         * stanno and rrn stay as text, which keeps leading zeros. They have the same shape as the
         * stanno and rrnNo fields of AepsIciciReCheckTxnBody, so a caller can copy them across.
         */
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
        /**
         * aadharnumber is kept as the server sends it, and this class neither masks nor reformats
         * it.
         */
        @SerializedName("aadharnumber")
        @Expose
        private String aadharnumber;
        @SerializedName("transactiontype")
        @Expose
        private String transactiontype;
        /**
         * transactiondatetime stays a raw string in whatever format the server sends, and no date
         * parsing happens here.
         */
        @SerializedName("transactiondatetime")
        @Expose
        private String transactiondatetime;
        /**
         * This key is camel case ("transactionAmount") while its neighbours are all lower case.
         * Gson matches keys exactly, so a response that sends "transactionamount" leaves this
         * field null.
         */
        @SerializedName("transactionAmount")
        @Expose
        private String transactionAmount;
        /**
         * availablebalance is text such as "1250.50". A caller that needs arithmetic must parse it
         * and should expect null when the key is missing.
         */
        @SerializedName("availablebalance")
        @Expose
        private String availablebalance;
        @SerializedName("bcname")
        @Expose
        private String bcname;
        /**
         * The key is spelled "custmoremobile", and the getter uses the same spelling, so a search
         * for the customer mobile field must use it.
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
        /**
         * bankerrorcode sits beside bankcode and bankmessage, and all three are copied as given
         * without being interpreted here.
         */
        @SerializedName("bankerrorcode")
        @Expose
        private String bankerrorcode;
        /**
         * minidata exists only in this Data class and not in CashWithdrawalModel.Data. It is kept
         * as one unparsed string.
         */
        @SerializedName("minidata")
        @Expose
        private String minidata;

        public String getMinidata() {
            return minidata;
        }

        public void setMinidata(String minidata) {
            this.minidata = minidata;
        }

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

    }
}
