package org.briradex.aepslib.apiService.Body;

/**
 * Request body of AirtelAepsBiometric. No built caller sets a field yet.
 */
public class AirtelAepsBiometricBody {
}
