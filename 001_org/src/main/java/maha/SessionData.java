package maha;

import org.briradex.aepslib.other.AuthorizedSingleton;

/**
 * The 001 screens' name for the launch session. It holds nothing itself: each getter reads the
 * AuthorizedSingleton slot that the Dashboard filled, under the slot name the 001 Dashboard gave it
 * (address = salt key, pincode = secret key, agentId = BC id, bcId = BC phone, mobileNumber = user
 * id, email = registered device id, customerId / accountNumber = min / max amount, requestId = logo
 * URL, otp = Equitas live flag, amount = ICICI live flag, status = branding).
 */
public class SessionData {

    private static final SessionData instance = new SessionData();

    private final AuthorizedSingleton session = AuthorizedSingleton.getInstance();

    public static SessionData getInstance() {
        return instance;
    }

    public String getAddress() {
        return session.getSaltkey();
    }

    public String getPincode() {
        return session.getSecretkey();
    }

    public String getAgentId() {
        return session.getBcId();
    }

    public String getBcId() {
        return session.getPhoneBc();
    }

    /**
     * The BC phone, sent as "phone1" like getBcId(); the 001 Dashboard gave it no slot of its own.
     */
    public String getToken() {
        return session.getPhoneBc();
    }

    public String getMobileNumber() {
        return session.getUserId();
    }

    public String getEmail() {
        return session.getDeviceid();
    }

    /**
     * The registered device id, as getEmail(); the screen switches on values like "MANTRA.MSIPL".
     */
    public String getDeviceType() {
        return session.getDeviceid();
    }

    public String getCustomerId() {
        return session.getMinAmount();
    }

    public String getAccountNumber() {
        return session.getMaxAmount();
    }

    public String getRequestId() {
        return session.getAndroidlogourl();
    }

    public String getOtp() {
        return session.getIsequitaslive();
    }

    public String getAmount() {
        return session.getIsicicilive();
    }

    public String getStatus() {
        return session.getBranding();
    }
}
