/*
 * Turns the RD-service answers into ApplicantDetails. Each device-specific capture method calls
 * one utilDevices reader and passes the DeviceDataModel it gets through details, which copies
 * sixteen values into ApplicantDetails fields with unrelated names. For Morpho, the getDeviceInfo
 * result is passed back into captureMorpho, where model rebuilds a DeviceDataModel from it for
 * morphoFingerData. The static package helpers need no instance; all other methods share the one
 * utilDevices reader held by each RdServiceClient.
 */
package maha;

import android.content.Context;
import android.widget.RelativeLayout;

import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.briradex.aepslib.other.utilDevices;

/**
 * The 001 screens' names for utilDevices, which reads the RD-service answers; the result is handed
 * back as ApplicantDetails, whose fields the PID values share (see ApplicantDetails: errCode=name,
 * errInfo=address, dpId=city, ..., nmPoints=gender). The screens use different names for the same
 * step, so each step has several names here, all handing on to the one reader.
 */
public class RdServiceClient {

    /**
     * One reader per client, used by every instance method; two clients each have their own.
     */
    private final utilDevices devices = new utilDevices();

    /**
     * Reads the Morpho device-info text; keep this result, because captureMorpho needs it for the
     * capture that follows.
     */
    public ApplicantDetails getDeviceInfo(RelativeLayout layout, String deviceInfo) {
        return details(devices.morphoDeviceData(layout, deviceInfo));
    }

    public ApplicantDetails parseMorphoDeviceInfo(RelativeLayout layout, String deviceInfo) {
        return getDeviceInfo(layout, deviceInfo);
    }

    public ApplicantDetails parseDeviceInfo(RelativeLayout layout, String deviceInfo) {
        return getDeviceInfo(layout, deviceInfo);
    }

    /**
     * deviceInfo should be an earlier getDeviceInfo result; a null one reaches morphoFingerData as
     * a null model.
     */
    public ApplicantDetails captureMorpho(RelativeLayout layout, String pidData, ApplicantDetails deviceInfo) {
        return details(devices.morphoFingerData(layout, pidData, model(deviceInfo)));
    }

    public ApplicantDetails parseMorphoPidData(RelativeLayout layout, String pidData, ApplicantDetails deviceInfo) {
        return captureMorpho(layout, pidData, deviceInfo);
    }

    public ApplicantDetails captureMorphoPid(RelativeLayout layout, String pidData, ApplicantDetails deviceInfo) {
        return captureMorpho(layout, pidData, deviceInfo);
    }

    /**
     * Unlike Morpho, Mantra and the other devices below read the PID text alone, with no
     * device-info step first.
     */
    public ApplicantDetails captureMantra(RelativeLayout layout, String pidData) {
        return details(devices.mantraData(layout, pidData));
    }

    public ApplicantDetails parseMantraPidData(RelativeLayout layout, String pidData) {
        return captureMantra(layout, pidData);
    }

    public ApplicantDetails captureMantraPid(RelativeLayout layout, String pidData) {
        return captureMantra(layout, pidData);
    }

    public ApplicantDetails captureSecugen(RelativeLayout layout, String pidData) {
        return details(devices.secugenData(layout, pidData));
    }

    public ApplicantDetails parseSecugenPidData(RelativeLayout layout, String pidData) {
        return captureSecugen(layout, pidData);
    }

    public ApplicantDetails captureSecugenPid(RelativeLayout layout, String pidData) {
        return captureSecugen(layout, pidData);
    }

    public ApplicantDetails captureTatvik(RelativeLayout layout, String pidData) {
        return details(devices.tatvikData(layout, pidData));
    }

    public ApplicantDetails parseTatvikPidData(RelativeLayout layout, String pidData) {
        return captureTatvik(layout, pidData);
    }

    public ApplicantDetails captureTatvikPid(RelativeLayout layout, String pidData) {
        return captureTatvik(layout, pidData);
    }

    public ApplicantDetails captureStartek(RelativeLayout layout, String pidData) {
        return details(devices.starTekData(layout, pidData));
    }

    public ApplicantDetails parseStartekPidData(RelativeLayout layout, String pidData) {
        return captureStartek(layout, pidData);
    }

    public ApplicantDetails captureStartekPid(RelativeLayout layout, String pidData) {
        return captureStartek(layout, pidData);
    }

    public ApplicantDetails captureEvolute(RelativeLayout layout, String pidData) {
        return details(devices.EvoluteData(layout, pidData));
    }

    public ApplicantDetails parseEvolutePidData(RelativeLayout layout, String pidData) {
        return captureEvolute(layout, pidData);
    }

    public ApplicantDetails captureEvolutePid(RelativeLayout layout, String pidData) {
        return captureEvolute(layout, pidData);
    }

    /**
     * utilDevices.getPreferredPackage: the package set to always open for this RD service, or "".
     */
    public static String getInstalledVersion(Context context, String packageName) {
        return utilDevices.getPreferredPackage(context, packageName);
    }

    /**
     * Returns the same value as getInstalledVersion; only the name differs.
     */
    public static String checkRdService(Context context, String packageName) {
        return getInstalledVersion(context, packageName);
    }

    public static String getAppVersion(Context context, String packageName) {
        return getInstalledVersion(context, packageName);
    }

    /**
     * utilDevices.clearDefaultSetting: opens the package's settings page to clear that default.
     */
    public void installRdService(Context context, String packageName) {
        devices.clearDefaultSetting(context, packageName);
    }

    public void handleRdService(Context context, String packageName) {
        installRdService(context, packageName);
    }

    public void launchRdService(Context context, String packageName) {
        installRdService(context, packageName);
    }

    /**
     * Like handleRdService and launchRdService, this only reaches clearDefaultSetting, so it opens
     * the package's settings page, not a store listing.
     */
    public void openPlayStoreListing(Context context, String packageName) {
        installRdService(context, packageName);
    }

    /**
     * Copies sixteen values by position, not by meaning: errCode lands in name, fingerData in
     * phone and hmac in nominee. The model must be non-null, because every getter is called on it.
     * Readers of the result must use the same pairing, for example phone for the finger data.
     */
    private static ApplicantDetails details(DeviceDataModel model) {
        ApplicantDetails details = new ApplicantDetails();
        details.setName(model.getErrCode());
        details.setAddress(model.getErrMsg());
        details.setGender(model.getNmPoints());
        details.setCity(model.getDpId());
        details.setCountry(model.getRdsId());
        details.setFatherName(model.getRdsVer());
        details.setPincode(model.getMi());
        details.setState(model.getMc());
        details.setEmail(model.getDc());
        details.setMotherName(model.getSrno());
        details.setOccupation(model.getTs());
        details.setDob(model.getSysid());
        details.setNominee(model.getHmac());
        details.setReference(model.getSkey());
        details.setRemarks(model.getCi());
        details.setPhone(model.getFingerData());
        return details;
    }

    /**
     * The device fields of an earlier getDeviceInfo result, for the Morpho capture that follows.
     */
    private static DeviceDataModel model(ApplicantDetails deviceInfo) {
        // A null deviceInfo gives a null model, not an empty one.
        if (deviceInfo == null) {
            return null;
        }
        // Only the nine device-identity values are copied. hmac, skey, ci, fingerData, nmPoints
        // and the error fields stay unset on the new model.
        DeviceDataModel model = new DeviceDataModel();
        model.setDpId(deviceInfo.getDpId());
        model.setRdsId(deviceInfo.getRdsId());
        model.setRdsVer(deviceInfo.getRdsVer());
        model.setMi(deviceInfo.getMi());
        model.setMc(deviceInfo.getMc());
        model.setDc(deviceInfo.getDc());
        model.setSrno(deviceInfo.getDeviceSn());
        model.setSysid(deviceInfo.getSysId());
        model.setTs(deviceInfo.getTs());
        return model;
    }
}
