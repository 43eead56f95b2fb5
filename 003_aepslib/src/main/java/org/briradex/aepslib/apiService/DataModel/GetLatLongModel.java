/*
 * Holds a parsed JSON reply that combines status text, minimum and maximum amounts, several short
 * flag strings, device fields and a set of boolean switches. Gson fills each field from its
 * @SerializedName key. The keys mix casings, such as "status" beside "StatusCode" and "Message",
 * and Gson matches each one exactly. The boolean fields are primitives, so a key that is absent or
 * sent as JSON null reads as false. Gson reads fields, not accessors, so accessor names that
 * differ from field names do not affect parsing.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLatLongModel {

    /**
     * status and StatusCode are separate keys in separate fields. One may be filled while the
     * other stays null.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Both amount bounds stay text. Comparing an amount against them needs parsing first, and a
     * missing key gives null.
     */
    @SerializedName("miniamount")
    @Expose
    private String miniAmount;
    @SerializedName("maxamount")
    @Expose
    private String maxAmount;
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * These two-letter keys are read as plain strings with no checks, and their meaning is left to
     * the code that reads them.
     */
    @SerializedName("kyc1")
    @Expose
    private String kyc1;
    @SerializedName("BE")
    @Expose
    private String bE;
    @SerializedName("MS")
    @Expose
    private String mS;
    @SerializedName("CW")
    @Expose
    private String cW;
    @SerializedName("CD")
    @Expose
    private String cD;

    @SerializedName("checkekyc")
    @Expose
    private String checkekyc;

    @SerializedName("airtel_status")
    @Expose
    private String airtelStatus;

    /**
     * This and the other boolean switches cannot be null. False therefore covers both an explicit
     * false and a key that was never sent.
     */
    @SerializedName("isairtellive")
    @Expose
    private boolean isairtellive;

    @SerializedName("isservicelive")
    @Expose
    private boolean isservicelive;

    @SerializedName("isicicilive")
    @Expose
    private boolean isicicilive;

    @SerializedName("iskotaklive")
    @Expose
    private boolean iskotaklive;

    /**
     * deviceid and device_sno are separate keys. A reply carrying only one of them leaves the
     * other null.
     */
    @SerializedName("deviceid")
    @Expose
    private String deviceid;

    @SerializedName("device_sno")
    @Expose
    private String device_sno;

    @SerializedName("AP")
    @Expose
    private String aP;
    @SerializedName("pipe2_ekyc")
    @Expose
    private String pipe2_ekyc;

    @SerializedName("isairtelAePSlive")
    @Expose
    private boolean isairtelAePSlive;

    public String getPipe2_ekyc() {
        return pipe2_ekyc;
    }

    public void setPipe2_ekyc(String pipe2_ekyc) {
        this.pipe2_ekyc = pipe2_ekyc;
    }


    public String getCheckekyc() {
        return checkekyc;
    }

    public void setCheckekyc(String checkekyc) {
        this.checkekyc = checkekyc;
    }

    public String getaP() {
        return aP;
    }

    public void setaP(String aP) {
        this.aP = aP;
    }

    public void setDeviceid(String deviceid){
        this.deviceid=deviceid;
    }

    public String getDeviceid(){
        return deviceid;
    }

    public void setDevice_sno(String device_sno) {
        this.device_sno = device_sno;
    }

    public String getDevice_sno() {
        return device_sno;
    }

    /**
     * The switch accessors use names that differ from their fields, for example setIsIciciLive
     * writes isicicilive. Since Gson never calls them, renaming them has no effect on parsing.
     */
    public void setIsIciciLive(boolean isIciciLive)
    {
        isicicilive=isIciciLive;
    }

    public boolean getIsIciciLive()
    {
        return isicicilive;
    }

    public void setIsKotakLive(boolean isKotakLive)
    {
        iskotaklive=isKotakLive;
    }

    public boolean getIsKotakLive()
    {
        return iskotaklive;
    }

    public boolean getIsairtelAePSlive() {
        return isairtelAePSlive;
    }

    public void setIsairtelAePSlive(boolean isairtelAePSlive) {
        this.isairtelAePSlive = isairtelAePSlive;
    }

    public void setAirtelStatus(String airtelStatus) {
        this.airtelStatus = airtelStatus;
    }

    public String getAirtelStatus() {
        return airtelStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getKyc1() {
        return kyc1;
    }

    public void setKyc1(String kyc1) {
        this.kyc1 = kyc1;
    }

    public String getBE() {
        return bE;
    }

    public void setBE(String bE) {
        this.bE = bE;
    }

    public String getMS() {
        return mS;
    }

    public void setMS(String mS) {
        this.mS = mS;
    }

    public String getCW() {
        return cW;
    }

    public void setCW(String cW) {
        this.cW = cW;
    }

    public String getCD() {
        return cD;
    }

    public void setCD(String cD) {
        this.cD = cD;
    }

    /**
     * The amount accessors return the stored text unchanged, null included.
     */
    public String getMiniAmount() {
        return miniAmount;
    }

    public void setMiniAmount(String miniAmount) {
        this.miniAmount = miniAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }
    /**
     * These last two switch pairs behave like the earlier ones: a plain assignment and a plain
     * return with no validation.
     */
    public void setIsAirtelLive(boolean isAirtelLive)
    {
         isairtellive=isAirtelLive;
    }

    public boolean getIsAirtelLive()
    {
        return isairtellive;
    }
    public void setIsServiceLive(boolean isServiceLive)
    {
         isservicelive=isServiceLive;
    }

    public boolean getIsServiceLive()
    {
        return isservicelive;
    }


}
