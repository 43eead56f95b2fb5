package org.briradex.aepslib.apiService.DataModel;

/**
 * Reply of AirtelAepsBiometric. No built caller reads a field yet.
 */
public class AirtelAepsBiometricModel {
}
