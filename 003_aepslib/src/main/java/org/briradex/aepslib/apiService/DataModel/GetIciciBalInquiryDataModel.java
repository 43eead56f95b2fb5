/*
 * Models a JSON response with status fields at the top level and per-transaction details in a list
 * under the key Data, each element of which Gson builds as a Datum. The wrapper keys are
 * lowercase, the element keys are lowercase with underscores, and all key matching is exact. The
 * outer class only carries the list: it does not check statuscode or pick an element. Reading the
 * first Datum, and handling a null or empty list, is left to the caller.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetIciciBalInquiryDataModel {


    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    /**
     * The explicit null is the same as the default. When Data is missing or JSON null, getData
     * returns null, while an empty array gives an empty list, so callers need both checks before
     * taking element 0.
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

    public List<Datum> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are visible through
     * getData.
     */
    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Datum is a non-static inner class, so code that builds one by hand needs an enclosing
     * instance, as in outer.new Datum(). Gson creates the instances itself while reading the Data
     * array.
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
        /**
         * bankstatuscode sits inside each element, apart from the top-level statuscode. This class
         * does not reconcile the element's code or txn_status with the wrapper's status.
         */
        @SerializedName("bankstatuscode")
        @Expose
        private String bankstatuscode;
        /**
         * The balance is kept as the raw string from the element, with no parsing into amounts.
         */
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

        /**
         * The value is held as a String, so leading zeros survive that a numeric type would drop.
         * Nothing here formats or checks it.
         */
        @SerializedName("customeraadharno")
        @Expose
        private String customeraadharno;

        public String getCustomeraadharno() {
            return customeraadharno;
        }

        public void setCustomeraadharno(String customeraadharno) {
            this.customeraadharno = customeraadharno;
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

        /**
         * Like every other element field, terminalid is null when an element omits its key.
         */
        public String getTerminalid() {
            return terminalid;
        }

        public void setTerminalid(String terminalid) {
            this.terminalid = terminalid;
        }
    }
}
