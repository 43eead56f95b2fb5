/*
 * Holds one JSON response for Gson to fill by reflection. Each @SerializedName gives the exact,
 * case-sensitive key a field is read from and written to. Gson sets the private fields directly,
 * so the getters and setters serve only application code. No method reads another field or checks
 * a value, so every field stays null until a matching key arrives or a setter runs. Callers decide
 * what a missing key means for the string data, the boxed Boolean flags and the push-message
 * strings.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAuthorizedClientModel {
    @SerializedName("androidlogourl")
    @Expose
    private String androidlogourl;
    @SerializedName("newcpid")
    @Expose
    private String newcpid;
    @SerializedName("newcpphone")
    @Expose
    private String newcpphone;
    @SerializedName("newcpemail")
    @Expose
    private String newcpemail;

    @SerializedName("newcplogourl")
    @Expose
    private String newcplogourl;

    @SerializedName("newcpcompanyname")
    @Expose
    private String newcpcompanyname;

    /**
     * This value is stored as received, in an ordinary String with no transformation. Serializing
     * this model again with Gson writes it back out under the same key.
     */
    @SerializedName("secretkey")
    @Expose
    private String secretkey;

    @SerializedName("saltkey")
    @Expose
    private String saltkey;

    /**
     * The field is a boxed Boolean, so an absent key leaves it null. Code that unboxes it, for
     * example in an if condition, throws NullPointerException when the response omitted the key.
     * Gson also accepts a quoted value: "true" becomes TRUE and any other quoted text becomes
     * FALSE.
     */
    @SerializedName("isicicilive")
    @Expose
    private Boolean isicicilive;

    /**
     * The limits arrive as Strings, so any numeric comparison needs parsing by the caller. Gson's
     * string adapter also accepts an unquoted JSON number here and keeps its text, so 100 becomes
     * "100" and 99.5 becomes "99.5".
     */
    @SerializedName("miniamt")
    @Expose
    private String miniamt;

    @SerializedName("bc_id")
    @Expose
    private String bcId;

    @SerializedName("PhoneBc")
    @Expose
    private String phoneBc;

    @SerializedName("EmailidBc")
    @Expose
    private String emailidBc;

    @SerializedName("maxamt")
    @Expose
    private String maxamt;

    /**
     * This key is capitalised, as are Message and UserId below, while the list-based response
     * models in this package use lowercase statuscode and message. Gson matches keys exactly, so a
     * response using the other casing leaves the field null.
     */
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;

    /**
     * The field and its JSON key are both spelled exstingcpid, unlike the neighbouring existingcp
     * keys. Renaming either one to match the others would stop Gson from filling it from responses
     * that use this key.
     */
    @SerializedName("exstingcpid")
    @Expose
    private String exstingcpid;

    @SerializedName("existingcpphone")
    @Expose
    private String existingcpphone;

    @SerializedName("existingcpemail")
    @Expose
    private String existingcpemail;

    @SerializedName("existingcplogourl")
    @Expose
    private String existingcplogourl;

    @SerializedName("existingcpcompanyname")
    @Expose
    private String existingcpcompanyname;

    @SerializedName("UserId")
    @Expose
    private String userId;


    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("isequitaslive")
    @Expose
    private Boolean isequitaslive;

    /**
     * The pipe flags are declared out of numeric order, which is harmless because Gson maps each
     * field by its key. Like the other Boolean fields, each one is null when its key is absent.
     */
    @SerializedName("pipe3")
    @Expose
    private Boolean pipe3;

    @SerializedName("pipe1")
    @Expose
    private Boolean pipe1;

    @SerializedName("pipe2")
    @Expose
    private Boolean pipe2;

    @SerializedName("iskotaklive")
    @Expose
    private Boolean iskotaklive;

    @SerializedName("deviceid")
    @Expose
    private String deviceid;

    @SerializedName("device_sno")
    @Expose
    private String device_sno;

    @SerializedName("branding")
    @Expose
    private String branding;

    @SerializedName("AP")
    @Expose
    private String AP;

    @SerializedName("cd")
    @Expose
    private String cd;

    /**
     * The title and message are independent strings. Nothing here requires both to be present, so
     * a response may set a title with a null message or the reverse.
     */
    @SerializedName("pushtitle")
    @Expose
    private String pushtitle;

    @SerializedName("pushmsg")
    @Expose
    private String pushmsg;

    public String getPushtitle() {
        return pushtitle;
    }

    public void setPushtitle(String pushtitle) {
        this.pushtitle = pushtitle;
    }

    public String getPushmsg() {
        return pushmsg;
    }

    public void setPushmsg(String pushmsg) {
        this.pushmsg = pushmsg;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getAP() {
        return AP;
    }

    public void setAP(String AP) {
        this.AP = AP;
    }

    public String getBranding() {
        return branding;
    }

    public void setBranding(String branding) {
        this.branding = branding;
    }

    /**
     * These accessors keep the underscore of the field name, so callers use getDevice_sno and
     * setDevice_sno. Gson does not go through them.
     */
    public void setDevice_sno(String device_sno) {
        this.device_sno = device_sno;
    }

    public String getDevice_sno() {
        return device_sno;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setPipe3(Boolean pipe3) {
        this.pipe3 = pipe3;
    }

    public Boolean getPipe3() {
        return pipe3;
    }

    public Boolean getIskotaklive() {
        return iskotaklive;
    }

    public void setIskotaklive(Boolean iskotaklive) {
        this.iskotaklive = iskotaklive;
    }

    public Boolean getPipe2() {
        return pipe2;
    }

    public void setPipe2(Boolean pipe2) {
        this.pipe2 = pipe2;
    }

    public Boolean getIsicicilive() {
        return isicicilive;
    }

    public void setIsicicilive(Boolean isicicilive) {
        this.isicicilive = isicicilive;
    }

    public Boolean getIsequitaslive() {
        return isequitaslive;
    }

    public void setIsequitaslive(Boolean isequitaslive) {
        this.isequitaslive = isequitaslive;
    }

    public Boolean getPipe1() {
        return pipe1;
    }

    public void setPipe1(Boolean pipe1) {
        this.pipe1 = pipe1;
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

    public String getMiniamt() {
        return miniamt;
    }

    public void setMiniamt(String miniamt) {
        this.miniamt = miniamt;
    }

    public String getMaxamt() {
        return maxamt;
    }

    public void setMaxamt(String maxamt) {
        this.maxamt = maxamt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getExstingcpid() {
        return exstingcpid;
    }

    public void setExstingcpid(String exstingcpid) {
        this.exstingcpid = exstingcpid;
    }

    public String getExistingcpphone() {
        return existingcpphone;
    }

    public void setExistingcpphone(String existingcpphone) {
        this.existingcpphone = existingcpphone;
    }

    public String getExistingcpemail() {
        return existingcpemail;
    }

    public void setExistingcpemail(String existingcpemail) {
        this.existingcpemail = existingcpemail;
    }

    public String getExistingcplogourl() {
        return existingcplogourl;
    }

    public void setExistingcplogourl(String existingcplogourl) {
        this.existingcplogourl = existingcplogourl;
    }

    public String getExistingcpcompanyname() {
        return existingcpcompanyname;
    }

    public void setExistingcpcompanyname(String existingcpcompanyname) {
        this.existingcpcompanyname = existingcpcompanyname;
    }

    public String getAndroidlogourl() {
        return androidlogourl;
    }

    public void setAndroidlogourl(String androidlogourl) {
        this.androidlogourl = androidlogourl;
    }


    public String getNewcpid() {
        return newcpid;
    }

    public void setNewcpid(String newcpid) {
        this.newcpid = newcpid;
    }

    public String getNewcpphone() {
        return newcpphone;
    }

    public void setNewcpphone(String newcpphone) {
        this.newcpphone = newcpphone;
    }

    public String getNewcpemail() {
        return newcpemail;
    }

    public void setNewcpemail(String newcpemail) {
        this.newcpemail = newcpemail;
    }

    public String getNewcplogourl() {
        return newcplogourl;
    }

    public void setNewcplogourl(String newcplogourl) {
        this.newcplogourl = newcplogourl;
    }

    public String getNewcpcompanyname() {
        return newcpcompanyname;
    }

    public void setNewcpcompanyname(String newcpcompanyname) {
        this.newcpcompanyname = newcpcompanyname;
    }

    /**
     * Returns the stored reference as is, with no masking or null check, so a response without the
     * key gives null.
     */
    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public String getSaltkey() {
        return saltkey;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    /**
     * This value is read from the capitalised key UserId. A lowercase userid in the response would
     * not match and would leave it null.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
