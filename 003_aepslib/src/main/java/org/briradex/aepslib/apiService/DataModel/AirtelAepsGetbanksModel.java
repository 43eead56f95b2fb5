/*
 * Gson fills this read-only holder from the bank-list reply. Every value is a string, enabled
 * included. It holds the text "True" or "False", not a boolean, so a check must compare strings:
 * enabled.equals("true") is false for "True".
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of AirtelAepsGetbanks: "statuscode" and the "Data" list of banks, each with "enabled"
 * "True" or "False".
 */
public class AirtelAepsGetbanksModel {
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    /**
     * The field is declared as ArrayList rather than List, and Gson builds an ArrayList for it. It
     * is null, not empty, when "Data" is missing.
     */
    @SerializedName("Data")
    @Expose
    private ArrayList<Datum> data;

    public String getStatuscode() {
        return statuscode;
    }

    public ArrayList<Datum> getData() {
        return data;
    }

    public class Datum {
        @SerializedName("bankname")
        @Expose
        private String bankname;
        /**
         * iin is kept as a string, so it passes on exactly as received, with no numeric
         * conversion.
         */
        @SerializedName("iin")
        @Expose
        private String iin;
        @SerializedName("enabled")
        @Expose
        private String enabled;

        public String getBankname() {
            return bankname;
        }

        public String getIin() {
            return iin;
        }

        public String getEnabled() {
            return enabled;
        }
    }
}
