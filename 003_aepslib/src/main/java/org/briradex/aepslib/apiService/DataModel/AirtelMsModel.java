/*
 * Holds a mini-statement reply: Gson fills the top-level message, status code and stan number,
 * plus a list of rows carrying the bank result, the balance and the statement text as one string.
 * Nothing here splits or parses that text. All values stay strings as sent, and any key the JSON
 * lacks is null.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of AirtelAepsInitiateTransactionNFMS (mini statement): the envelope, the "stanno" of the
 * request and one "Data" row, named as in AirtelAepsInitiateTxnModel, plus the statement text
 * AirtelMiniStatement splits into lines, under the key the ICICI mini statement uses ("ministatment").
 */
public class AirtelMsModel {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("Data")
    @Expose
    private List<Datum> data;
    /**
     * Sits at the top level beside "Data", not inside a row, so read it from this object and not
     * from a Datum.
     */
    @SerializedName("stanno")
    @Expose
    private String stanno;

    public String getMessage() {
        return message;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public List<Datum> getData() {
        return data;
    }

    public String getStanno() {
        return stanno;
    }

    public class Datum {
        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("rrn")
        @Expose
        private String rrn;
        @SerializedName("terminalid")
        @Expose
        private String terminalid;
        /**
         * A string as sent; convert it before any sum or comparison.
         */
        @SerializedName("availablebalance")
        @Expose
        private String availablebalance;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("aadhaarid")
        @Expose
        private String aadhaarid;
        @SerializedName("uidaiauthcode")
        @Expose
        private String uidaiauthcode;
        /**
         * The JSON key is spelt "ministatment" and must stay that way; correcting the spelling
         * here would leave the field null on every reply.
         */
        @SerializedName("ministatment")
        @Expose
        private String ministatment;

        public String getCode() {
            return code;
        }

        public String getRrn() {
            return rrn;
        }

        public String getTerminalid() {
            return terminalid;
        }

        public String getAvailablebalance() {
            return availablebalance;
        }

        public String getDescription() {
            return description;
        }

        public String getAadhaarid() {
            return aadhaarid;
        }

        public String getUidaiauthcode() {
            return uidaiauthcode;
        }

        public String getMinistatment() {
            return ministatment;
        }
    }
}
