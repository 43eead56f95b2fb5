/*
 * Checks the shared helpers the screens rely on, without any screens or network. It tests the
 * Aadhaar check-digit test in both of its implementations, and the reading of RD-service PID and
 * device-info XML into the models whose error codes the screens branch on. It also checks that
 * values set on AuthorizedSingleton read back through SessionData. The XML is built from fixed
 * text, with only the error code and message varying.
 */
package org.briradex.aepslib;

import android.widget.RelativeLayout;

import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.utilDevices;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import maha.ApplicantDetails;
import maha.DigitChecksum;
import maha.RdServiceClient;
import maha.SessionData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * One DeviceInfo element used two ways: inside the PID data that pid() builds, and on its own
     * for the device-info parse.
     */
    private static final String DEVICE = "<DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"RENESAS.MANTRA.001\" rdsVer=\"1.0.4\""
            + " dc=\"dc-1\" mi=\"MFS100\" mc=\"cert-1\"><additional_info><Param name=\"srno\" value=\"2001234\"/>"
            + "<Param name=\"sysid\" value=\"sys-9\"/><Param name=\"ts\" value=\"2024-05-01T10:00:00\"/>"
            + "</additional_info></DeviceInfo>";

    /**
     * Builds PidData with the given error code and message in Resp; every other attribute and
     * element is the same for each call.
     */
    private static String pid(String errCode, String errInfo) {
        return "<PidData><Resp errCode=\"" + errCode + "\" errInfo=\"" + errInfo + "\" fCount=\"1\" fType=\"0\""
                + " nmPoints=\"38\" qScore=\"70\"/>" + DEVICE + "<Skey ci=\"20250101\">c2tleQ==</Skey>"
                + "<Hmac>aG1hYw==</Hmac><Data type=\"X\">cGlk</Data></PidData>";
    }

    @Test
    public void verhoeffAcceptsAValidAadhaarAndRefusesAWrongDigit() {
        assertTrue(AadhaarVerify.validateVerhoeff("499182110379"));
        // Changing one digit breaks the check, and both implementations must reject the same
        // number.
        assertFalse(AadhaarVerify.validateVerhoeff("499182110378"));
        assertFalse(DigitChecksum.isValid("499182110378"));
    }

    @Test
    public void pidDataIsReadIntoWhatTheScreensBranchOnAndSend() {
        // The parsers take a layout argument; an empty layout on the test Application is enough
        // for them here.
        RelativeLayout layout = new RelativeLayout(RuntimeEnvironment.getApplication());

        DeviceDataModel good = new utilDevices().mantraData(layout, pid("0", "Capture Success"));
        assertEquals("0", good.getErrCode());
        assertEquals("MANTRA.MSIPL", good.getDpId());
        assertEquals("2001234", good.getSrno());
        assertEquals("20250101", good.getCi());
        // The Data element's text is returned exactly as it appears in the XML.
        assertEquals("cGlk", good.getFingerData());

        DeviceDataModel failed = new utilDevices().mantraData(layout, pid("720", "Device not ready"));
        assertEquals("720", failed.getErrCode());
        // A failed capture keeps its code and message, which the screens show as "code : message".
        assertEquals("Device not ready", failed.getErrMsg());

        // The 001 screens get the same reading as ApplicantDetails.
        ApplicantDetails details = new RdServiceClient().parseMantraPidData(layout, pid("0", "Capture Success"));
        assertEquals("0", details.getErrCode());
        assertEquals("sys-9", details.getSysId());

        // Morpho's DEVICE_INFO step: an attached device gives "919", which starts the capture.
        assertEquals("919", new utilDevices().morphoDeviceData(layout, DEVICE).getErrCode());
    }

    @Test
    public void whatTheDashboardStoresIsReadThroughSessionData() {
        AuthorizedSingleton.getInstance().setSaltkey("salt-42");
        AuthorizedSingleton.getInstance().setMinAmount("100");
        // Written through one singleton and read through the other, so the two share one store.
        assertEquals("salt-42", SessionData.getInstance().getSaltkey());
        assertEquals("100", SessionData.getInstance().getMinAmount());
    }
}
