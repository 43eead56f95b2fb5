package org.briradex.aepslib.apiService.Body;

/**
 * Request body of gateway3cashwithdrawal: the AepsCashWithdrawScanBody keys.
 */
public class KotakAepsCashWithdrawScanBody extends AepsCashWithdrawScanBody {
}
