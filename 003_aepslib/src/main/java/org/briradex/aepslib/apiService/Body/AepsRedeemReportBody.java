/*
 * A Gson data holder whose fields go out under the short keys shown; the setters only assign, and
 * nothing here checks that fromdate comes before todate.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of GetRedeeReport: the settlement report filter (date range, status, report type).
 */
public class AepsRedeemReportBody {
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    /**
     * The dates are plain strings, so the caller sets their format.
     */
    @SerializedName("fromdate")
    @Expose
    public String fromdate;
    @SerializedName("todate")
    @Expose
    public String todate;
    @SerializedName("stts")
    @Expose
    public String stts;
    @SerializedName("pipe")
    @Expose
    public String pipe;

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }

    public void setStts(String stts) {
        this.stts = stts;
    }

    public void setPipe(String pipe) {
        this.pipe = pipe;
    }
}
