/*
 * Adds the fields below to the inherited ones; Gson serializes superclass fields too, so one JSON
 * object carries both sets.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of gateway2ministatement: the AepsBalInquiryScanBody keys plus a client reference
 * and four user-defined fields. The getIciciBalInquiryScan overload taking this, the more specific
 * type, is the one Java picks for it.
 */
public class AepsMiniStatementBody extends AepsBalInquiryScanBody {
    @SerializedName("clientRefId")
    @Expose
    public String clientRefId;
    @SerializedName("udf1")
    @Expose
    public String udf1;
    @SerializedName("udf2")
    @Expose
    public String udf2;
    @SerializedName("udf3")
    @Expose
    public String udf3;
    @SerializedName("udf4")
    @Expose
    public String udf4;

    public void setClientRefId(String clientRefId) {
        this.clientRefId = clientRefId;
    }

    public void setUdf1(String udf1) {
        this.udf1 = udf1;
    }

    public void setUdf2(String udf2) {
        this.udf2 = udf2;
    }

    public void setUdf3(String udf3) {
        this.udf3 = udf3;
    }

    public void setUdf4(String udf4) {
        this.udf4 = udf4;
    }
}
