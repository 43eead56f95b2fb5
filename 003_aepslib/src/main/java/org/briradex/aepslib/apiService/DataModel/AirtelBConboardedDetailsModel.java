/*
 * Carries the onboarding check result: Gson fills the status code and a list of rows. Every row
 * field is kept as a string, including the dates and the token lifetime, so any arithmetic on them
 * needs the caller to parse them first.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GetAirtelBConboardedDetails: statuscode "000" with the BC onboarding row, "001" when the
 * BC is not onboarded. The access token in the row is valid for "expiredate" seconds from
 * "createdate" (dd-MM-yyyy HH:mm:ss).
 */
public class AirtelBConboardedDetailsModel {
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("Data")
    @Expose
    private List<Datum> data;

    public String getStatuscode() {
        return statuscode;
    }

    public List<Datum> getData() {
        // Null when the JSON has no "Data" key; check it and its size before reading a row.
        return data;
    }

    public class Datum {
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("step1")
        @Expose
        private String step1;
        @SerializedName("step2")
        @Expose
        private String step2;
        @SerializedName("accesstoken")
        @Expose
        private String accesstoken;
        @SerializedName("createdate")
        @Expose
        private String createdate;
        @SerializedName("currentdate")
        @Expose
        private String currentdate;
        /**
         * Kept as a string of seconds. To find the expiry, a caller parses it and "createdate"
         * (dd-MM-yyyy HH:mm:ss) and adds them; for example, a createdate at 10:00:00 with "3600"
         * gives 11:00:00 on the same day.
         */
        @SerializedName("expiredate")
        @Expose
        private String expiredate;

        public String getStatus() {
            return status;
        }

        public String getStep1() {
            return step1;
        }

        public String getStep2() {
            return step2;
        }

        public String getAccesstoken() {
            return accesstoken;
        }

        public String getCreatedate() {
            return createdate;
        }

        public String getCurrentdate() {
            return currentdate;
        }

        public String getExpiredate() {
            return expiredate;
        }
    }
}
