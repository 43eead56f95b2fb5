/*
 * Holds four strings that Gson writes as a JSON request body under the keys phone1, saltkey,
 * secretkey and bc_id. They are read and written through public fields or plain getters and
 * setters, with no checks.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsBcOtpBody {

    @SerializedName("phone1")
    @Expose
    public String phone1;

    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;
    /**
     * The Java name bcId maps to the key bc_id, and the key, not the field name, is what the
     * server sees.
     */
    @SerializedName("bc_id")
    @Expose
    public String bcId;

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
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

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }
}
