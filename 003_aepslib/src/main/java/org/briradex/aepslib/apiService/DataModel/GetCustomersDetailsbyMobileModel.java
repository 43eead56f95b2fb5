package org.briradex.aepslib.apiService.DataModel;

/**
 * One element of the CustomersDetailsbyMobile reply array. No built caller reads a field yet.
 */
public class GetCustomersDetailsbyMobileModel {
}
