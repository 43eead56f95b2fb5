package org.briradex.aepslib.apiService.Body;

/**
 * Request body of gateway3balanceenquiry: the AepsBalInquiryScanBody keys (its callers set no amount).
 */
public class KotakAepsBalInquiryScanBody extends AepsBalInquiryScanBody {
}
