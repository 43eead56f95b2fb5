/*
 * Read-only view of the session. One instance, built when the class is first used, holds the
 * AuthorizedSingleton object fetched at that moment, and each getter asks that object at call
 * time. Values the Dashboard sets on it later are therefore seen; nothing is cached or copied
 * here.
 */
package maha;

import org.briradex.aepslib.other.AuthorizedSingleton;

/**
 * The 001 screens' name for the launch session. It holds nothing itself: each getter reads the
 * AuthorizedSingleton value of the same name that the Dashboard filled.
 */
public class SessionData {

    private static final SessionData instance = new SessionData();

    /**
     * Fetched once, when the SessionData instance is built; no setter changes it afterwards.
     */
    private final AuthorizedSingleton session = AuthorizedSingleton.getInstance();

    public static SessionData getInstance() {
        return instance;
    }

    public String getSaltkey() {
        return session.getSaltkey();
    }

    public String getSecretkey() {
        return session.getSecretkey();
    }

    public String getBcId() {
        return session.getBcId();
    }

    public String getPhoneBc() {
        return session.getPhoneBc();
    }

    public String getUserId() {
        return session.getUserId();
    }

    /**
     * The registered device id; the screens switch on values like "MANTRA.MSIPL".
     */
    public String getDeviceid() {
        return session.getDeviceid();
    }

    public String getMinAmount() {
        return session.getMinAmount();
    }

    public String getMaxAmount() {
        return session.getMaxAmount();
    }

    public String getAndroidlogourl() {
        return session.getAndroidlogourl();
    }

    public String getIsequitaslive() {
        return session.getIsequitaslive();
    }

    public String getIsicicilive() {
        return session.getIsicicilive();
    }

    public String getBranding() {
        return session.getBranding();
    }
}
