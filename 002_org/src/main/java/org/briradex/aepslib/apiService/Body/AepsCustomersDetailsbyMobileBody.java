/*
 * Holds the five strings of a lookup request, phone1, bc_id, saltkey, secretkey and custno, which
 * Gson writes as JSON using the keys in each @SerializedName. Nothing here checks that a phone
 * number or customer number is present. Under Gson's default settings, only the fields the caller
 * sets are sent.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsCustomersDetailsbyMobileBody {
    @SerializedName("phone1")
    @Expose
    public String phone1;
    /**
     * The field bcId maps to the key bc_id, the same key used by the other bodies in this package.
     */
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;
    @SerializedName("custno")
    @Expose
    public String custno;

    public String getCustno() {
        return custno;
    }

    public void setCustno(String custno) {
        this.custno = custno;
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
