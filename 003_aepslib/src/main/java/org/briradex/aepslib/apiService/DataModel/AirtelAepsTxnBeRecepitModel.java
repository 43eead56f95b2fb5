package org.briradex.aepslib.apiService.DataModel;

/**
 * Reply of AirtelAepsInitiateTransactionNFBE (balance inquiry): the same envelope, "stanno" and "Data"
 * rows as AirtelAepsInitiateTxnModel.
 */
public class AirtelAepsTxnBeRecepitModel extends AirtelAepsInitiateTxnModel {
}
