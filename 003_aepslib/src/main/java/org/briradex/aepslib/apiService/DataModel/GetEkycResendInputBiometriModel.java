package org.briradex.aepslib.apiService.DataModel;

/**
 * Reply of gateway2ekycBioMetric. No built caller reads a field yet.
 */
public class GetEkycResendInputBiometriModel {
}
