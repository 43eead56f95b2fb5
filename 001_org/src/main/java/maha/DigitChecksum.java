/*
 * Hands the text to validateVerhoeff: null or non-digit input is false, and the length is never
 * checked.
 */
package maha;

import org.briradex.aepslib.aeps.AadhaarVerify;

/**
 * The 001 screens' name for the Aadhaar check-digit test; AadhaarVerify holds it.
 */
public class DigitChecksum {

    public static boolean isValid(String number) {
        return AadhaarVerify.validateVerhoeff(number);
    }
}
