package org.briradex.aepslib.apiService.DataModel;

/**
 * Reply of AirtelAepsInitiateTransactionNFBE. No built caller reads a field yet.
 */
public class AirtelAepsTxnBeRecepitModel {
}
