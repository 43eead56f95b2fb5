/*
 * Holds the fields trxId, Bcid, stanno, rrnNo and route as a Gson request body. Gson reads the
 * fields and not the accessors, so each JSON key comes only from the field's @SerializedName.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsIciciReCheckTxnBody {
    @SerializedName("trxId")
    @Expose
    private String trxId;

    /**
     * The key is "Bcid" with a capital B, unlike the other keys here. Gson matches keys
     * case-sensitively, so lowering it changes the JSON that is sent.
     */
    @SerializedName("Bcid")
    @Expose
    private String bcid;
    @SerializedName("stanno")
    @Expose
    private String stanno;
    @SerializedName("rrnNo")
    @Expose
    private String rrnNo;

    @SerializedName("route")
    @Expose
    private String route;

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getTrxId() {
        return trxId;
    }

    public void setTrxId(String trxId) {
        this.trxId = trxId;
    }

    public String getBcid() {
        return bcid;
    }

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    public String getStanNo() {
        return stanno;
    }

    public void setStanNo(String stanNo) {
        this.stanno = stanNo;
    }

    public String getRrnNo() {
        return rrnNo;
    }

    public void setRrnNo(String rrnNo) {
        this.rrnNo = rrnNo;
    }
}
