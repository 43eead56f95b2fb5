/*
 * Carries a cash withdrawal request for Gson. It uses the same keys as BalanceEnquiryBody plus
 * "amount", and each value is a String filled through the setters and written under its
 * @SerializedName key. No value is checked or converted here.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashWIthdrawalBody {
    /**
     * Unset fields stay null, and under Gson's defaults they are left out of the JSON.
     */
    @SerializedName("bcid")
    @Expose
    private String bcid;
    /**
     * The amount is sent as text exactly as it was set, so "500" and "500.00" reach the server as
     * different strings. Any number formatting must happen before setAmount is called.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * rdrequest is sent as one opaque string, and this class neither builds nor inspects it.
     */
    @SerializedName("rdrequest")
    @Expose
    private String rdrequest;
    @SerializedName("aadharnumber")
    @Expose
    private String aadharnumber;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("custno")
    @Expose
    private String custno;
    @SerializedName("ip")
    @Expose
    private String ip;
    @SerializedName("bankiin")
    @Expose
    private String bankiin;
    /**
     * The key keeps the spelling "lattitude", the same spelling that BalanceEnquiryBody uses.
     */
    @SerializedName("lattitude")
    @Expose
    private String lattitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * The field routeType is written under "route_type", because Gson takes the key from the
     * annotation and not from the accessor names.
     */
    @SerializedName("route_type")
    @Expose
    private String routeType;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBcid() {
        return bcid;
    }

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    public String getRdrequest() {
        return rdrequest;
    }

    public void setRdrequest(String rdrequest) {
        this.rdrequest = rdrequest;
    }

    public String getAadharnumber() {
        return aadharnumber;
    }

    public void setAadharnumber(String aadharnumber) {
        this.aadharnumber = aadharnumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCustno() {
        return custno;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getBankiin() {
        return bankiin;
    }

    public void setBankiin(String bankiin) {
        this.bankiin = bankiin;
    }

    public String getLattitude() {
        return lattitude;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }
}
