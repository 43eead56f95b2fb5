/*
 * Gson target for a partner configuration reply: feature flags, amount limits, contact and
 * branding details for an existing and a new cp group, keys, and device identifiers. Every field
 * is a boxed type or String, so a key missing from the JSON leaves null rather than false or zero.
 * The class only stores and returns values; callers decide which group or flag applies.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PartnerConfig {
    /**
     * The flags are Boolean objects; unboxing one in a condition such as if
     * (config.getPipe1Enabled()) throws NullPointerException when the reply omitted that key.
     */
    @SerializedName("pipe3")
    @Expose
    public Boolean pipe3Enabled;
    /**
     * The field and its getter share the name isKotakLive, which Java permits because one is a
     * field and the other a method.
     */
    @SerializedName("iskotaklive")
    @Expose
    public Boolean isKotakLive;
    @SerializedName("pipe2")
    @Expose
    public Boolean pipe2Enabled;
    @SerializedName("isicicilive")
    @Expose
    public Boolean isiciciLive;
    @SerializedName("isequitaslive")
    @Expose
    public Boolean isEquitasLive;
    @SerializedName("pipe1")
    @Expose
    public Boolean pipe1Enabled;
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("PhoneBc")
    @Expose
    public String phoneBc;
    @SerializedName("EmailidBc")
    @Expose
    public String emailBc;
    /**
     * Limits arrive as strings and are not parsed here, so a blank or non-numeric value fails only
     * where a caller converts it; the key is "miniamt" though the field is minAmount.
     */
    @SerializedName("miniamt")
    @Expose
    public String minAmount;
    @SerializedName("maxamt")
    @Expose
    public String maxAmount;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("StatusCode")
    @Expose
    public String statusCode;
    /**
     * Keys are matched exactly as spelled, so "exstingcpid" must stay as written for this field to
     * fill, while the other existing-cp keys use "existing".
     */
    @SerializedName("exstingcpid")
    @Expose
    public String existingCpId;
    @SerializedName("existingcpphone")
    @Expose
    public String existingCpPhone;
    @SerializedName("existingcpemail")
    @Expose
    public String existingCpEmail;
    @SerializedName("existingcplogourl")
    @Expose
    public String existingCpLogoUrl;
    @SerializedName("existingcpcompanyname")
    @Expose
    public String existingCpCompanyName;
    @SerializedName("androidlogourl")
    @Expose
    public String androidLogoUrl;
    /**
     * The new-cp fields mirror the existing-cp ones key for key; both sets are kept and nothing
     * here chooses between them.
     */
    @SerializedName("newcpid")
    @Expose
    public String newCpId;
    @SerializedName("newcpphone")
    @Expose
    public String newCpPhone;
    @SerializedName("newcpemail")
    @Expose
    public String newCpEmail;
    @SerializedName("newcplogourl")
    @Expose
    public String newCpLogoUrl;
    @SerializedName("newcpcompanyname")
    @Expose
    public String newCpCompanyName;
    /**
     * secretKey and saltKey are kept as the plain strings the reply carried, with no decoding.
     */
    @SerializedName("secretkey")
    @Expose
    public String secretKey;
    @SerializedName("saltkey")
    @Expose
    public String saltKey;
    @SerializedName("UserId")
    @Expose
    public String userId;

    /**
     * deviceId and deviceSerialNo come from separate keys, "deviceid" and "device_sno", and are
     * not compared with each other.
     */
    @SerializedName("deviceid")
    @Expose
    public String deviceId;
    @SerializedName("device_sno")
    @Expose
    public String deviceSerialNo;
    @SerializedName("branding")
    @Expose
    public String branding;
    @SerializedName("AP")
    @Expose
    public String accessPoint;

    /**
     * Getters return the fields directly, so any key absent from the reply shows up here as null.
     */
    public String getAccessPoint() {
        return accessPoint;
    }

    public String getBranding() {
        return branding;
    }

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Boolean getPipe3Enabled() {
        return pipe3Enabled;
    }

    public Boolean isKotakLive() {
        return isKotakLive;
    }

    public Boolean getPipe2Enabled() {
        return pipe2Enabled;
    }

    public Boolean getIsiciciLive() {
        return isiciciLive;
    }

    public Boolean getEquitasLive() {
        return isEquitasLive;
    }

    public Boolean getPipe1Enabled() {
        return pipe1Enabled;
    }

    public String getBcId() {
        return bcId;
    }

    public String getPhoneBc() {
        return phoneBc;
    }

    public String getEmailBc() {
        return emailBc;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getExistingCpId() {
        return existingCpId;
    }

    public String getExistingCpCompanyName() {
        return existingCpCompanyName;
    }

    public String getExistingCpPhone() {
        return existingCpPhone;
    }

    public String getExistingCpEmail() {
        return existingCpEmail;
    }

    public String getExistingCpLogoUrl() {
        return existingCpLogoUrl;
    }

    public String getAndroidLogoUrl() {
        return androidLogoUrl;
    }

    public String getNewCpId() {
        return newCpId;
    }

    public String getNewCpPhone() {
        return newCpPhone;
    }

    public String getNewCpEmail() {
        return newCpEmail;
    }

    public String getNewCpLogoUrl() {
        return newCpLogoUrl;
    }

    public String getNewCpCompanyName() {
        return newCpCompanyName;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSaltKey() {
        return saltKey;
    }

    public String getUserId() {
        return userId;
    }
}
