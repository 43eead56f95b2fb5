/*
 * Collects the values of one AEPS request as plain mutable String fields, each with a getter and a
 * setter. Nothing is checked or converted: every field starts null, setters store whatever they
 * receive, and the amount is kept as text, so the code that fills and reads the object is
 * responsible for format and presence. It carries no Gson annotations, so unlike the response
 * classes it is not tied to any JSON key names.
 */
package maha;

public class AepsRequestParams {
    public String bcId;
    public String cpId;
    public String deviceId;
    public String dc;
    public String otp;
    public String mc;
    public String mi;
    public String aadhaarNumber;
    public String bankIin;
    /**
     * Held as a String rather than a number, so a value such as "100.50" is passed through exactly
     * as the caller wrote it, with no rounding or range check.
     */
    public String txnAmount;
    public String txnType;
    public String ts;
    public String hmac;
    public String sessionKey;
    public String ci;
    public String nmPoints;

    public void setNmPoints(String nmPoints) {
        this.nmPoints = nmPoints;
    }

    public String getNmPoints() {
        return nmPoints;
    }

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getMi() {
        return mi;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public String getAadhaarNumber() {
        return aadhaarNumber;
    }

    public void setAadhaarNumber(String aadhaarNumber) {
        this.aadhaarNumber = aadhaarNumber;
    }

    public String getBankIin() {
        return bankIin;
    }

    public void setBankIin(String bankIin) {
        this.bankIin = bankIin;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public String getTxnType() {
        return txnType;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getHmac() {
        return hmac;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public String getCi() {
        return ci;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    /**
     * The accessor pair is named Skey but reads and writes the sessionKey field, so a search for
     * getSessionKey will not find it.
     */
    public String getSkey() {
        return sessionKey;
    }

    public void setSkey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
}
