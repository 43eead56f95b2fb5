/*
 * Holds the parsed reply of a mini-statement request: Gson fills the top-level message and status
 * code and turns each element of the "Data" JSON array into a Datum, whose fields are all kept as
 * raw strings. Callers read the outcome through getStatuscode and getMessage, then walk getData
 * for per-transaction details such as reference numbers, balance text and statement text. Nothing
 * here checks or converts a value, so any parsing of dates, amounts or codes happens wherever
 * these getters are read.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MiniStatementDataModel {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    /**
     * The key is capital "Data", so a reply using "data" leaves this list null. It is also null
     * when the key is absent or the array is JSON null, so check before iterating.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;
    /**
     * Static, so Gson skips it by default and it never appears in the JSON.
     */
    private final static long serialVersionUID = -1918598367838765867L;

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

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }


    /**
     * One transaction record from the "Data" array. Because every field is a String, Gson's string
     * adapter also accepts JSON numbers and booleans here, so "rrn": 123456 is read back by getRrn
     * as "123456"; a nested object or array under any of these keys makes parsing fail instead.
     */
    public class Datum implements Serializable
    {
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
        @SerializedName("customeraadharno")
        @Expose
        private String customeraadharno;
        @SerializedName("uidai_code")
        @Expose
        private String uidaiCode;
        /**
         * The key is read exactly as "ministatment"; the whole statement arrives as one string,
         * and this class does not split it into entries.
         */
        @SerializedName("ministatment")
        @Expose
        private String ministatment;
        /**
         * Version tag for Java serialization of Datum; it stays valid only while the field layout
         * stays compatible.
         */
        private final static long serialVersionUID = 4398455849858300628L;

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

        public String getTerminalid() {
            return terminalid;
        }

        public void setTerminalid(String terminalid) {
            this.terminalid = terminalid;
        }

        public String getCustomeraadharno() {
            return customeraadharno;
        }

        public void setCustomeraadharno(String customeraadharno) {
            this.customeraadharno = customeraadharno;
        }

        public String getUidaiCode() {
            return uidaiCode;
        }

        public void setUidaiCode(String uidaiCode) {
            this.uidaiCode = uidaiCode;
        }

        public String getMinistatment() {
            return ministatment;
        }

        public void setMinistatment(String ministatment) {
            this.ministatment = ministatment;
        }

    }
}
