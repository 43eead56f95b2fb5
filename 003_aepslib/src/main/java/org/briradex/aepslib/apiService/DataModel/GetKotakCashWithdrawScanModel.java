/*
 * Holds the parsed JSON reply of a transaction call that carries an amount. The reply has a
 * top-level message and statuscode, plus records under "Data", each read into the inner Datum
 * type. Datum uses the same keys as GetKotakBalInquiryDataModel.Datum plus one more, txnamount.
 * Neither class reuses the other, so a change to a shared key has to be made in both. Gson sets
 * the fields directly by reflection from their @SerializedName keys, and the accessors exist only
 * for callers. Every value is a String, and a JSON number sent for one is still read as its text.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetKotakCashWithdrawScanModel {

    /**
     * The keys here are lowercase while "Data" is capitalised. Gson matches keys exactly, so any
     * other casing in the reply leaves the field null.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    /**
     * Null until Gson finds a "Data" key. A missing key or JSON null leaves it null, and an empty
     * array yields an empty list, so check for null before reading records.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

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

    /**
     * Returns the stored list itself rather than a copy, so edits by one caller are visible to all
     * others.
     */
    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One record of the "Data" array. Being a non-static inner class, it can only be created in
     * code through an enclosing instance, as in model.new Datum().
     */
    public class Datum {

        @SerializedName("iin")
        @Expose
        private String iin;
        @SerializedName("stan_no")
        @Expose
        private String stanNo;
        @SerializedName("rrn")
        @Expose
        private String rrn;
        @SerializedName("txn_status")
        @Expose
        private String txnStatus;
        @SerializedName("bankstatuscode")
        @Expose
        private String bankstatuscode;
        @SerializedName("balance_details")
        @Expose
        private String balanceDetails;
        /**
         * txnamount is the only key this record has beyond the balance-details record. It stays
         * text, so a caller wanting arithmetic must parse it and decide what a null or blank value
         * means.
         */
        @SerializedName("txnamount")
        @Expose
        private String txnamount;
        @SerializedName("custno")
        @Expose
        private String custno;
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
        @SerializedName("dt")
        @Expose
        private String dt;
        @SerializedName("bankmessage")
        @Expose
        private String bankmessage;
        @SerializedName("terminalid")
        @Expose
        private String terminalid;
        @SerializedName("uidai_code")
        @Expose
        private String uIDAICode;
        @SerializedName("customeraadharno")
        @Expose
        private String customerAadharNo;
        @SerializedName("customername")
        @Expose
        private String customerName;
        @SerializedName("refid")
        @Expose
        private String refId;

        public String getCustomerAadharNo() {
            return customerAadharNo;
        }

        public void setCustomerAadharNo(String customerAadharNo) {
            this.customerAadharNo = customerAadharNo;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getRefId() {
            return refId;
        }

        public void setRefId(String refId) {
            this.refId = refId;
        }

        public String getuIDAICode() {
            return uIDAICode;
        }

        public void setuIDAICode(String uIDAICode) {
            this.uIDAICode = uIDAICode;
        }

        public String getIin() {
            return iin;
        }

        public void setIin(String iin) {
            this.iin = iin;
        }

        public String getStanNo() {
            return stanNo;
        }

        public void setStanNo(String stanNo) {
            this.stanNo = stanNo;
        }

        public String getRrn() {
            return rrn;
        }

        public void setRrn(String rrn) {
            this.rrn = rrn;
        }

        public String getTxnStatus() {
            return txnStatus;
        }

        public void setTxnStatus(String txnStatus) {
            this.txnStatus = txnStatus;
        }

        public String getBankstatuscode() {
            return bankstatuscode;
        }

        public void setBankstatuscode(String bankstatuscode) {
            this.bankstatuscode = bankstatuscode;
        }

        public String getBalanceDetails() {
            return balanceDetails;
        }

        public void setBalanceDetails(String balanceDetails) {
            this.balanceDetails = balanceDetails;
        }

        /**
         * Returns the raw string. For a record without txnamount it returns null, not zero.
         */
        public String getTxnamount() {
            return txnamount;
        }

        public void setTxnamount(String txnamount) {
            this.txnamount = txnamount;
        }

        public String getCustno() {
            return custno;
        }

        public void setCustno(String custno) {
            this.custno = custno;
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

        /**
         * dt is kept exactly as sent, with no date parsing, so any format the server uses is
         * accepted.
         */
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

        /**
         * Like every setter in Datum, setTerminalid assigns the value unchanged, with no
         * validation of null or empty input.
         */
        public String getTerminalid() {
            return terminalid;
        }

        public void setTerminalid(String terminalid) {
            this.terminalid = terminalid;
        }

    }
}
