/*
 * A plain Gson data holder: each public field is written under its @SerializedName key, so bcId
 * goes out as bc_id, and the setters only assign. Every field carries @Expose, so it is included
 * whether or not the Gson instance filters on that annotation.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of getcpdetailsSDK: the partner keys and BC identity sent when the Dashboard starts.
 */
public class AepsAuthorizedClientBody {
    /**
     * A field left unset stays null, and Gson's default settings leave it out of the JSON.
     */
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("emailid")
    @Expose
    public String emailid;
    @SerializedName("phone1")
    @Expose
    public String phone1;
    @SerializedName("userid")
    @Expose
    public String userid;
    @SerializedName("cpid")
    @Expose
    public String cpid;
    /**
     * Sent as a JSON string, not a number.
     */
    @SerializedName("sdkVersion")
    @Expose
    public String sdkVersion;

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
