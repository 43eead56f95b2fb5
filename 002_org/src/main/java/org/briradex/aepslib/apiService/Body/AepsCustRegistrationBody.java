/*
 * Holds the seven strings of a customer registration request, which Gson writes as JSON under the
 * keys named in each @SerializedName. Callers set the public fields or use the setters. The class
 * stores values unchanged and does not check that the otp matches the phone or customer number.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsCustRegistrationBody {

    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;
    /**
     * The Java name custName maps to the key cust_name, so the key keeps its underscore if the
     * field is renamed.
     */
    @SerializedName("cust_name")
    @Expose
    public String custName;
    @SerializedName("phone1")
    @Expose
    public String phone1;
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    /**
     * The OTP is a String, which keeps leading zeros, so a value such as "0715" is sent as typed
     * rather than as 715.
     */
    @SerializedName("otp")
    @Expose
    public String otp;
    /**
     * This field is null when unset and, with Gson defaults, is omitted from the JSON rather than
     * sent as an empty key.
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

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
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

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

}
