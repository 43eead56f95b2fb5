// Stands in for the fingerprint RD-service apps (the UIDAI "Registered Device" services of Mantra,
// Morpho, SecuGen, Tatvik, Startek and Evolute) that the screens start for a result. Under
// Robolectric no such app exists: this makes their packages "installed" and answers the CAPTURE and
// INFO intents a screen started with PID_DATA / DEVICE_INFO in the UIDAI PidData format, made from
// the PID_OPTIONS it got. A plain stand-in: there is no sensor and no UIDAI key, so the encrypted
// blocks (Skey, Data) are random bytes of the real sizes; the rest is computed from the request.
package org.briradex.aepslib.stubs.rdservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.tls.HeldCertificate;

public final class RdService {

    public static final String CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";
    public static final String INFO = "in.gov.uidai.rdservice.fp.INFO";

    /**
     * package -> vendor name, dpId, rdsId, rdsVer, model (mi), serial number (srno). The Mantra device
     * is the one the demo partner registered (deviceid / device_sno in aeps-server-data.json).
     */
    private static final Map<String, String[]> DEVICES = new LinkedHashMap<>();

    static {
        DEVICES.put("com.mantra.rdservice", new String[]{"Mantra", "MANTRA.MSIPL", "MANTRA.AND.001", "1.0.8", "MFS100", "MFS100-2291734"});
        DEVICES.put("com.scl.rdservice", new String[]{"Morpho", "Morpho.SmartChip", "SCPL.AND.001", "1.2.0", "MSO1300E3", "1920I016402"});
        DEVICES.put("com.secugen.rdservice", new String[]{"SecuGen", "SECUGEN.SGI", "SGI.AND.001", "1.0.3", "HU20", "H58200520019"});
        DEVICES.put("com.tatvik.bio.tmf20", new String[]{"Tatvik", "TATVIK.TATVIK", "TATVIK.AND.001", "1.0.2", "TMF20", "T20E04021873"});
        DEVICES.put("com.acpl.registersdk", new String[]{"Startek", "STARTEK.ACPL", "ACPL.AND.001", "1.0.0", "FM220U", "FM22015096"});
        DEVICES.put("com.evolute.rdservice", new String[]{"Evolute", "EVOLUTE.EVOLUTE", "EVOLUTE.AND.001", "1.0.1", "IDENTI5", "E5B2300781"});
    }

    /** The makes whose service writes DeviceInfo on one line, with no text between its elements. */
    private static final Set<String> ONE_LINE = Set.of("com.tatvik.bio.tmf20", "com.acpl.registersdk", "com.evolute.rdservice");

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Per package: the device code (dc) and the device certificate (mc), made once per run. */
    private static final Map<String, String> DEVICE_CODES = new HashMap<>();
    private static final Map<String, String> CERTIFICATES = new HashMap<>();
    /** The phone's system id (sysid), made once per run. */
    private static final String SYSID = UUID.randomUUID().toString().replace("-", "").substring(0, 16);

    private static String failCode;
    private static String failInfo;

    private RdService() {
    }

    /** Makes the six RD-service packages "installed" (Robolectric resets them for every test). */
    public static void install() {
        for (Map.Entry<String, String[]> device : DEVICES.entrySet()) {
            PackageInfo info = new PackageInfo();
            info.packageName = device.getKey();
            info.versionName = device.getValue()[3];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = device.getKey();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        failCode = null;
        failInfo = null;
    }

    /** The next answer (capture or info) fails with this Resp errCode / errInfo, as a device not ready does. */
    public static void failNext(String errCode, String errInfo) {
        failCode = errCode;
        failInfo = errInfo;
    }

    /**
     * Answers the RD intent the activity started for a result last, if that is one (CAPTURE or INFO
     * to one of the six packages): RESULT_OK with the reply, then the main looper is idled. The
     * intent is taken off Robolectric's lists of started activities, as the RD app has finished.
     */
    public static boolean answer(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.peekNextStartedActivityForResult();
        if (started == null || vendor(started.intent) == null) {
            return false;
        }
        shadow.getNextStartedActivityForResult();
        if (shadow.peekNextStartedActivity() == started.intent) {
            shadow.getNextStartedActivity();
        }
        shadow.receiveResult(started.intent, Activity.RESULT_OK, reply(started.intent));
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The reply an RD service gives to this CAPTURE or INFO intent. */
    public static Intent reply(Intent request) {
        String pkg = vendor(request);
        String code = failCode;
        String info = failInfo;
        failCode = null;
        failInfo = null;
        Intent reply = new Intent();
        if (INFO.equals(request.getAction())) {
            reply.putExtra("DEVICE_INFO", deviceInfo(pkg, code == null));
            reply.putExtra("RD_SERVICE_INFO", "<RDService status=\"" + (code == null ? "READY" : "NOTREADY")
                    + "\" info=\"" + esc(code == null ? DEVICES.get(pkg)[0] + " RD Service" : info) + "\">\n"
                    + "  <Interface id=\"CAPTURE\" path=\"" + CAPTURE + "\"/>\n"
                    + "  <Interface id=\"DEVICEINFO\" path=\"" + INFO + "\"/>\n"
                    + "</RDService>");
        } else {
            reply.putExtra("PID_DATA", pidData(pkg, request.getStringExtra("PID_OPTIONS"), code, info));
        }
        return reply;
    }

    /**
     * PidData for a capture by this package's device: Resp takes fCount, fType, iCount and pCount
     * from the Opts of pidOptions and Data's type from its format (0 XML "X", 1 protobuf "P").
     * errCode null means a good capture; PID_OPTIONS that are missing or unreadable fail with 999.
     */
    public static String pidData(String pkg, String pidOptions, String errCode, String errInfo) {
        Element opts = null;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(pidOptions.getBytes(StandardCharsets.UTF_8)));
            opts = (Element) doc.getElementsByTagName("Opts").item(0);
        } catch (Exception e) {
            // a real RD service refuses PID_OPTIONS it cannot read
        }
        if (opts == null && errCode == null) {
            errCode = "999";
            errInfo = "Invalid PID_OPTIONS";
        }
        String fType = or(opts, "fType", "0");
        String dataType = "1".equals(or(opts, "format", "0")) ? "P" : "X";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<PidData>\n");
        if (errCode != null) {
            xml.append("  <Resp errCode=\"").append(esc(errCode)).append("\" errInfo=\"").append(esc(errInfo))
                    .append("\" fCount=\"0\" fType=\"").append(esc(fType)).append("\" nmPoints=\"0\" qScore=\"0\"/>\n")
                    .append(deviceInfo(pkg, true).replaceAll("(?m)^", "  ")).append("\n")
                    .append("  <Skey ci=\"\"></Skey>\n  <Hmac></Hmac>\n  <Data type=\"").append(dataType).append("\"></Data>\n");
        } else {
            int fingers = Math.max(1, Integer.parseInt(or(opts, "fCount", "1")));
            StringBuilder points = new StringBuilder();
            StringBuilder quality = new StringBuilder();
            // nmPoints and qScore are random, one per finger (minutiae 28 to 57, quality 55 to
            // 94), not values measured from a scan.
            for (int i = 0; i < fingers; i++) {
                points.append(i == 0 ? "" : ",").append(28 + RANDOM.nextInt(30));
                quality.append(i == 0 ? "" : ",").append(55 + RANDOM.nextInt(40));
            }
            byte[] data = random(ts().length() + 16 + 600 * fingers);
            // ci is just a date two years ahead; in the UIDAI PidData format it is the expiry date
            // of the UIDAI certificate whose key encrypted Skey.
            String ci = LocalDate.now().plusYears(2).format(DateTimeFormatter.BASIC_ISO_DATE);
            xml.append("  <Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"").append(fingers)
                    .append("\" fType=\"").append(esc(fType))
                    .append("\" iCount=\"").append(esc(or(opts, "iCount", "0")))
                    .append("\" pCount=\"").append(esc(or(opts, "pCount", "0")))
                    .append("\" nmPoints=\"").append(points).append("\" qScore=\"").append(quality).append("\"/>\n")
                    .append(deviceInfo(pkg, true).replaceAll("(?m)^", "  ")).append("\n")
                    .append("  <Skey ci=\"").append(ci).append("\">").append(base64(random(256))).append("</Skey>\n")
                    .append("  <Hmac>").append(base64(sha256(data))).append("</Hmac>\n")
                    .append("  <Data type=\"").append(dataType).append("\">").append(base64(data)).append("</Data>\n");
        }
        return xml.append("</PidData>").toString();
    }

    /**
     * DeviceInfo of this package's device; not ready: the same element with empty values. srno is
     * the first Param: ChangeDeviceRegisterActivity reads it as additional_info's child node 1 for
     * Mantra, Morpho and SecuGen (their Params are on lines of their own, node 0 is the line break
     * before it) and as node 0 for the ONE_LINE makes.
     */
    public static String deviceInfo(String pkg, boolean ready) {
        String[] d = DEVICES.get(pkg);
        if (!DEVICE_CODES.containsKey(pkg)) {
            // The device code is a random UUID made once per package and run, whereas a real RD
            // service reports its registered device's own code.
            DEVICE_CODES.put(pkg, UUID.randomUUID().toString());
            try {
                // mc is a self-signed certificate built with OkHttp's HeldCertificate, where a
                // real RD service gives a device certificate signed by its device provider.
                CERTIFICATES.put(pkg, base64(new HeldCertificate.Builder().commonName(d[1] + " " + d[5]).build()
                        .certificate().getEncoded()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        String xml = "<DeviceInfo dpId=\"" + (ready ? d[1] : "") + "\" rdsId=\"" + (ready ? d[2] : "")
                + "\" rdsVer=\"" + (ready ? d[3] : "") + "\" dc=\"" + (ready ? DEVICE_CODES.get(pkg) : "")
                + "\" mi=\"" + (ready ? d[4] : "") + "\" mc=\"" + (ready ? CERTIFICATES.get(pkg) : "") + "\">\n"
                + "  <additional_info>\n"
                + "    <Param name=\"srno\" value=\"" + (ready ? d[5] : "") + "\"/>\n"
                + "    <Param name=\"sysid\" value=\"" + (ready ? SYSID : "") + "\"/>\n"
                + "    <Param name=\"ts\" value=\"" + (ready ? ts() : "") + "\"/>\n"
                + "  </additional_info>\n"
                + "</DeviceInfo>";
        return ONE_LINE.contains(pkg) ? xml.replaceAll(">\\s+<", "><") : xml;
    }

    /** The serial number (srno) this package's device reports. */
    public static String serial(String pkg) {
        return DEVICES.get(pkg)[5];
    }

    /** The RD package an intent is for, when it is a CAPTURE or INFO to one of the six; else null. */
    private static String vendor(Intent intent) {
        if (!CAPTURE.equals(intent.getAction()) && !INFO.equals(intent.getAction())) {
            return null;
        }
        String pkg = intent.getPackage() != null ? intent.getPackage()
                : intent.getComponent() != null ? intent.getComponent().getPackageName() : null;
        return DEVICES.containsKey(pkg) ? pkg : null;
    }

    private static String or(Element element, String name, String fallback) {
        return element == null || element.getAttribute(name).isEmpty() ? fallback : element.getAttribute(name);
    }

    private static String ts() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static byte[] random(int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static byte[] sha256(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static String esc(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
