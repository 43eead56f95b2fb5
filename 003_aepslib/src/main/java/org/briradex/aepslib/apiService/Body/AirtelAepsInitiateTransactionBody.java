/*
 * A Gson data holder with three static nested classes, serialized as one JSON object. The top
 * level holds tranType and amount; agentDetails and customerDetails are nested objects, and
 * customerDetails holds pidBlock. Airtelbalanceinquiryactivity fills it in transactionBody: the
 * agent first, then the customer with the PID block, then the top level. AirtelAepsBiometricBody
 * reuses PidBlock on its own. The setters only assign, so the format of every value is up to the
 * caller.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the three AirtelAepsInitiateTransaction paths: transaction type and amount with
 * the agent and customer details. The customer details carry the captured PID block.
 */
public class AirtelAepsInitiateTransactionBody {
    /**
     * Airtelbalanceinquiryactivity sets BE for balance inquiry and MS for mini statement.
     */
    @SerializedName("tranType")
    @Expose
    public String tranType;
    /**
     * A string, not a number; the non-financial requests send "0".
     */
    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("agentDetails")
    @Expose
    public AgentDetails agentDetails;
    /**
     * customerDetails must carry a pidBlock for the request to include the capture;
     * transactionBody always sets it.
     */
    @SerializedName("customerDetails")
    @Expose
    public CustomerDetails customerDetails;

    public void setTranType(String tranType) {
        this.tranType = tranType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAgentDetails(AgentDetails agentDetails) {
        this.agentDetails = agentDetails;
    }

    public void setCustomerDetails(CustomerDetails customerDetails) {
        this.customerDetails = customerDetails;
    }

    /**
     * Static, so it can be created without an outer instance, as transactionBody does before the
     * outer body exists.
     */
    public static class AgentDetails {
        /**
         * transactionBody puts a fresh eight-digit random number here on each request.
         */
        @SerializedName("terminalId")
        @Expose
        public String terminalId;
        /**
         * Fields set to empty strings are still written as "", while fields never set stay null
         * and are omitted under Gson's default settings.
         */
        @SerializedName("agentName")
        @Expose
        public String agentName;
        @SerializedName("shopName")
        @Expose
        public String shopName;
        @SerializedName("localAddress")
        @Expose
        public String localAddress;
        @SerializedName("city")
        @Expose
        public String city;
        @SerializedName("state")
        @Expose
        public String state;
        /**
         * transactionBody sends IN.
         */
        @SerializedName("countryCode")
        @Expose
        public String countryCode;
        @SerializedName("pincode")
        @Expose
        public String pincode;
        /**
         * The latitude and longitude come from AuthorizedSingleton, converted to text by string
         * concatenation.
         */
        @SerializedName("latitude")
        @Expose
        public String latitude;
        @SerializedName("longitude")
        @Expose
        public String longitude;

        public void setTerminalId(String terminalId) {
            this.terminalId = terminalId;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setLocalAddress(String localAddress) {
            this.localAddress = localAddress;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * Static like AgentDetails; it holds who is being served and their capture.
     */
    public static class CustomerDetails {
        @SerializedName("customerMobileNo")
        @Expose
        public String customerMobileNo;
        /**
         * The Aadhaar number without spaces, as it was validated before submit.
         */
        @SerializedName("aadhaarId")
        @Expose
        public String aadhaarId;
        /**
         * The IIN of the bank chosen in AirtelBankSelectionacitiy.
         */
        @SerializedName("customerBankIin")
        @Expose
        public String customerBankIin;
        @SerializedName("pidBlock")
        @Expose
        public PidBlock pidBlock;

        public void setCustomerMobileNo(String customerMobileNo) {
            this.customerMobileNo = customerMobileNo;
        }

        public void setAadhaarId(String aadhaarId) {
            this.aadhaarId = aadhaarId;
        }

        public void setCustomerBankIin(String customerBankIin) {
            this.customerBankIin = customerBankIin;
        }

        public void setPidBlock(PidBlock pidBlock) {
            this.pidBlock = pidBlock;
        }
    }

    /**
     * Filled by Airtelbalanceinquiryactivity.pidBlock from a DeviceDataModel; the keys here differ
     * from the device data names, so the mapping lives in that method.
     */
    public static class PidBlock {
        @SerializedName("ci")
        @Expose
        public String ci;
        @SerializedName("hmac")
        @Expose
        public String hmac;
        /**
         * Receives the capture's finger data.
         */
        @SerializedName("pid")
        @Expose
        public String pid;
        @SerializedName("mc")
        @Expose
        public String mc;
        /**
         * Receives the capture timestamp, ts.
         */
        @SerializedName("pidTs")
        @Expose
        public String pidTs;
        /**
         * registeredDeviceCode and udc both receive the device code, udc as a string built by
         * concatenation.
         */
        @SerializedName("registeredDeviceCode")
        @Expose
        public String registeredDeviceCode;
        @SerializedName("registeredDeviceModelID")
        @Expose
        public String registeredDeviceModelID;
        @SerializedName("registeredDeviceProviderCode")
        @Expose
        public String registeredDeviceProviderCode;
        /**
         * The builder fills this with the same value as mc.
         */
        @SerializedName("registeredDevicePublicKeyCertificate")
        @Expose
        public String registeredDevicePublicKeyCertificate;
        @SerializedName("registeredDeviceServiceID")
        @Expose
        public String registeredDeviceServiceID;
        @SerializedName("registeredDeviceServiceVersion")
        @Expose
        public String registeredDeviceServiceVersion;
        /**
         * serviceType and subType get fixed values from the builder, not values from the capture.
         */
        @SerializedName("serviceType")
        @Expose
        public String serviceType;
        @SerializedName("skey")
        @Expose
        public String skey;
        @SerializedName("subType")
        @Expose
        public String subType;
        @SerializedName("udc")
        @Expose
        public String udc;

        public void setCi(String ci) {
            this.ci = ci;
        }

        public void setHmac(String hmac) {
            this.hmac = hmac;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setMc(String mc) {
            this.mc = mc;
        }

        public void setPidTs(String pidTs) {
            this.pidTs = pidTs;
        }

        public void setRegisteredDeviceCode(String registeredDeviceCode) {
            this.registeredDeviceCode = registeredDeviceCode;
        }

        public void setRegisteredDeviceModelID(String registeredDeviceModelID) {
            this.registeredDeviceModelID = registeredDeviceModelID;
        }

        public void setRegisteredDeviceProviderCode(String registeredDeviceProviderCode) {
            this.registeredDeviceProviderCode = registeredDeviceProviderCode;
        }

        public void setRegisteredDevicePublicKeyCertificate(String registeredDevicePublicKeyCertificate) {
            this.registeredDevicePublicKeyCertificate = registeredDevicePublicKeyCertificate;
        }

        public void setRegisteredDeviceServiceID(String registeredDeviceServiceID) {
            this.registeredDeviceServiceID = registeredDeviceServiceID;
        }

        public void setRegisteredDeviceServiceVersion(String registeredDeviceServiceVersion) {
            this.registeredDeviceServiceVersion = registeredDeviceServiceVersion;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public void setSkey(String skey) {
            this.skey = skey;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public void setUdc(String udc) {
            this.udc = udc;
        }
    }
}
