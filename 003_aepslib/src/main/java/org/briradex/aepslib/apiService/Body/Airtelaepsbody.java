/*
 * Gson writes one value, the BC id, under the key "bc_id". The setter only assigns, so an id that
 * is never set stays null.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of AirtelAeps and GetAirtelBConboardedDetails.
 */
public class Airtelaepsbody {
    @SerializedName("bc_id")
    @Expose
    public String bcId;

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }
}
