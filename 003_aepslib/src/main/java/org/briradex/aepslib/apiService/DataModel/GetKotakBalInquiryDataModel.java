/*
 * Holds the parsed JSON reply of a transaction call that returns balance details. The reply has a
 * top-level message and statuscode, plus a list of records under the key "Data", each read into
 * the inner Datum type. Gson fills the fields by reflection from their @SerializedName keys, so
 * the getters and setters play no part in parsing and only serve callers. Every value is kept as
 * the text the server sent, and a JSON number sent for one of these keys is still read as its
 * text.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetKotakBalInquiryDataModel {

    /**
     * Keys are matched case-sensitively. "message" and "statuscode" here are lowercase while
     * "Data" below is capitalised. A reply that uses other casing leaves the field null instead of
     * failing.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    /**
     * Starts as null and stays null when the reply has no "Data" key or sends it as JSON null. An
     * empty array gives an empty list instead, so callers must check for null before indexing.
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
     * Returns the stored list itself, so changes a caller makes to it are seen by every later
     * reader of this model.
     */
    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One record of the "Data" array. It is a non-static inner class, so code outside this class
     * can only build one through an enclosing instance, as in model.new Datum(). Each String field
     * is null when its key is absent from the record.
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

        /**
         * balance_details is kept as one raw string, and any structure inside it is left for the
         * caller to parse.
         */
        public String getBalanceDetails() {
            return balanceDetails;
        }

        public void setBalanceDetails(String balanceDetails) {
            this.balanceDetails = balanceDetails;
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
         * dt is stored exactly as sent, with no date parsing, so a change in its format cannot
         * make deserialisation fail here.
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
         * Like every setter in Datum, setTerminalid stores the value unchanged, including null or
         * an empty string.
         */
        public String getTerminalid() {
            return terminalid;
        }

        public void setTerminalid(String terminalid) {
            this.terminalid = terminalid;
        }

    }
}
