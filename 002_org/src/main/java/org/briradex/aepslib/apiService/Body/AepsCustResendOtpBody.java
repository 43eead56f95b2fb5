/*
 * Holds five strings that Gson writes as a JSON body under the keys phone1, bc_id, saltkey,
 * secretkey and custno. It has the same keys as the customer lookup body, and each accessor only
 * reads or writes one field.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsCustResendOtpBody {
    @SerializedName("phone1")
    @Expose
    public String phone1;
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;
    /**
     * This field is declared first but its accessors come before the others. The order of
     * accessors has no effect on the JSON, which Gson builds from the fields.
     */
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
