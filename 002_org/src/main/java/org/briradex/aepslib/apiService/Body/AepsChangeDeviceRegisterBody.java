/*
 * Holds four strings that Gson writes as a JSON body under the keys phone1, bc_id, newsrno and
 * modal. Unlike most bodies in this package, it has no saltkey or secretkey fields.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsChangeDeviceRegisterBody {
    @SerializedName("phone1")
    @Expose
    public String phone1;
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    /**
     * Keys are spelled as the annotations give them, so newsrno and modal stay exactly so even if
     * the Java names change.
     */
    @SerializedName("newsrno")
    @Expose
    public String newsrno;
    @SerializedName("modal")
    @Expose
    public String modal;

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

    public String getNewsrno() {
        return newsrno;
    }

    public void setNewsrno(String newsrno) {
        this.newsrno = newsrno;
    }

    public String getModal() {
        return modal;
    }

    public void setModal(String modal) {
        this.modal = modal;
    }

}
