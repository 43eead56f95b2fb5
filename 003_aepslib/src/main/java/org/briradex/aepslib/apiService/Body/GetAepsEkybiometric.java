/*
 * Gson writes 23 string values as one flat JSON object. They fall into three groups. The first is
 * the BC credentials and identity: saltkey, secretkey, Bcid and phone1. The second is the ids
 * carried over from the e-KYC OTP steps, together with the Aadhaar number and the location. The
 * third is the capture fields, from dpid through nmPoints. Nothing is derived from another field
 * or checked, so any field left unset stays null.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of gateway2ekycBioMetric: the BC's fingerprint (PID fields named as in the scan bodies)
 * for the e-KYC that gateway2ekycsendOTP started and gateway2ekycvalidateOTP confirmed.
 */
public class GetAepsEkybiometric {
    /**
     * The credentials sit beside the capture data in the same object. Their keys "saltkey" and
     * "secretkey" are spelled as in the deposit and KYC upload bodies.
     */
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;
    @SerializedName("Bcid")
    @Expose
    public String bcid;
    @SerializedName("phone1")
    @Expose
    public String phone1;
    /**
     * These keys, "encodeFPTxnId" and "primaryKeyId", are spelled exactly as in the send and
     * validate OTP bodies, so those ids can be passed through unchanged.
     */
    @SerializedName("encodeFPTxnId")
    @Expose
    public String encodeFPTxnId;
    @SerializedName("primaryKeyId")
    @Expose
    public String primaryKeyId;
    /**
     * The key "aadharnumber" is the same as in GetAepsEkycOtp, so the number entered at the first
     * step can be reused here.
     */
    @SerializedName("aadharnumber")
    @Expose
    public String aadharnumber;
    /**
     * Latitude and longitude are strings. Nothing here checks their numeric format or range.
     */
    @SerializedName("latitude")
    @Expose
    public String latitude;
    @SerializedName("longitude")
    @Expose
    public String longitude;
    /**
     * dpid through nmPoints are set as strings. Nothing here decodes, trims or validates them, and
     * the short names are used as they stand.
     */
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
     * The Java name deviceSn maps to the key "device_sn", and sysId below maps to "sys_id". These
     * are the only snake-case keys among the capture fields.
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
    /**
     * The key "fingerdata" is all lower case, while "nmPoints" keeps camel case. JSON keys are
     * case-sensitive, so each must stay spelled exactly as written.
     */
    @SerializedName("fingerdata")
    @Expose
    public String fingerdata;
    @SerializedName("nmPoints")
    @Expose
    public String nmPoints;

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setEncodeFPTxnId(String encodeFPTxnId) {
        this.encodeFPTxnId = encodeFPTxnId;
    }

    public void setPrimaryKeyId(String primaryKeyId) {
        this.primaryKeyId = primaryKeyId;
    }

    public void setAadharnumber(String aadharnumber) {
        this.aadharnumber = aadharnumber;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public void setRdsid(String rdsid) {
        this.rdsid = rdsid;
    }

    public void setRdVer(String rdVer) {
        this.rdVer = rdVer;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public void setFingerdata(String fingerdata) {
        this.fingerdata = fingerdata;
    }

    public void setNmPoints(String nmPoints) {
        this.nmPoints = nmPoints;
    }
}
