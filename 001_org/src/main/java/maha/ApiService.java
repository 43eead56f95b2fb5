/*
 * Declares the AEPS server calls for Retrofit: each method names the path, the request body type
 * and the reply type that Gson must build. Calling a method only builds a Call; nothing is sent
 * until the caller runs execute or enqueue on it. The OTP, lookup, registration and SDK calls
 * expect a JSON array, while gateway2aadharpay and gateway3cashwithdrawal expect a single object.
 */
package maha;

import java.util.ArrayList;

import org.briradex.aepslib.apiService.Body.AepsBalInquiryScanBody;
import org.briradex.aepslib.apiService.Body.AepsBcOtpBody;
import org.briradex.aepslib.apiService.Body.AepsBcVerifyOtp;
import org.briradex.aepslib.apiService.Body.AepsCashWithdrawScanBody;
import org.briradex.aepslib.apiService.Body.AepsCustRegistrationBody;
import org.briradex.aepslib.apiService.Body.AepsCustResendOtpBody;
import org.briradex.aepslib.apiService.Body.AepsCustomersDetailsbyMobileBody;
import org.briradex.aepslib.apiService.Body.KotakAepsCashWithdrawScanBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit endpoint definitions built by ApiClient.createService. The paths are the server's, the
 * same as in AepsApiService; list replies expect a JSON array, the gateway calls a single object.
 */
public interface ApiService {
    @POST("BCVerifyOTP")
    Call<ArrayList<OtpResponse>> verifyOtp(@Body AepsBcVerifyOtp body);

    @POST("BCOTP")
    Call<ArrayList<OtpResponse>> sendBcOtp(@Body AepsBcOtpBody body);

    /**
     * Two names for the same lookup; both post the same body to the same path.
     */
    @POST("CustomersDetailsbyMobile")
    Call<ArrayList<CustomerLookupResponse>> getCustomerDetailsByMobile(@Body AepsCustomersDetailsbyMobileBody body);

    @POST("CustomersDetailsbyMobile")
    Call<ArrayList<CustomerLookupResponse>> fetchCustomerByMobile(@Body AepsCustomersDetailsbyMobileBody body);

    @POST("CashWithdrawalSDK")
    Call<ArrayList<TransactionDetailResponse>> cashWithdrawScan(@Body AepsCashWithdrawScanBody body);

    @POST("BalanceEnquirySDK")
    Call<ArrayList<TransactionResponse>> aepsBalanceInquiry(@Body AepsBalInquiryScanBody body);

    /**
     * Same body as cashWithdrawScan, but the reply is one object whose Data list holds the records.
     */
    @POST("gateway2aadharpay")
    Call<AepsResponse> aadharPayScan(@Body AepsCashWithdrawScanBody body);

    /**
     * Takes the Kotak body rather than the ICICI one and answers with a single TxnStatusResponse
     * object, not a list.
     */
    @POST("gateway3cashwithdrawal")
    Call<TxnStatusResponse> kotakCashWithdraw(@Body KotakAepsCashWithdrawScanBody body);

    @POST("CustRegistration")
    Call<ArrayList<CustomerResponse>> registerCustomer(@Body AepsCustRegistrationBody body);

    @POST("CustResendOTP")
    Call<ArrayList<MessageResponse>> resendCustOtp(@Body AepsCustResendOtpBody body);

    /**
     * The only GET call: it sends no body and returns the bank list as an array.
     */
    @GET("AEPSBankList")
    Call<ArrayList<Bank>> getBankList();
}
