package org.briradex.aepslib.apiService.DataModel;

/**
 * Reply of AirtelAepsInitiateTransactionNFMS. No built caller reads a field yet.
 */
public class AirtelMsModel {
}
