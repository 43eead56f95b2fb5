package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of gateway3cashwithdrawal: the AepsCashWithdrawScanBody keys.
 */
public class KotakAepsCashWithdrawScanBody {
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;
    @SerializedName("userid")
    @Expose
    public String userid;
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
    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("fromaccount")
    @Expose
    public String fromaccount;
    @SerializedName("custno")
    @Expose
    public String custno;
    @SerializedName("bnknme")
    @Expose
    public String bnknme;
    @SerializedName("nmPoints")
    @Expose
    public String nmPoints;

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setIIN(String iIN) {
        this.iIN = iIN;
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

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setAadhar(String aadhar) {
        this.aadhar = aadhar;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFromaccount(String fromaccount) {
        this.fromaccount = fromaccount;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public void setBnknme(String bnknme) {
        this.bnknme = bnknme;
    }

    public void setNmPoints(String nmPoints) {
        this.nmPoints = nmPoints;
    }
}
