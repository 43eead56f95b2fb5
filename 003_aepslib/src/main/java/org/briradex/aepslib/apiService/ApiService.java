/*
 * Declares the HTTP endpoints of an AEPS client as a Retrofit interface: each method names one
 * relative path, the converter configured on the Retrofit instance serializes its argument into
 * the request body, and the method returns an unexecuted Call that the caller runs with execute or
 * enqueue. The endpoints fall into account and device setup with KYC upload, the "gateway2" and
 * "gateway3" transaction paths, and a header-authenticated Airtel group. Nothing here holds state
 * or enforces an order; sequences such as requesting an OTP and then verifying it are left to the
 * calling code.
 */
package org.briradex.aepslib.apiService;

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
import org.briradex.aepslib.apiService.Body.AepsIciciReCheckTxnBody;
import org.briradex.aepslib.apiService.Body.AepsKycDocBody;
import org.briradex.aepslib.apiService.Body.AepsLatLongBody;
import org.briradex.aepslib.apiService.Body.AepsMiniStatementBody;
import org.briradex.aepslib.apiService.Body.AepsOtpDeviceRegisterBody;
import org.briradex.aepslib.apiService.Body.AepsRedeemReportBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsBiometricBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsGetbanksBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsInitiateTransactionBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsOtpBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsVerifyOtpBody;
import org.briradex.aepslib.apiService.Body.Airtelaepsbody;
import org.briradex.aepslib.apiService.Body.Airtelaepsmodel;
import org.briradex.aepslib.apiService.Body.CashDepositeOtpBody;
import org.briradex.aepslib.apiService.Body.CashDepositefinal;
import org.briradex.aepslib.apiService.Body.CashDepostieInputBody;
import org.briradex.aepslib.apiService.Body.GetAepsEkyInputBodyOtp;
import org.briradex.aepslib.apiService.Body.GetAepsEkyResendInputBodyOtp;
import org.briradex.aepslib.apiService.Body.GetAepsEkybiometric;
import org.briradex.aepslib.apiService.Body.GetAepsEkycOtp;
import org.briradex.aepslib.apiService.Body.GetEkycResendInputOtpModel;
import org.briradex.aepslib.apiService.Body.InsertKyc1Body;
import org.briradex.aepslib.apiService.Body.InsertKyc2Body;
import org.briradex.aepslib.apiService.Body.InsertKyc3Body;
import org.briradex.aepslib.apiService.Body.InsertKyc4Body;
import org.briradex.aepslib.apiService.Body.KotakAepsBalInquiryScanBody;
import org.briradex.aepslib.apiService.Body.KotakAepsCashWithdrawScanBody;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsBiometricModel;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsGetbanksModel;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsInitiateTxnModel;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsOtpModel;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsTxnBeRecepitModel;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsVerifyOtpModel;
import org.briradex.aepslib.apiService.DataModel.AirtelBConboardedDetailsModel;
import org.briradex.aepslib.apiService.DataModel.AirtelMsModel;
import org.briradex.aepslib.apiService.DataModel.CashDepositeOtpModel;
import org.briradex.aepslib.apiService.DataModel.CashDeposoteDataModel;
import org.briradex.aepslib.apiService.DataModel.GetAepsChangeDeviceModel;
import org.briradex.aepslib.apiService.DataModel.GetAepsCustRegistrationModel;
import org.briradex.aepslib.apiService.DataModel.GetAepsCustResendOtpModel;
import org.briradex.aepslib.apiService.DataModel.GetAepsKycDocModel;
import org.briradex.aepslib.apiService.DataModel.GetAuthorizedClientModel;
import org.briradex.aepslib.apiService.DataModel.GetBalInquiryScanModel;
import org.briradex.aepslib.apiService.DataModel.GetBcOtpModel;
import org.briradex.aepslib.apiService.DataModel.GetCommonBankListModel;
import org.briradex.aepslib.apiService.DataModel.GetCustomersDetailsbyMobileModel;
import org.briradex.aepslib.apiService.DataModel.GetEkycInputOtpModel;
import org.briradex.aepslib.apiService.DataModel.GetEkycOtpModel;
import org.briradex.aepslib.apiService.DataModel.GetEkycResendInputBiometriModel;
import org.briradex.aepslib.apiService.DataModel.GetIciciBalInquiryDataModel;
import org.briradex.aepslib.apiService.DataModel.GetIciciCashWithdrawScanModel;
import org.briradex.aepslib.apiService.DataModel.GetIciciReCheckTxnModel;
import org.briradex.aepslib.apiService.DataModel.GetIciciRecheckCDTxnModel;
import org.briradex.aepslib.apiService.DataModel.GetIciciTotalTxnModel;
import org.briradex.aepslib.apiService.DataModel.GetInsertKycModel;
import org.briradex.aepslib.apiService.DataModel.GetKotakBalInquiryDataModel;
import org.briradex.aepslib.apiService.DataModel.GetKotakCashWithdrawScanModel;
import org.briradex.aepslib.apiService.DataModel.GetLatLongModel;
import org.briradex.aepslib.apiService.DataModel.GetRedeemReportViewModel;
import org.briradex.aepslib.apiService.DataModel.GetWithdrawScanModel;
import org.briradex.aepslib.apiService.DataModel.MiniStatementDataModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit generates the implementation at runtime, so a new endpoint only needs a method here
 * with an HTTP annotation. Each returned Call can be executed only once, so a retry needs clone()
 * rather than reusing the same Call.
 */
public interface ApiService {
    /**
     * Like most of the older endpoints, the response is declared as an ArrayList, so the server
     * must return a JSON array even when it sends a single record.
     */
    @POST("getcpdetailsSDK")
    Call<ArrayList<GetAuthorizedClientModel>> getAuthorizedClientApi(@Body AepsAuthorizedClientBody authorizedClientBody);

    @POST("LatLong")
    Call<ArrayList<GetLatLongModel>> getAepsLatLong(@Body AepsLatLongBody latLongBody);

    /**
     * Three methods share GetBcOtpModel as their response type while sending different bodies. A
     * change to that model therefore affects device OTP, BC OTP verification and BC OTP resend at
     * once.
     */
    @POST("DeviceOTP")
    Call<ArrayList<GetBcOtpModel>> getAepsOtpApi(@Body AepsOtpDeviceRegisterBody otpDeviceRegisterBody);

    @POST("BCVerifyOTP")
    Call<ArrayList<GetBcOtpModel>> BcVerifyOtp(@Body AepsBcVerifyOtp bcOtpVerify);

    @POST("BCOTP")
    Call<ArrayList<GetBcOtpModel>> getBcOtp(@Body AepsBcOtpBody aepsBcOtpBody);

    /**
     * Sends the same body type as getBcOtp to a different path, so a caller can fill one
     * AepsBcOtpBody and pass it to either method.
     */
    @POST("BCResendOTP")
    Call<ArrayList<GetBcOtpModel>> BcResendOtp(@Body AepsBcOtpBody aepsBcOtpBody);

    @POST("onlyKycDoc")
    Call<ArrayList<GetAepsKycDocModel>> getAepsKycDoc(@Body AepsKycDocBody aepsKycDocBody);

    /**
     * The four insertkyc methods have separate body types but share GetInsertKycModel as their
     * response. A single response handler can therefore serve all four uploads.
     */
    @POST("insertkyc1")
    Call<ArrayList<GetInsertKycModel>> getInsertKyc1(@Body InsertKyc1Body insertKyc1Body);

    @POST("insertkyc2")
    Call<ArrayList<GetInsertKycModel>> getInsertKyc2(@Body InsertKyc2Body insertKyc2Body);

    @POST("insertkyc3")
    Call<ArrayList<GetInsertKycModel>> getInsertKyc3(@Body InsertKyc3Body insertKyc3Body);

    @POST("insertkyc4")
    Call<ArrayList<GetInsertKycModel>> getInsertKyc4(@Body InsertKyc4Body insertKyc4Body);


    @POST("NewDeviceReg")
    Call<ArrayList<GetAepsChangeDeviceModel>> getChangeDeviceRegisterApi(@Body AepsChangeDeviceRegisterBody changeDeviceRegisterBody);

    @POST("CustomersDetailsbyMobile")
    Call<ArrayList<GetCustomersDetailsbyMobileModel>> getCustomersDetailsbyMobile(@Body AepsCustomersDetailsbyMobileBody customersDetailsbyMobileBody);

    /**
     * The generic SDK withdrawal and balance calls return arrays. The gateway2 and gateway3
     * variants below return a single object, so their responses must be parsed differently.
     */
    @POST("CashWithdrawalSDK")
    Call<ArrayList<GetWithdrawScanModel>> getCashWithdrawScan(@Body AepsCashWithdrawScanBody cashWithdrawScanBody);

    @POST("BalanceEnquirySDK")
    Call<ArrayList<GetBalInquiryScanModel>> getBalInquiryScan(@Body AepsBalInquiryScanBody balInquiryScanBody);

    /**
     * This method and the ministatement method further down share the Java name
     * getIciciBalInquiryScan. The argument type decides which endpoint is called:
     * AepsBalInquiryScanBody goes to balance enquiry and AepsMiniStatementBody goes to the mini
     * statement.
     */
    @POST("gateway2balanceenquiry")
    Call<GetIciciBalInquiryDataModel> getIciciBalInquiryScan(@Body AepsBalInquiryScanBody balInquiryScanBody);


    @POST("gateway2cashwithdrawal")
    Call<GetIciciCashWithdrawScanModel> getIciciCashWithdrawScan(@Body AepsCashWithdrawScanBody cashWithdrawScanBody);


    /**
     * Sends the same withdrawal body and expects the same response model as
     * getIciciCashWithdrawScan, differing only in path. Switching between the two is therefore
     * only a change of method.
     */
    @POST("gateway2aadharpay")
    Call<GetIciciCashWithdrawScanModel> getAadharpay(@Body AepsCashWithdrawScanBody cashWithdrawScanBody);


    /**
     * The gateway3 calls use their own Kotak body types, so a withdrawal body built for gateway2
     * cannot be passed here.
     */
    @POST("gateway3balanceenquiry")
    Call<GetKotakBalInquiryDataModel> getKotakBalInquiryScan(@Body KotakAepsBalInquiryScanBody kotakBalInquiryScanBody);

    @POST("gateway3cashwithdrawal")
    Call<GetKotakCashWithdrawScanModel> getKotakCashWithdrawScan(@Body KotakAepsCashWithdrawScanBody kotakCashWithdrawScanBody);


    @POST("CustRegistration")
    Call<ArrayList<GetAepsCustRegistrationModel>> getAepsCustRegistration(@Body AepsCustRegistrationBody custRegistrationBody);

    @POST("CustResendOTP")
    Call<ArrayList<GetAepsCustResendOtpModel>>getAepsCustResendOtp(@Body AepsCustResendOtpBody aepsCustResendOtpBody);

    /**
     * This is the only GET and the only method with no parameters. It sends no request body and
     * reads the bank list as an array.
     */
    @GET("AEPSBankList")
    Call<ArrayList<GetCommonBankListModel>> getBankListCommonApi();

    @POST("gateway2toptentxn")
    Call<GetIciciTotalTxnModel> getIciciTotalTxnList(@Body AepsIciciBalanceBody aepsIciciBalanceBody);

    @POST("GetRedeeReport")
    Call<GetRedeemReportViewModel> getRedeemReportViewModelApi(@Body AepsRedeemReportBody aepsRedeemReportBody);

    /**
     * Overload of getIciciBalInquiryScan; see the note on the balance enquiry method above for how
     * the call is chosen.
     */
    @POST("gateway2ministatement")
    Call<MiniStatementDataModel> getIciciBalInquiryScan(@Body AepsMiniStatementBody aepsMiniStatementBody);

    /**
     * This method and getIciciReCheckTxnCDApi take the same AepsIciciReCheckTxnBody. They differ
     * only in path and response model, the second being the cash-deposit variant.
     */
    @POST("gateway2TimeOutUpdate")
    Call<GetIciciReCheckTxnModel> getIciciReCheckTxnApi(@Body AepsIciciReCheckTxnBody aepsIciciReCheckTxnBody);

    @POST("gateway2TimeOutUpdate_CD")
    Call<GetIciciRecheckCDTxnModel> getIciciReCheckTxnCDApi(@Body AepsIciciReCheckTxnBody aepsIciciReCheckTxnBody);

    /**
     * The three gateway2 cash-deposit methods use distinct body types, so each step's request is
     * built separately. The final deposit reuses GetIciciBalInquiryDataModel as its response type,
     * the same model as balance enquiry.
     */
    @POST("gateway2GenerateOTP")
    Call<CashDeposoteDataModel> getIcicICashDepositeOtp(@Body CashDepostieInputBody cashDepostieInputBody);

    @POST("gateway2ValidateOTP")
    Call<CashDepositeOtpModel> getIcicICashDepositeVaildateOtp(@Body CashDepositeOtpBody cashDepositeOtpBody);

    @POST("gateway2cashdeposit_OTP")
    Call<GetIciciBalInquiryDataModel>getIciciCashDepostie(@Body CashDepositefinal cashDepositefinal);

    /**
     * The four gateway2 eKYC methods each have their own request and response types. Only the
     * resend step's response model, GetEkycResendInputOtpModel, comes from the Body package rather
     * than DataModel.
     */
    @POST("gateway2ekycsendOTP")
    Call<GetEkycOtpModel> getIciciekycOtp(@Body GetAepsEkycOtp getAepsEkycOtp);

    @POST("gateway2ekycvalidateOTP")
    Call<GetEkycInputOtpModel>getIciciekycInputOtp(@Body GetAepsEkyInputBodyOtp getAepsEkyInputBodyOtp);

    @POST("gateway2ekycresendOTP")
    Call<GetEkycResendInputOtpModel>getIciciekycResenrdInputOtp(@Body GetAepsEkyResendInputBodyOtp getAepsEkyResendInputBodyOtp);

    @POST("gateway2ekycBioMetric")
    Call<GetEkycResendInputBiometriModel>getIciciekycBiometric(@Body GetAepsEkybiometric getAepsEkybiometric);


    /*-------------------- Airtel AEPS API Model Start ---------------------------*/
    @POST("AirtelAeps")
    Call<Airtelaepsmodel> getAirtelAeps(
            @Header("SecretKey") String secretKey,
            @Header("SaltKey") String saltKey,
            @Body Airtelaepsbody airtelaepsbody
    );

    /**
     * Shares the Airtelaepsbody request type with getAirtelAeps and returns a separate
     * onboarding-details model.
     */
    @POST("GetAirtelBConboardedDetails")
    Call<AirtelBConboardedDetailsModel> getAirtelBConboardedDetails(
            @Header("SecretKey") String secretKey,
            @Header("SaltKey") String saltKey,
            @Body Airtelaepsbody airtelaepsbody
    );

    @POST("AirtelAepsOtp")
    Call<AirtelAepsOtpModel> getAirtelAepsOtp(
            @Header("SecretKey") String secretKey,
            @Header("SaltKey") String saltKey,
            @Body AirtelAepsOtpBody airtelAepsOtpBody
    );

    @POST("AirtelAepsVerifyOtp")
    Call<AirtelAepsVerifyOtpModel> getAirtelAepsVerifyOtp(
            @Header("SecretKey") String secretKey,
            @Header("SaltKey") String saltKey,
            @Body AirtelAepsVerifyOtpBody airtelAepsVerifyOtpBody
    );

    /**
     * The biometric and bank-list methods use only the two key headers. The three
     * InitiateTransaction methods below also add UdfParams and accessToken headers.
     */
    @POST("AirtelAepsBiometric")
    Call<AirtelAepsBiometricModel> getAirtelAepsBiometric(
            @Header("SecretKey") String secretKey,
            @Header("SaltKey") String saltKey,
            @Body AirtelAepsBiometricBody airtelAepsBiometricBody);

    @POST("AirtelAepsGetbanks")
    Call<AirtelAepsGetbanksModel> getAirtelAepsGetbanks(
            @Header("SecretKey") String secretKey,
            @Header("SaltKey") String saltKey,
            @Body AirtelAepsGetbanksBody airtelAepsGetbanksBody);

    /**
     * The three InitiateTransaction methods send an identical header set and the same
     * AirtelAepsInitiateTransactionBody. Only the path suffix (NFBE, NFMS, Financial) and the
     * response model differ, so the caller selects the transaction kind by the method it calls.
     */
    @POST("AirtelAepsInitiateTransactionNFBE")
    Call<AirtelAepsTxnBeRecepitModel> getAirtelAepsInitiateTransaction(
            @Header("SecretKey") String secretKey,
            @Header("SaltKey") String saltKey,
            @Header("UdfParams") String udfParams,
            @Header("accessToken") String accessToken,
            @Body AirtelAepsInitiateTransactionBody airtelAepsInitiateTransactionBody);

    @POST("AirtelAepsInitiateTransactionNFMS")
    Call<AirtelMsModel> getAirtelAepsInitiateTransactionNFMS(
            @Header("SecretKey") String secretKey,
            @Header("SaltKey") String saltKey,
            @Header("UdfParams") String udfParams,
            @Header("accessToken") String accessToken,
            @Body AirtelAepsInitiateTransactionBody airtelAepsInitiateTransactionBody);

    /**
     * Unlike the NFBE and NFMS methods, which return the receipt and mini-statement models, this
     * one returns AirtelAepsInitiateTxnModel.
     */
    @POST("AirtelAepsInitiateTransactionFinancial")
    Call<AirtelAepsInitiateTxnModel> getAirtelAepsInitiateTransactionFinancial(
            @Header("SecretKey") String secretKey,
            @Header("SaltKey") String saltKey,
            @Header("UdfParams") String udfParams,
            @Header("accessToken") String accessToken,
            @Body AirtelAepsInitiateTransactionBody airtelAepsInitiateTransactionBody);
    /*-------------------- Airtel AEPS API Model End --------------------------- */

}
