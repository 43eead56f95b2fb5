/*
 * Describes one bank entry from the bank list, deserialized by Gson from the ID, NAME, IIN and Url
 * keys. ID and IIN are Integer objects, so they are null when the key is missing. BankListAdapter
 * uses a null IIN to show a blank row.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bank {
    @SerializedName("ID")
    @Expose
    public Integer bankId;
    @SerializedName("NAME")
    @Expose
    public String name;
    @SerializedName("IIN")
    @Expose
    public Integer iIN;
    @SerializedName("Url")
    @Expose
    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getID() {
        return bankId;
    }

    public void setBankId(Integer bankId) {
        this.bankId = bankId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIIN() {
        return iIN;
    }

    public void setIin(Integer iin) {
        this.iIN = iin;
    }

    /**
     * The 001 screens' names for the same fields: bank id, NAME, IIN and the logo Url.
     */
    public Integer getBankId() { return bankId; }
    /**
     * Each alias reads or writes the same field as its counterpart above, so setLogo and setUrl
     * overwrite one another and getIin returns the same value as getIIN.
     */
    public String getBankName() { return name; }
    public void setBankName(String name) { this.name = name; }
    public Integer getIin() { return iIN; }
    public String getLogo() { return url; }
    public void setLogo(String url) { this.url = url; }
    public String getLogoUrl() { return url; }
    public String getImageUrl() { return url; }
}
