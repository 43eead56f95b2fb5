/*
 * A mutable holder with a getter and setter per field: a caller fills one instance from the device
 * answer, and screens read it afterwards. Every field starts as "", so a getter returns null only
 * if a setter was given null. An empty value cannot be told apart from an attribute that was
 * present but blank.
 */
package org.briradex.aepslib.apiService.DataModel;

/**
 * One RD-service answer (PID_DATA, or the Morpho DEVICE_INFO) as utilDevices reads it: the capture
 * result and the device fields the screens send on with a transaction. A value the XML lacks is "".
 */
public class DeviceDataModel {

    /**
     * Resp errCode: "0" for a good capture. For the Morpho DEVICE_INFO step, "919" means a device is
     * attached and the capture may follow.
     */
    private String errCode = "";
    /**
     * Resp errInfo.
     */
    private String errMsg = "";
    /**
     * Like every field below, a string kept as the XML gave it. No field is checked or converted
     * on set, so a count stays text and must be parsed where it is used.
     */
    private String nmPoints = "";
    private String dpId = "";
    private String rdsId = "";
    private String rdsVer = "";
    private String mi = "";
    /**
     * The device's public-key certificate.
     */
    private String mc = "";
    private String dc = "";
    /**
     * The device serial number (additional_info Param "srno").
     */
    private String srno = "";
    private String sysid = "";
    private String ts = "";
    /**
     * Paired with ci, which comes from the same Skey element; fill both from one answer so an
     * instance never mixes two captures.
     */
    private String skey = "";
    /**
     * The Skey element's ci attribute (certificate expiry).
     */
    private String ci = "";
    private String hmac = "";
    /**
     * The encrypted PID block (Data element text).
     */
    private String fingerData = "";

    /**
     * Compare this with "0" before reading the capture fields. When it is not "0", the other
     * fields may still hold "" or values set earlier on the same instance.
     */
    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getNmPoints() {
        return nmPoints;
    }

    public void setNmPoints(String nmPoints) {
        this.nmPoints = nmPoints;
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getRdsId() {
        return rdsId;
    }

    public void setRdsId(String rdsId) {
        this.rdsId = rdsId;
    }

    public String getRdsVer() {
        return rdsVer;
    }

    public void setRdsVer(String rdsVer) {
        this.rdsVer = rdsVer;
    }

    public String getMi() {
        return mi;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getSysid() {
        return sysid;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public String getCi() {
        return ci;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public String getHmac() {
        return hmac;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public String getFingerData() {
        return fingerData;
    }

    /**
     * Overwrites without checks. A reused instance keeps every field that is not set again, so a
     * fresh instance per capture avoids carrying old values.
     */
    public void setFingerData(String fingerData) {
        this.fingerData = fingerData;
    }
}
