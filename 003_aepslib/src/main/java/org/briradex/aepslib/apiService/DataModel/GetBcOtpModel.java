package org.briradex.aepslib.apiService.DataModel;

/**
 * One element of the DeviceOTP, BCOTP, BCVerifyOTP and BCResendOTP reply arrays. No built caller
 * reads a field yet.
 */
public class GetBcOtpModel {
}
