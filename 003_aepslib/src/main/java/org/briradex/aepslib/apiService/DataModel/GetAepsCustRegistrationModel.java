package org.briradex.aepslib.apiService.DataModel;

/**
 * One element of the CustRegistration reply array. No built caller reads a field yet.
 */
public class GetAepsCustRegistrationModel {
}
