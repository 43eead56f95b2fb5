/*
 * One shared instance, built when the class loads and never replaced, holds the session values as
 * plain fields behind getters and setters. Nothing here clears them, so within one process a value
 * set during an earlier launch stays until it is set again. Fields that have only setters are
 * written by the Dashboard and can't be read back through this class.
 */
package org.briradex.aepslib.other;

/**
 * The session of one launch: DashboardActivity copies the partner's getcpdetailsSDK answer and the
 * location fix in here, and every inner screen reads its keys, ids and limits back. maha.SessionData
 * reads the same values under the 001 names. Every value is a String and stays null until set.
 */
public class AuthorizedSingleton {

    /**
     * Built eagerly in the static initializer, so getInstance never returns null and needs no
     * locking to create it.
     */
    private static final AuthorizedSingleton ourInstance = new AuthorizedSingleton();

    private String androidlogourl, saltkey, secretkey, bcId, phoneBc, emailidBc, userId, exstingcpid;
    /**
     * The amounts and the location are kept as text, so a caller that compares or sends them as
     * numbers parses them itself and meets null until they are set.
     */
    private String minAmount, maxAmount, deviceid, branding, latitude, longitude;
    private String isequitaslive, isicicilive, iskotaklive;
    /**
     * Kept as the Dashboard stores them; no screen reads these back.
     */
    private String message, statusCode, device_sno, pipe1, pipe2, pipe3;
    /**
     * The existing and new partner details have setters only, so no caller can read them back
     * through this class.
     */
    private String existingcpphone, existingcpemail, existingcplogourl, existingcpcompanyname;
    private String newcpid, newcpphone, newcpemail, newcplogourl, newcpcompanyname;

    public static AuthorizedSingleton getInstance() {
        return ourInstance;
    }

    public String getAndroidlogourl() {
        return androidlogourl;
    }

    public void setAndroidlogourl(String androidlogourl) {
        this.androidlogourl = androidlogourl;
    }

    public String getSaltkey() {
        return saltkey;
    }

    /**
     * Each setter replaces the single stored value, so whatever the last caller wrote is what
     * every screen reads next.
     */
    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public String getPhoneBc() {
        return phoneBc;
    }

    public void setPhoneBc(String phoneBc) {
        this.phoneBc = phoneBc;
    }

    public String getEmailidBc() {
        return emailidBc;
    }

    public void setEmailidBc(String emailidBc) {
        this.emailidBc = emailidBc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * The partner's smallest withdrawal amount ("miniamt"), as text.
     */
    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    /**
     * The partner's largest amount, as text; null until the Dashboard sets it.
     */
    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    /**
     * The limit an amount is checked against is the partner's minimum amount itself.
     */
    public String getMinLimit() {
        // Returns the same field as getMinAmount, so setMinAmount changes both; there is no
        // separate limit to set.
        return minAmount;
    }

    /**
     * Likewise the same field as getMaxAmount: the value set through setMaxAmount is the one
     * amounts are checked against.
     */
    public String getMaxLimit() {
        return maxAmount;
    }

    public String getExstingcpid() {
        return exstingcpid;
    }

    public void setExstingcpid(String exstingcpid) {
        this.exstingcpid = exstingcpid;
    }

    public void setExistingcpphone(String existingcpphone) {
        this.existingcpphone = existingcpphone;
    }

    public void setExistingcpemail(String existingcpemail) {
        this.existingcpemail = existingcpemail;
    }

    public void setExistingcplogourl(String existingcplogourl) {
        this.existingcplogourl = existingcplogourl;
    }

    public void setExistingcpcompanyname(String existingcpcompanyname) {
        this.existingcpcompanyname = existingcpcompanyname;
    }

    public void setNewcpid(String newcpid) {
        this.newcpid = newcpid;
    }

    public void setNewcpphone(String newcpphone) {
        this.newcpphone = newcpphone;
    }

    public void setNewcpemail(String newcpemail) {
        this.newcpemail = newcpemail;
    }

    public void setNewcplogourl(String newcplogourl) {
        this.newcplogourl = newcplogourl;
    }

    public void setNewcpcompanyname(String newcpcompanyname) {
        this.newcpcompanyname = newcpcompanyname;
    }

    public void setPipe1(String pipe1) {
        this.pipe1 = pipe1;
    }

    public void setPipe2(String pipe2) {
        this.pipe2 = pipe2;
    }

    public void setPipe3(String pipe3) {
        this.pipe3 = pipe3;
    }

    /**
     * "true" when the Equitas pipe is live; the Dashboard compares the text ignoring case.
     */
    public String getIsequitaslive() {
        return isequitaslive;
    }

    public void setIsequitaslive(String isequitaslive) {
        this.isequitaslive = isequitaslive;
    }

    public String getIsicicilive() {
        return isicicilive;
    }

    public void setIsicicilive(String isicicilive) {
        this.isicicilive = isicicilive;
    }

    public String getIskotaklive() {
        return iskotaklive;
    }

    public void setIskotaklive(String iskotaklive) {
        this.iskotaklive = iskotaklive;
    }

    /**
     * The registered RD device, e.g. "MANTRA.MSIPL"; empty when the partner has none registered.
     */
    public String getDeviceid() {
        return deviceid;
    }

    /**
     * Stored exactly as given, so an empty id stays "" and is not turned into null, and a reader
     * can tell it apart from a value never set.
     */
    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDevice_sno(String device_sno) {
        this.device_sno = device_sno;
    }

    public String getBranding() {
        return branding;
    }

    public void setBranding(String branding) {
        this.branding = branding;
    }

    /**
     * The Dashboard's location fix, as decimal text; null until one is stored.
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * Setting latitude does not touch longitude, and each is set on its own, so a reader that
     * needs a full fix checks both for null.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
