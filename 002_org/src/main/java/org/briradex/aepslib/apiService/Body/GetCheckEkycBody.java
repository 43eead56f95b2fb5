/*
 * Carries three strings, merchantcode, mobile and pipe, as a Gson request body, each written under
 * its @SerializedName key. Values that are never set stay null.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCheckEkycBody {
    @SerializedName("merchantcode")
    @Expose
    private String merchantcode;
    /**
     * The blank line between the two annotations changes nothing, and both still apply to mobile.
     */
    @SerializedName("mobile")

    @Expose
    private String mobile;
    @SerializedName("pipe")
    @Expose
    private String pipe;


    public String getMerchantcode() {
        return merchantcode;
    }

    public void setMerchantcode(String merchantcode) {
        this.merchantcode = merchantcode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPipe() {
        return pipe;
    }

    public void setPipe(String pipe) {
        this.pipe = pipe;
    }

}
