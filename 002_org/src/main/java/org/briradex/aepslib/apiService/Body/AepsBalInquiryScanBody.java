/*
 * Holds the values for one balance inquiry request in a plain data object that Gson turns into
 * JSON, and each field's @SerializedName gives its exact key. A caller fills the public fields
 * directly or through the matching setters, then hands the object to Gson. Nothing here checks,
 * formats or combines the values, so every string goes out exactly as set. Under Gson's default
 * settings a null field is dropped from the output, so an unset field means a missing key rather
 * than an empty one. Every field carries both @SerializedName and @Expose, so the keys stay the
 * same whether or not Gson is built to require @Expose.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no explicit constructor, so Gson and callers use the implicit no-argument one, and
 * every field starts as null.
 */
public class AepsBalInquiryScanBody {
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;

    /**
     * This method sits above the nmPoints field it writes. Java lets methods use a field declared
     * later in the class, so this order has no effect on behaviour.
     */
    public void setNmPoints(String nmPoints) {
        this.nmPoints = nmPoints;
    }

    public String getNmPoints() {
        return nmPoints;
    }

    /**
     * Without this annotation Gson would take the key iIN from the Java name. The annotation makes
     * it upper-case IIN, and getIIN and setIIN keep that spelling too.
     */
    @SerializedName("IIN")
    @Expose
    public String iIN;
    @SerializedName("dpid")
    @Expose
    public String dpid;
    @SerializedName("rdsid")
    @Expose
    public String rdsid;
    @SerializedName("rdVer")
    @Expose
    public String rdVer;
    @SerializedName("mi")
    @Expose
    public String mi;
    @SerializedName("mc")
    @Expose
    public String mc;
    @SerializedName("dc")
    @Expose
    public String dc;
    /**
     * Some camelCase Java names map to snake_case keys, for example deviceSn to device_sn, sysId
     * to sys_id and bcId to bc_id. A search for the key will not find the field name.
     */
    @SerializedName("device_sn")
    @Expose
    public String deviceSn;
    @SerializedName("ts")
    @Expose
    public String ts;
    @SerializedName("sys_id")
    @Expose
    public String sysId;
    @SerializedName("hmac")
    @Expose
    public String hmac;
    @SerializedName("skey")
    @Expose
    public String skey;
    @SerializedName("ci")
    @Expose
    public String ci;
    @SerializedName("fingerdata")
    @Expose
    public String fingerdata;
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("ip")
    @Expose
    public String ip;
    @SerializedName("aadhar")
    @Expose
    public String aadhar;
    @SerializedName("phone1")
    @Expose
    public String phone1;
    @SerializedName("custno")
    @Expose
    public String custno;
    @SerializedName("bnknme")
    @Expose
    public String bnknme;
    @SerializedName("userid")
    @Expose
    public String userid;
    /**
     * The amount is carried as text, so setting "250" gives "amount":"250" in the JSON, a quoted
     * string rather than a number. This class does no parsing or range check on it.
     */
    @SerializedName("amount")
    @Expose
    public String amount;
    /**
     * This field can be written through the public field or through the setter declared near the
     * top. Both write the same field, so whichever value was stored last is the one serialized.
     */
    @SerializedName("nmPoints")
    @Expose
    public String nmPoints;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBnknme() {
        return bnknme;
    }

    public void setBnknme(String bnknme) {
        this.bnknme = bnknme;
    }

    public String getCustno() {
        return custno;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public String getSaltkey() {
        return saltkey;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public String getIIN() {
        return iIN;
    }

    public void setIIN(String iIN) {
        this.iIN = iIN;
    }

    public String getDpid() {
        return dpid;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public String getRdsid() {
        return rdsid;
    }

    public void setRdsid(String rdsid) {
        this.rdsid = rdsid;
    }

    public String getRdVer() {
        return rdVer;
    }

    public void setRdVer(String rdVer) {
        this.rdVer = rdVer;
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

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public String getHmac() {
        return hmac;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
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

    public String getFingerdata() {
        return fingerdata;
    }

    public void setFingerdata(String fingerdata) {
        this.fingerdata = fingerdata;
    }

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAadhar() {
        return aadhar;
    }

    public void setAadhar(String aadhar) {
        this.aadhar = aadhar;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

}
