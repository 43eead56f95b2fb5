/*
 * Gson fills this read-only holder, which has private fields and getters only. On success the
 * token sits inside a Data row, so a reader must check that getData() is non-null and non-empty
 * before reading a row.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of AirtelAepsBiometric: "description" explains a failure; on success "Data" holds the
 * access token of the Airtel transaction calls.
 */
public class AirtelAepsBiometricModel {
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("Data")
    @Expose
    private List<Datum> data;
    /**
     * description is a separate top-level key. It stays null when the reply does not include it.
     */
    @SerializedName("description")
    @Expose
    private String description;

    public String getStatuscode() {
        return statuscode;
    }

    public List<Datum> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public class Datum {
        @SerializedName("accesstoken")
        @Expose
        private String accesstoken;

        /**
         * This returns null when the row has no "accesstoken" key.
         */
        public String getAccesstoken() {
            return accesstoken;
        }
    }
}
