/*
 * Declares the remote endpoints of the AEPS flow as a Retrofit interface. Each method names a
 * relative path, a body object that the converter serializes as the request payload, and the type
 * the reply is parsed into. Retrofit builds the implementation, and the base URL and converter
 * come from whichever Retrofit instance creates it. A method only returns an unstarted Call:
 * nothing is sent until the caller runs execute or enqueue, and a Call can be used once, so a
 * retry needs clone(). Most endpoints answer with a JSON array parsed into an ArrayList, while the
 * gateway2, gateway3, redeem-report and mini-statement endpoints answer with a single wrapper
 * object.
 */
package maha;

import java.util.ArrayList;

import org.briradex.aepslib.apiService.Body.AepsAuthorizedClientBody;
import org.briradex.aepslib.apiService.Body.AepsBalInquiryScanBody;
import org.briradex.aepslib.apiService.Body.AepsBcOtpBody;
import org.briradex.aepslib.apiService.Body.AepsBcVerifyOtp;
import org.briradex.aepslib.apiService.Body.AepsCashWithdrawScanBody;
import org.briradex.aepslib.apiService.Body.AepsChangeDeviceRegisterBody;
import org.briradex.aepslib.apiService.Body.AepsCustRegistrationBody;
import org.briradex.aepslib.apiService.Body.AepsCustResendOtpBody;
import org.briradex.aepslib.apiService.Body.AepsCustomersDetailsbyMobileBody;
import org.briradex.aepslib.apiService.Body.AepsIciciBalanceBody;
import org.briradex.aepslib.apiService.Body.AepsKycDocBody;
import org.briradex.aepslib.apiService.Body.AepsLatLongBody;
import org.briradex.aepslib.apiService.Body.AepsMiniStatementBody;
import org.briradex.aepslib.apiService.Body.AepsOtpDeviceRegisterBody;
import org.briradex.aepslib.apiService.Body.AepsRedeemReportBody;
import org.briradex.aepslib.apiService.Body.InsertKyc1Body;
import org.briradex.aepslib.apiService.Body.InsertKyc2Body;
import org.briradex.aepslib.apiService.Body.InsertKyc3Body;
import org.briradex.aepslib.apiService.Body.InsertKyc4Body;
import org.briradex.aepslib.apiService.Body.KotakAepsBalInquiryScanBody;
import org.briradex.aepslib.apiService.Body.KotakAepsCashWithdrawScanBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path; adding a
 * leading slash would resolve them against the host root instead.
 */
public interface AepsApiService {
    @POST("getcpdetailsSDK")
    Call<ArrayList<ChannelPartnerResponse>> getCpDetails(@Body AepsAuthorizedClientBody body);

    @POST("LatLong")
    Call<ArrayList<ServiceStatusResponse>> sendLatLong(@Body AepsLatLongBody body);

    @POST("DeviceOTP")
    Call<ArrayList<OtpResponse>> deviceOtp(@Body AepsOtpDeviceRegisterBody body);

    @POST("BCVerifyOTP")
    Call<ArrayList<OtpResponse>> verifyBcOtp(@Body AepsBcVerifyOtp body);

    /**
     * sendBcOtp and resendBcOtp take the same body type and differ only in the path, so one built
     * AepsBcOtpBody can serve both the first send and a resend.
     */
    @POST("BCOTP")
    Call<ArrayList<OtpResponse>> sendBcOtp(@Body AepsBcOtpBody body);

    @POST("BCResendOTP")
    Call<ArrayList<OtpResponse>> resendBcOtp(@Body AepsBcOtpBody body);

    @POST("onlyKycDoc")
    Call<ArrayList<AepsStatusResponse>> uploadKycDoc(@Body AepsKycDocBody body);

    @POST("insertkyc1")
    Call<ArrayList<SimpleResponse>> insertKyc1(@Body InsertKyc1Body body);

    @POST("insertkyc2")
    Call<ArrayList<SimpleResponse>> insertKyc2(@Body InsertKyc2Body body);

    @POST("insertkyc3")
    Call<ArrayList<SimpleResponse>> insertKyc3(@Body InsertKyc3Body body);

    @POST("insertkyc4")
    Call<ArrayList<SimpleResponse>> insertKyc4(@Body InsertKyc4Body body);

    @POST("NewDeviceReg")
    Call<ArrayList<DeviceRegisterResponse>> registerNewDevice(@Body AepsChangeDeviceRegisterBody body);

    @POST("CustomersDetailsbyMobile")
    Call<ArrayList<CustomerDetailsResponse>> getCustomersByMobile(@Body AepsCustomersDetailsbyMobileBody body);

    @POST("CashWithdrawalSDK")
    Call<ArrayList<TxnDetailResponse>> cashWithdrawal(@Body AepsCashWithdrawScanBody body);

    @POST("BalanceEnquirySDK")
    Call<ArrayList<AepsBalanceResponse>> balanceEnquiry(@Body AepsBalInquiryScanBody body);

    /**
     * The gateway2 balance and withdrawal calls reuse the request bodies of the SDK endpoints
     * above. Unlike BalanceEnquirySDK and CashWithdrawalSDK, which return an array, they parse a
     * single object whose Data list holds the transaction.
     */
    @POST("gateway2balanceenquiry")
    Call<BalanceEnquiryResponse> gateway2BalanceEnquiry(@Body AepsBalInquiryScanBody body);

    @POST("gateway2cashwithdrawal")
    Call<CashWithdrawalResponse> gateway2CashWithdrawal(@Body AepsCashWithdrawScanBody body);

    //Kotak AEPS
    @POST("gateway3balanceenquiry")
    Call<BalanceResponse> gateway3BalanceEnquiry(@Body KotakAepsBalInquiryScanBody body);

    @POST("gateway3cashwithdrawal")
    Call<TxnStatusResponse> gateway3CashWithdrawal(@Body KotakAepsCashWithdrawScanBody body);

    @POST("CustRegistration")
    Call<ArrayList<CustRegistrationResponse>> registerCustomer(@Body AepsCustRegistrationBody body);

    @POST("CustResendOTP")
    Call<ArrayList<CustResendOtpResponse>> resendCustOtp(@Body AepsCustResendOtpBody body);

    /**
     * The only GET here. It sends no body and returns Bank entries, the type that BankListAdapter
     * displays and filters.
     */
    @GET("AEPSBankList")
    Call<ArrayList<Bank>> getBankList();

    @POST("gateway2toptentxn")
    Call<TxnListResponse> gateway2TopTenTxn(@Body AepsIciciBalanceBody body);

    @POST("GetRedeeReport")
    Call<SettlementResponse> getRedeemReport(@Body AepsRedeemReportBody body);

    @POST("gateway2ministatement")
    Call<ApiResponse> gateway2MiniStatement(@Body AepsMiniStatementBody body);
}
