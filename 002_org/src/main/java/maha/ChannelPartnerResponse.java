/*
 * Holds one element of the array returned by getCpDetails, describing a channel partner and its
 * BC. It carries device identifiers, contact details, existing and new partner branding, amount
 * limits, keys and on/off flags for each gateway. Gson fills each field from the exact key in
 * @SerializedName, and any absent key leaves its field null. The flags are Boolean objects rather
 * than boolean, so a missing flag is null, not false.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelPartnerResponse {
    /**
     * Unboxing one of these Boolean flags in a condition, such as if (resp.isKotakLive()), throws
     * NullPointerException when the key was absent. Where a missing key must count as off, compare
     * with Boolean.TRUE.equals(...).
     */
    @SerializedName("branding")
    @Expose
    public Boolean branding;
    @SerializedName("device_sno")
    @Expose
    public String deviceSerial;
    @SerializedName("deviceid")
    @Expose
    public String deviceId;
    @SerializedName("pipe3")
    @Expose
    public Boolean pipe3Enabled;
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("PhoneBc")
    @Expose
    public String bcPhone;
    @SerializedName("EmailidBc")
    @Expose
    public String bcEmail;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("StatusCode")
    @Expose
    public String statusCode;
    /**
     * The key "exstingcpid" must match the server's spelling letter for letter; changing it to
     * match the field name would leave existingCpId null.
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
    @SerializedName("androidlogourl")
    @Expose
    public String androidLogoUrl;
    /**
     * Both limits arrive as strings, so a check against an entered amount needs parsing first, and
     * a null or non-numeric value makes the parse throw.
     */
    @SerializedName("miniamt")
    @Expose
    public String miniAmount;
    @SerializedName("maxamt")
    @Expose
    public String maxAmount;
    @SerializedName("isicicilive")
    @Expose
    public Boolean iciciLive;
    @SerializedName("isequitaslive")
    @Expose
    public Boolean equitasLive;
    /**
     * Like every field in this class, these have a getter but no setter, so only Gson or a direct
     * field write sets them.
     */
    @SerializedName("secretkey")
    @Expose
    public String secretkey;
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("UserId")
    @Expose
    public String userId;
    @SerializedName("pipe1")
    @Expose
    public Boolean pipe1Enabled;
    @SerializedName("pipe2")
    @Expose
    public Boolean pipe2Enabled;
    @SerializedName("iskotaklive")
    @Expose
    public Boolean kotakLive;

    public Boolean isBranding() {
        return branding;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Boolean isPipe3Enabled() {
        return pipe3Enabled;
    }

    public Boolean isKotakLive() {
        return kotakLive;
    }

    public Boolean isPipe2Enabled() {
        return pipe2Enabled;
    }

    public Boolean isIciciLive() {
        return iciciLive;
    }

    public Boolean isEquitasLive() {
        return equitasLive;
    }

    public Boolean isPipe1Enabled() {
        return pipe1Enabled;
    }

    public String getBcId() {
        return bcId;
    }

    public String getBcPhone() {
        return bcPhone;
    }

    public String getBcEmail() {
        return bcEmail;
    }

    public String getMiniAmount() {
        return miniAmount;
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

    public String getExistingCpPhone() {
        return existingCpPhone;
    }

    public String getExistingCpEmail() {
        return existingCpEmail;
    }

    public String getExistingCpLogoUrl() {
        return existingCpLogoUrl;
    }

    public String getExistingCpCompanyName() {
        return existingCpCompanyName;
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

    public String getSecretkey() {
        return secretkey;
    }

    public String getSaltkey() {
        return saltkey;
    }

    public String getUserId() {
        return userId;
    }

}
