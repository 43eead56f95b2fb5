/*
 * Carries a status reply that Gson parses from JSON, holding amounts, several short service codes
 * and a set of live or enabled flags. Gson writes the fields directly, and callers read them
 * through the get methods, whose names do not always match the field names. The flags are
 * primitive booleans, so a missing key reads as false. All other values stay as raw text.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLatLongModel {

    /**
     * The reply has both a lowercase "status" key and a capitalised "StatusCode" key. They fill
     * separate fields and nothing here relates one to the other.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * These keys are "miniamount" and "maxamount". They are not the shorter keys used by the
     * authorisation model, so the two classes cannot parse each other's replies.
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
    @SerializedName("kyc1")
    @Expose
    private String kyc1;
    /**
     * The two-letter fields bind to upper-case keys through their annotations. Their accessors,
     * such as getBE and getCW, follow the key rather than the field name.
     */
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
     * Primitive booleans default to false. Gson also skips a JSON null for a primitive field, so a
     * missing key, a null and a real false all read as false.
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




    /**
     * This accessor pair comes before the field it uses. Java allows that, because member order
     * inside a class does not matter.
     */
    public boolean getIsairtelAePSlive() {
        return isairtelAePSlive;
    }

    public void setIsairtelAePSlive(boolean isairtelAePSlive) {
        this.isairtelAePSlive = isairtelAePSlive;
    }

    @SerializedName("isairtelAePSlive")
    @Expose
    private boolean isairtelAePSlive;

    @SerializedName("validateaadharbio")
    @Expose
    private String validateaadharbio;

    @SerializedName("ispaysprint")
    @Expose
    private String ispaysprint;

    @SerializedName("pipe_paysprint_ekyc")
    @Expose
    private String pipe_paysprint_ekyc;

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    @SerializedName("shopname")
    @Expose
    private String shopname;

    public String getIspaysprint() {
        return ispaysprint;
    }

    public void setIspaysprint(String ispaysprint) {
        this.ispaysprint = ispaysprint;
    }

    public String getPipe_paysprint_ekyc() {
        return pipe_paysprint_ekyc;
    }

    public void setPipe_paysprint_ekyc(String pipe_paysprint_ekyc) {
        this.pipe_paysprint_ekyc = pipe_paysprint_ekyc;
    }

    public String getValidateaadharbio() {
        return validateaadharbio;
    }

    public void setValidateaadharbio(String validateaadharbio) {
        this.validateaadharbio = validateaadharbio;
    }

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

    /**
     * The field is named aP, which produces the lowercase-led accessor names getaP and setaP.
     */
    public String getaP() {
        return aP;
    }

    public void setaP(String aP) {
        this.aP = aP;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDevice_sno() {
        return device_sno;
    }

    public void setDevice_sno(String device_sno) {
        this.device_sno = device_sno;
    }

    /**
     * The accessor name differs from the field isicicilive. Gson maps JSON to fields, not methods,
     * so renaming these methods does not change parsing.
     */
    public boolean getIsIciciLive() {
        return isicicilive;
    }

    public void setIsIciciLive(boolean bolean) {
        this.isicicilive = bolean;
    }

    public boolean getIsKotakLive() {
        return iskotaklive;
    }

    public void setIsKotakLive(boolean kotaklive) {
        this.iskotaklive = kotaklive;
    }

    public String getAirtelStatus() {
        return airtelStatus;
    }

    public void setAirtelStatus(String airtelStatus) {
        this.airtelStatus = airtelStatus;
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

    public boolean getIsAirtelLive() {
        return isairtellive;
    }

    public void setIsAirtelLive(boolean live) {
        this.isairtellive = live;
    }

    /**
     * Returns false both when the key said false and when it was absent, as the primitive field
     * notes above explain.
     */
    public boolean getIsServiceLive() {
        return isservicelive;
    }

    public void setIsServiceLive(boolean live) {
        this.isservicelive = live;
    }
}
