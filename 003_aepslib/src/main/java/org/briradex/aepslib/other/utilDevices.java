/*
 * A screen starts a fingerprint capture with scanDevice and passes its onActivityResult arguments
 * to onScanResult, which returns the parsed capture or null. scanDevice chooses the RD service
 * from the device index saved by the Dashboard. For Morpho it first asks the service for
 * DEVICE_INFO; onScanResult keeps that answer in a static field and starts the real capture, whose
 * PID_DATA is then merged with it. Every answer goes through readPidData, which never throws:
 * unreadable input yields errCode "-1" and a snackbar.
 */
package org.briradex.aepslib.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Settings;
import android.widget.RelativeLayout;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads what an RD-service app hands back (PID_DATA after a capture, DEVICE_INFO after Morpho's
 * INFO call) into a DeviceDataModel. All devices answer in the UIDAI PidData format, so one reader
 * serves them all; the device name only goes into the message shown when the answer is unreadable.
 */
public class utilDevices {

    /**
     * errCode of the Morpho DEVICE_INFO step when a device is attached, so the capture may follow.
     */
    private static final String DEVICE_READY = "919";
    /**
     * errCode when the answer is missing or is not XML.
     */
    private static final String UNREADABLE = "-1";

    /**
     * The five non-Morpho readers differ only in the device name used in the error messages.
     */
    public DeviceDataModel mantraData(RelativeLayout layout, String pidData) {
        return readPidData(layout, pidData, null, "Mantra");
    }

    public DeviceDataModel secugenData(RelativeLayout layout, String pidData) {
        return readPidData(layout, pidData, null, "Secugen");
    }

    public DeviceDataModel tatvikData(RelativeLayout layout, String pidData) {
        return readPidData(layout, pidData, null, "Tatvik");
    }

    public DeviceDataModel starTekData(RelativeLayout layout, String pidData) {
        return readPidData(layout, pidData, null, "Startek");
    }

    public DeviceDataModel EvoluteData(RelativeLayout layout, String pidData) {
        return readPidData(layout, pidData, null, "Evolute");
    }

    /**
     * Morpho's capture: device fields the PID_DATA lacks are taken from the earlier DEVICE_INFO.
     */
    public DeviceDataModel morphoFingerData(RelativeLayout layout, String pidData, DeviceDataModel deviceInfo) {
        // When deviceInfo is null, as when no INFO step has answered, fields absent from PID_DATA
        // become "".
        return readPidData(layout, pidData, deviceInfo, "Morpho");
    }

    /**
     * Morpho's first step. DEVICE_INFO carries no Resp; the device counts as attached when it names
     * its dpId and serial number (the test ChangeDeviceRegisterActivity applies), and errCode then
     * becomes DEVICE_READY. Otherwise the user is asked to connect it.
     */
    public DeviceDataModel morphoDeviceData(RelativeLayout layout, String deviceInfo) {
        DeviceDataModel model = readPidData(layout, deviceInfo, null, "Morpho");
        // An unreadable answer has already shown its own snackbar and keeps errCode "-1", so it is
        // returned unchanged.
        if (!model.getErrCode().equals(UNREADABLE)) {
            // Both getters return "" rather than null here, because readPidData filled them
            // through or().
            if (model.getDpId().isEmpty() || model.getSrno().isEmpty()) {
                new util().snackBar(layout, "Please connect your Morpho Device And Try Again!", AllString.SnackBarBackGroundColor);
            } else {
                // onScanResult compares against the literal "919", so this constant and that
                // literal must change together.
                model.setErrCode(DEVICE_READY);
            }
        }
        return model;
    }

    /**
     * errCode/errMsg come from Resp (errCode "" when there is none), the device fields from
     * DeviceInfo and its additional_info Params (srno, sysid, ts), then Skey with its ci, Hmac and
     * the Data block. A value absent here is taken from base when base has it.
     */
    private DeviceDataModel readPidData(RelativeLayout layout, String xml, DeviceDataModel base, String device) {
        DeviceDataModel model = new DeviceDataModel();
        // base is only read, never changed, and an empty model stands in for it so the fallbacks
        // below need no null checks.
        DeviceDataModel from = base != null ? base : new DeviceDataModel();
        try {
            // A null xml throws on getBytes and ends in the catch like any parse error, so a
            // missing extra is also reported as unreadable.
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
            Element resp = first(doc, "Resp");
            Element info = first(doc, "DeviceInfo");
            Element skey = first(doc, "Skey");
            Map<String, String> params = new HashMap<>();
            // Every Param in the document is collected, whatever its parent, and a later Param
            // with the same name replaces an earlier one.
            NodeList list = doc.getElementsByTagName("Param");
            for (int i = 0; i < list.getLength(); i++) {
                Element param = (Element) list.item(i);
                params.put(param.getAttribute("name"), param.getAttribute("value"));
            }
            // Without a Resp element these read "", and getAttribute also returns "" for a missing
            // attribute, so errCode is never null on this path.
            model.setErrCode(attr(resp, "errCode"));
            model.setErrMsg(attr(resp, "errInfo"));
            model.setNmPoints(attr(resp, "nmPoints"));
            model.setDpId(or(attr(info, "dpId"), from.getDpId()));
            model.setRdsId(or(attr(info, "rdsId"), from.getRdsId()));
            model.setRdsVer(or(attr(info, "rdsVer"), from.getRdsVer()));
            model.setMi(or(attr(info, "mi"), from.getMi()));
            model.setMc(or(attr(info, "mc"), from.getMc()));
            model.setDc(or(attr(info, "dc"), from.getDc()));
            // params.get gives null for a missing Param, which or() treats like "" and replaces
            // from base.
            model.setSrno(or(params.get("srno"), from.getSrno()));
            model.setSysid(or(params.get("sysid"), from.getSysid()));
            model.setTs(or(params.get("ts"), from.getTs()));
            model.setSkey(skey == null ? "" : skey.getTextContent());
            model.setCi(attr(skey, "ci"));
            model.setHmac(text(doc, "Hmac"));
            model.setFingerData(text(doc, "Data"));
        } catch (Exception e) {
            e.printStackTrace();
            model.setErrCode(UNREADABLE);
            model.setErrMsg("No readable answer from the " + device + " RD service");
            new util().snackBar(layout, "Please check your " + device + " device or contact customer support!", AllString.SnackBarBackGroundColor);
        }
        return model;
    }

    private static Element first(Document doc, String tag) {
        // item(0) is null when the tag is absent, and the cast lets that null through for the
        // callers to test.
        return (Element) doc.getElementsByTagName(tag).item(0);
    }

    private static String attr(Element element, String name) {
        return element == null ? "" : element.getAttribute(name);
    }

    private static String text(Document doc, String tag) {
        Element element = first(doc, tag);
        return element == null ? "" : element.getTextContent();
    }

    private static String or(String value, String fallback) {
        if (value != null && !value.isEmpty()) {
            return value;
        }
        // For example, or("", null) and or(null, null) give "", while or("", "X") gives "X".
        return fallback != null ? fallback : "";
    }

    /**
     * The package of the activity the user chose to always open for this RD service, or "" when no
     * such default is set or the platform does not show it to this app.
     */
    public static String getPreferredPackage(Context context, String packageName) {
        List<IntentFilter> filters = new ArrayList<>();
        List<ComponentName> activities = new ArrayList<>();
        context.getPackageManager().getPreferredActivities(filters, activities, packageName);
        // The lists are filtered to packageName, so the package returned is that same name
        // whenever a default is set.
        return activities.isEmpty() ? "" : activities.get(0).getPackageName();
    }

    /**
     * Opens the package's system settings page, where its "open by default" choice is cleared; an
     * app may not clear another app's defaults itself.
     */
    public void clearDefaultSetting(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        // Needed because the context may be something other than an Activity, and starting an
        // activity from such a context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Request codes of Morpho's INFO step and of the capture (kept apart from BANK_INTENT).
     */
    public static final int DEVICE_INFO = 1, FINGER_CAPTURE = 2;
    /**
     * The RD services by the device index the Dashboard saves (0 Mantra ... 5 Evolute): name, package,
     * capture activity.
     */
    private static final String[][] RD_SERVICES = {
            {"Mantra", "com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"},
            {"Morpho", "com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"},
            {"Tatvik", "com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"},
            {"Startek", "com.acpl.registersdk", "com.acpl.registersdk.MainActivity"},
            {"Secugen", "com.secugen.rdservice", "com.secugen.rdservice.Capture"},
            {"Evolute", "com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"}};
    /**
     * Morpho's DEVICE_INFO, kept until its capture answers: the capture takes the device fields from it.
     */
    private static DeviceDataModel morphoDeviceData;

    /**
     * Starts the capture on the device saved on the Dashboard (Morpho: its INFO step first, unless
     * afterInfo). An RD service that is not installed is offered from the Play Store.
     */
    public static void scanDevice(final Activity activity, RelativeLayout parent, String pidOptions, boolean afterInfo) {
        String index = AllString.getValue(activity, AllString.SELECTED_DEVICE_INDEX);
        if (index.isEmpty()) {
            new util().snackBar(parent, "Please select your device on the Dashboard first!", AllString.SnackBarBackGroundColor);
            return;
        }
        // The saved text must be "0" to "5"; any other text makes parseInt or the array lookup
        // throw.
        final String[] rd = RD_SERVICES[Integer.parseInt(index)];
        if (!util.isPackageInstalled(rd[1], activity.getPackageManager())) {
            new AlertDialog.Builder(activity, R.style.alertDialog)
                    .setTitle("Get Service")
                    .setMessage(rd[0] + " RD Services Not Found.Click OK to Download Now.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the RD service's Play Store page by its package name. The
                            // capture is not retried, so the user starts it again after
                            // installing.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + rd[1])));
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        } else if (rd[0].equals("Morpho") && !afterInfo) {
            // Morpho is reached by action and package only, and its answer arrives with
            // DEVICE_INFO as the request code.
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage(rd[1]);
            activity.startActivityForResult(intent, DEVICE_INFO);
        } else {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
            // Other devices, and Morpho after its INFO step, get an explicit component from the
            // table, so only that activity can answer the capture.
            intent.setComponent(new ComponentName(rd[1], rd[2]));
            // pidOptions is passed through untouched, and the service reads its capture settings
            // from it.
            intent.putExtra("PID_OPTIONS", pidOptions);
            activity.startActivityForResult(intent, FINGER_CAPTURE);
        }
    }

    /**
     * Reads the RD service's answer: the capture when its errCode is "0", else null (the device's
     * error is shown; after Morpho's INFO step with the device attached its capture starts).
     */
    public static DeviceDataModel onScanResult(Activity activity, RelativeLayout parent, String pidOptions, int requestCode, int resultCode, Intent data) {
        // A cancelled or empty answer returns null without any message.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        if (requestCode == DEVICE_INFO) {
            // Replaces any earlier DEVICE_INFO, so the next Morpho capture is merged with the
            // latest one.
            morphoDeviceData = new utilDevices().morphoDeviceData(parent, data.getStringExtra("DEVICE_INFO"));
            if (morphoDeviceData.getErrCode().equalsIgnoreCase("919")) {
                // afterInfo is true, so this call starts the capture rather than asking for
                // DEVICE_INFO again.
                scanDevice(activity, parent, pidOptions, true);
            }
            return null;
        }
        // Request codes that belong to the screen's other flows are left alone.
        if (requestCode != FINGER_CAPTURE) {
            return null;
        }
        // The index is read again at result time, so the reader is chosen by the device saved now,
        // not by the one the scan started with.
        String[] rd = RD_SERVICES[Integer.parseInt(AllString.getValue(activity, AllString.SELECTED_DEVICE_INDEX))];
        String pidData = data.getStringExtra("PID_DATA");
        utilDevices devices = new utilDevices();
        DeviceDataModel dataModel;
        switch (rd[0]) {
            case "Mantra": dataModel = devices.mantraData(parent, pidData); break;
            case "Morpho": dataModel = devices.morphoFingerData(parent, pidData, morphoDeviceData); break;
            case "Tatvik": dataModel = devices.tatvikData(parent, pidData); break;
            case "Startek": dataModel = devices.starTekData(parent, pidData); break;
            case "Secugen": dataModel = devices.secugenData(parent, pidData); break;
            // Index 5 is the only row left, so default reads Evolute.
            default: dataModel = devices.EvoluteData(parent, pidData); break;
        }
        // Only errCode "0" counts as success; a PID_DATA without Resp gives "", which is treated
        // as an error.
        if (dataModel.getErrCode().equalsIgnoreCase("0")) {
            return dataModel;
        }
        // A capture error is shown unless the RD service was set to open by default: then its settings open to clear it
        if (utilDevices.getPreferredPackage(activity, rd[1]).equalsIgnoreCase("")) {
            // The message reads errCode, " : ", the device name, then errMsg, for example "-1 :
            // Tatvik No readable answer from the Tatvik RD service".
            new util().snackBar(parent, dataModel.getErrCode() + " : " + rd[0] + " " + dataModel.getErrMsg(), AllString.SnackBarBackGroundColor);
        } else {
            // The preferred package is looked up a second time, and its settings page opens
            // instead of the error being shown.
            devices.clearDefaultSetting(activity, utilDevices.getPreferredPackage(activity, rd[1]));
        }
        return null;
    }
}
