/*
 * Holds the parsed JSON reply of an authorisation call as plain fields that Gson fills, each one
 * tied to its JSON key by @SerializedName. Deserialisation writes the fields directly, and the
 * rest of the code then reads them through the get methods. No method here checks, converts or
 * links values, so every rule about them lives with the caller. A few flags are Boolean, and all
 * other values, amounts included, are kept as text exactly as Gson delivers them.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAuthorizedClientModel {

    /**
     * The flags use the Boolean wrapper, so a key that is missing or null leaves the field null
     * rather than false. Unboxing a null getter result into a boolean throws NullPointerException,
     * so callers test for null first.
     */
    @SerializedName("pipe2")
    @Expose
    private Boolean pipe2;
    @SerializedName("isicicilive")
    @Expose
    private Boolean isicicilive;
    @SerializedName("isequitaslive")
    @Expose
    private Boolean isequitaslive;
    @SerializedName("iskotaklive")
    @Expose
    private Boolean iskotaklive;
    @SerializedName("pipe1")
    @Expose
    private Boolean pipe1;
    @SerializedName("pipe3")
    @Expose
    private Boolean pipe3;
    /**
     * The JSON key comes from the annotation string, not the field name. A field can be renamed
     * freely, but editing the quoted key stops that value from being read.
     */
    @SerializedName("bc_id")
    @Expose
    private String bcId;
    @SerializedName("PhoneBc")
    @Expose
    private String phoneBc;
    @SerializedName("EmailidBc")
    @Expose
    private String emailidBc;
    /**
     * These amounts are Strings, and Gson's String handling turns a JSON number into its text, so
     * 100 arrives as "100". Text comparison is not numeric: "900" sorts after "1000", so parse the
     * values before comparing them.
     */
    @SerializedName("miniamt")
    @Expose
    private String miniamt;
    @SerializedName("maxamt")
    @Expose
    private String maxamt;
    /**
     * Key matching is case-sensitive. "Message" and "StatusCode" start with capitals, and a reply
     * that sends "message" would leave these fields null.
     */
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    /**
     * This key is spelled exstingcpid, unlike the existingcp keys next to it. The annotation must
     * keep that exact spelling to match the reply.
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
    @SerializedName("androidlogourl")
    @Expose
    private String androidlogourl;
    /**
     * The newcp group repeats the five kinds of values held in the existingcp group. They are
     * separate fields, and nothing here copies or compares one group against the other.
     */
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
    @SerializedName("secretkey")
    @Expose
    private String secretkey;
    @SerializedName("saltkey")
    @Expose
    private String saltkey;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("deviceid")
    @Expose
    private String deviceid;
    /**
     * The underscore in the field name carries into its accessors, which are getDevice_sno and
     * setDevice_sno.
     */
    @SerializedName("device_sno")
    @Expose
    private String device_sno;
    @SerializedName("branding")
    @Expose
    private String branding;
    /**
     * The field name is upper case, so its accessors are getAP and setAP.
     */
    @SerializedName("AP")
    @Expose
    private String AP;
    @SerializedName("cd")
    @Expose
    private String cd;
    @SerializedName("pushtitle")
    @Expose
    private String pushtitle;
    @SerializedName("pushmsg")
    @Expose
    private String pushmsg;

    /**
     * Unlike the Boolean flags above, this one is a String. Gson stores a JSON true here as the
     * text "true", so callers compare strings.
     */
    @SerializedName("ispaysprint")
    @Expose
    private String ispaysprint;

    /**
     * Every accessor is a bare read or write with no checks. A set call after parsing overwrites
     * the parsed value for any later reader of the same object.
     */
    public String getIspaysprint() {
        return ispaysprint;
    }

    public void setIspaysprint(String ispaysprint) {
        this.ispaysprint = ispaysprint;
    }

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
     * This setter is written on one line but does the same bare assignment as the others.
     */
    public void setDevice_sno(String device_sno) { this.device_sno = device_sno; }

    public String getDevice_sno() {
        return device_sno;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    /**
     * Declaring a setter before its getter has no effect, because Gson works on the fields and
     * never calls these methods.
     */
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
     * Returns the value of the "UserId" key, or null if the reply lacked it.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
