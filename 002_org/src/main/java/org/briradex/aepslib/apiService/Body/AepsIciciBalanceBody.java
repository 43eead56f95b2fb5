/*
 * Holds two strings that Gson writes as a JSON body under the keys bc_id and pipe, with plain
 * getters and setters and no checks.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsIciciBalanceBody {

    /**
     * The Java name here is bcid, all lower case, yet the key is still bc_id; the accessors are
     * getBcid and setBcid.
     */
    @SerializedName("bc_id")
    @Expose
    public String bcid;

    public String getBcid() {
        return bcid;
    }

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    @SerializedName("pipe")
    @Expose
    public String pipe;

    public void setPipe(String pipe) {
        this.pipe = pipe;
    }

    public String getPipe() {
        return pipe;
    }
}
