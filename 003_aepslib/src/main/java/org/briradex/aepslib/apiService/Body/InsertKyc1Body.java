/*
 * Gson writes five values as JSON for one KYC document upload. Only the document key differs
 * across the four InsertKyc bodies ("kyc1" here), so merging them into one class would mean
 * changing that key.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of insertkyc1: one KYC document image, keys as in AepsKycDocBody.
 */
public class InsertKyc1Body {
    /**
     * The bc_id, phone1, saltkey and secretkey keys are the same in all four upload bodies. The
     * setters only assign, and nothing is checked here.
     */
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    /**
     * The document travels as one string. Nothing here converts it or checks its size, so the
     * caller supplies it already encoded.
     */
    @SerializedName("kyc1")
    @Expose
    public String kyc1;
    @SerializedName("phone1")
    @Expose
    public String phone1;
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setKyc1(String kyc1) {
        this.kyc1 = kyc1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }
}
