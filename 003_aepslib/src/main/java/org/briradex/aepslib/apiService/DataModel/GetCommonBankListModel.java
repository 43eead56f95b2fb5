/*
 * A bank row with setters, so it can be built or changed in code as well as filled by Gson. ID and
 * IIN are Integer, so an absent key gives null, not 0.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the AEPSBankList reply array, keys as in maha.Bank.
 */
public class GetCommonBankListModel {
    @SerializedName("ID")
    @Expose
    private Integer id;
    @SerializedName("NAME")
    @Expose
    private String name;
    /**
     * Unboxing getIIN() to int when the key was absent throws NullPointerException.
     */
    @SerializedName("IIN")
    @Expose
    private Integer iIN;
    @SerializedName("Url")
    @Expose
    private String url;

    public Integer getID() {
        return id;
    }

    public void setID(Integer id) {
        this.id = id;
    }

    public String getNAME() {
        return name;
    }

    public void setNAME(String name) {
        this.name = name;
    }

    public Integer getIIN() {
        return iIN;
    }

    public void setIIN(Integer iIN) {
        this.iIN = iIN;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
