// A plain stand-in for the AEPS payment switch (the server that checks partners' keys and commands
// the banks); it is not the real server. It listens on 127.0.0.1 as an HTTP proxy (plain http) and
// as a CONNECT proxy that speaks TLS with a certificate made at start for every host the library's
// base URLs name, signed by its own CA. installAsProxy() points Java's proxy settings and trust
// store at it, so no request leaves the machine. Answers are computed from the request and the
// state below (starting data: stubs/aeps-server/aeps-server-data.json); see Endpoints.
package org.briradex.aepslib.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public final class AepsServer {
    /** Every host and IP that the library's base URLs name (grep the sources for "http"). */
    static final String[] HOSTS = {"uat.aeps-gateway.example", "aeps-gateway.example", "uat.aepsgateway.example",
            "uat.aeps-provider.example", "uat.aepsprovider.example", "uat.aeps-service.example", "test.aeps-service.example",
            "uat.aeps-api.example", "uat.aepsapi.example", "uat.aeps.example", "uat.api.example", "uat.example",
            "uat.payments.example", "test.payments.example", "partners.payments.example", "uat.paymentservice.example",
            "uat.paymentsvc.example", "uat.service.example", "uat.service-host.example", "uat.kyc-gateway.example",
            "uat.kyc-service.example", "203.0.113.10"};
    static final String DATA_FILE = "stubs/aeps-server/aeps-server-data.json";
    private static final String TRUST_PASSWORD = "changeit";
    /** A 1x1 PNG, answered for logo URLs (names ending in .png). */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Random random = new SecureRandom();
    // state: partners, banks, customers, accounts, redeem entries (from the data file) and what happens at run time
    JsonArray partners, banks, customers, accounts, redeem;
    final List<JsonObject> txns = new ArrayList<>();
    final Map<String, String> otps = new HashMap<>();      // purpose + ":" + key -> OTP waiting to be checked
    final Map<String, String> lastOtps = new HashMap<>();  // who it went to -> last OTP
    final Map<String, JsonObject> sessions = new HashMap<>(); // cash deposit / e-KYC / Airtel tokens in flight
    final List<String> cleartext = new ArrayList<>();       // request lines that came over plain http
    boolean nextPending;

    private final Endpoints endpoints = new Endpoints(this);
    private final Map<String, String> savedProperties = new HashMap<>();
    private MockWebServer tls, plain;
    private HeldCertificate ca;

    /** Loads the starting data and starts both listeners on 127.0.0.1. */
    public AepsServer start() throws IOException {
        reset();
        // one CA per JVM (kept in the system properties as JDK types, so it survives other class loaders):
        // Java caches the default trust manager, so a second server with a new CA would not be trusted
        Object[] kept = (Object[]) System.getProperties().get("aeps-server.ca");
        if (kept == null) {
            ca = new HeldCertificate.Builder().certificateAuthority(0).commonName("AEPS stand-in CA").build();
            System.getProperties().put("aeps-server.ca", new Object[]{ca.keyPair(), ca.certificate()});
        } else {
            ca = new HeldCertificate((java.security.KeyPair) kept[0], (java.security.cert.X509Certificate) kept[1]);
        }
        HeldCertificate.Builder cert = new HeldCertificate.Builder().signedBy(ca).commonName("AEPS stand-in");
        for (String host : HOSTS) cert.addSubjectAlternativeName(host);
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(cert.build()).build();
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        tls = new MockWebServer();
        tls.useHttps(serverCerts.sslSocketFactory(), true);
        tls.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                return "CONNECT".equals(r.getMethod()) ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END) : answer(r);
            }
            @Override public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        plain = new MockWebServer();
        plain.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                synchronized (AepsServer.this) {
                    cleartext.add(r.getRequestLine());
                }
                return answer(r);
            }
        });
        tls.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        plain.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.out.println("[aeps-server] listening: http proxy 127.0.0.1:" + plain.getPort() + ", https (CONNECT) proxy 127.0.0.1:" + tls.getPort());
        return this;
    }

    /** Points http(s).proxyHost/Port at the listeners and makes the JVM trust only the stand-in's CA. */
    public AepsServer installAsProxy() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setCertificateEntry("aeps-stand-in-ca", ca.certificate());
        File f = File.createTempFile("aeps-server-trust", ".p12");
        f.deleteOnExit();
        try (FileOutputStream o = new FileOutputStream(f)) {
            ks.store(o, TRUST_PASSWORD.toCharArray());
        }
        set("javax.net.ssl.trustStore", f.getPath());
        set("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
        set("javax.net.ssl.trustStoreType", "PKCS12");
        set("https.proxyHost", "127.0.0.1");
        set("https.proxyPort", String.valueOf(tls.getPort()));
        set("http.proxyHost", "127.0.0.1");
        set("http.proxyPort", String.valueOf(plain.getPort()));
        return this;
    }

    /** Stops both listeners and puts back the system properties installAsProxy() changed. */
    public void stop() throws IOException {
        for (Map.Entry<String, String> e : savedProperties.entrySet()) {
            if (e.getValue() == null) System.clearProperty(e.getKey()); else System.setProperty(e.getKey(), e.getValue());
        }
        savedProperties.clear();
        if (tls != null) tls.shutdown();
        if (plain != null) plain.shutdown();
    }

    // ---- state access for tests and the host ----

    /** Back to the starting data: reloads the data file and forgets transactions, OTPs and sessions. */
    public synchronized AepsServer reset() throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)) {
            JsonObject data = new JsonParser().parse(in).getAsJsonObject();
            partners = data.getAsJsonArray("partners");
            banks = data.getAsJsonArray("banks");
            customers = data.getAsJsonArray("customers");
            accounts = data.getAsJsonArray("accounts");
            redeem = data.getAsJsonArray("redeem");
        }
        txns.clear();
        otps.clear();
        lastOtps.clear();
        sessions.clear();
        cleartext.clear();
        nextPending = false;
        return this;
    }

    /** The last OTP sent to a phone/mobile number (BC phone, customer mobile), or null. */
    public synchronized String lastOtp(String who) {
        return lastOtps.get(who);
    }

    /** The request lines that came over plain http rather than through TLS, oldest first. */
    public synchronized List<String> cleartext() {
        return new ArrayList<>(cleartext);
    }

    /** The balance of the account linked to this Aadhaar number at the bank with this IIN, or null. */
    public synchronized Double balance(String aadhaar, String iin) {
        JsonObject a = endpoints.account(aadhaar, iin);
        return a == null ? null : a.get("balance").getAsDouble();
    }

    /** All transactions so far, oldest first (copies). */
    public synchronized List<JsonObject> transactions() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : txns) out.add(t.deepCopy());
        return out;
    }

    /** A copy of a partner's record (keys, flags, status, registered device, KYC documents), or null. */
    public synchronized JsonObject partner(String bcId) {
        JsonObject p = endpoints.partner(bcId);
        return p == null ? null : p.deepCopy();
    }

    /** Sets a field of a partner's record (e.g. "CW" "false", "status" "P", "isicicilive" "false"; "airtel.created" a token's issue time in ms). */
    public synchronized void setPartnerFlag(String bcId, String field, String value) {
        JsonObject p = endpoints.partner(bcId);
        if (field.startsWith("airtel.")) p.getAsJsonObject("airtel").addProperty(field.substring(7), value); else p.addProperty(field, value);
    }

    /** The next financial transaction stays pending until gateway2TimeOutUpdate(_CD) re-checks it. */
    public synchronized void makeNextTransactionPending() {
        nextPending = true;
    }

    // ---- plumbing ----

    private void set(String key, String value) {
        if (!savedProperties.containsKey(key)) savedProperties.put(key, System.getProperty(key));
        System.setProperty(key, value);
    }

    private MockResponse answer(RecordedRequest r) {
        // for plain http the request line holds the absolute URL; for the tunnel only the path
        String target = r.getRequestLine().split(" ")[1].replaceFirst("^https?://[^/]+", "").replaceFirst("[?#].*$", "");
        String name = target.substring(target.lastIndexOf('/') + 1);
        if (name.toLowerCase().endsWith(".png")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
        }
        String text = r.getBody().readUtf8();
        try {
            JsonElement parsed = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text);
            JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            JsonElement reply;
            synchronized (this) {
                reply = endpoints.handle(name, body, r);
            }
            if (reply == null) {
                return json(404, "{\"StatusCode\":\"404\",\"Message\":\"No such endpoint: " + name + "\"}");
            }
            return json(200, gson.toJson(reply));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return json(400, "{\"StatusCode\":\"400\",\"Message\":\"Bad request: " + e.getClass().getSimpleName() + "\"}");
        }
    }

    private static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }
}
