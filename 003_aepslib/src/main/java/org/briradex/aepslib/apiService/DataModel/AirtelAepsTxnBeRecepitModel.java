package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of AirtelAepsInitiateTransactionNFBE (balance inquiry): the envelope, the "stanno" of the
 * request and one "Data" row, named as in AirtelAepsInitiateTxnModel.
 */
public class AirtelAepsTxnBeRecepitModel {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("Data")
    @Expose
    private List<Datum> data;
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
        @SerializedName("availablebalance")
        @Expose
        private String availablebalance;
        @SerializedName("bcname")
        @Expose
        private String bcname;
        @SerializedName("bclocation")
        @Expose
        private String bclocation;
        @SerializedName("customername")
        @Expose
        private String customername;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("aadhaarid")
        @Expose
        private String aadhaarid;
        @SerializedName("uidaiauthcode")
        @Expose
        private String uidaiauthcode;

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

        public String getBcname() {
            return bcname;
        }

        public String getBclocation() {
            return bclocation;
        }

        public String getCustomername() {
            return customername;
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
    }
}
