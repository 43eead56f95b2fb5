/*
 * Holds eight strings for a request carrying KYC values, which Gson writes as JSON under the keys
 * kyc1 to kyc4, phone1, bc_id, saltkey and secretkey. The class only stores what callers set and
 * applies no size limit, encoding or check to the kyc values. Each one goes into the JSON exactly
 * as given.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsKycDocBody {

    /**
     * The four kyc fields are independent slots, and nothing here requires them to be filled in
     * order. Under Gson's default settings an unset slot, such as kyc3, is simply left out of the
     * JSON.
     */
    @SerializedName("kyc1")
    @Expose
    public String kyc1;
    @SerializedName("kyc2")
    @Expose
    public String kyc2;
    @SerializedName("phone1")
    @Expose
    public String phone1;
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("kyc3")
    @Expose
    public String kyc3;
    @SerializedName("kyc4")
    @Expose
    public String kyc4;
    /**
     * These two keys use the same spelling as their Java fields, and the annotation pins them so
     * that renaming the fields leaves the JSON keys as they are.
     */
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;

    public String getKyc1() {
        return kyc1;
    }

    public void setKyc1(String kyc1) {
        this.kyc1 = kyc1;
    }

    public String getKyc2() {
        return kyc2;
    }

    public void setKyc2(String kyc2) {
        this.kyc2 = kyc2;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public String getKyc3() {
        return kyc3;
    }

    public void setKyc3(String kyc3) {
        this.kyc3 = kyc3;
    }

    public String getKyc4() {
        return kyc4;
    }

    public void setKyc4(String kyc4) {
        this.kyc4 = kyc4;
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
}
