// The endpoints of the AEPS server stand-in (a plain stand-in for the payment switch that commands
// the banks; not the real server). One table maps each endpoint name (the last path segment, on
// any host) to a handler that reads the request with the JSON field names of the library's Body
// classes, checks it against AepsServer's state, changes that state, and answers with the JSON
// field names of the DataModel / maha reply classes. Fingerprint data is only checked for being
// present. Pipes: "1" Equitas (…SDK endpoints), "2" ICICI (gateway2…), "3" Kotak (gateway3…), "4" Airtel.
package org.briradex.aepslib.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

final class Endpoints {
    private interface Handler {
        JsonElement on(Q q);
    }

    /** One request: the JSON body, read case-insensitively by the first of several names, and the headers. */
    private static final class Q {
        final JsonObject b;
        final RecordedRequest r;

        Q(JsonObject b, RecordedRequest r) {
            this.b = b;
            this.r = r;
        }

        String s(String... keys) {
            return str(b, keys);
        }

        String h(String name) {
            String v = r.getHeader(name);
            return v == null ? "" : v.trim();
        }
    }

    private static final long TOKEN_SECONDS = 24 * 3600;
    private final AepsServer st;
    private final Map<String, Handler> routes = new HashMap<>();
    private int seq = 1000;

    Endpoints(AepsServer st) {
        this.st = st;
        on(this::cpDetails, "getcpdetailsSDK");
        on(this::latLong, "LatLong");
        on(this::bcOtp, "DeviceOTP", "BCOTP", "BCResendOTP");
        on(this::bcVerifyOtp, "BCVerifyOTP");
        on(this::newDevice, "NewDeviceReg");
        on(q -> insertKyc(q, "kyc1"), "insertkyc1");
        on(q -> insertKyc(q, "kyc2"), "insertkyc2");
        on(q -> insertKyc(q, "kyc3"), "insertkyc3");
        on(q -> insertKyc(q, "kyc4"), "insertkyc4");
        on(this::kycDoc, "onlyKycDoc");
        on(this::customerByMobile, "CustomersDetailsbyMobile");
        on(this::custOtp, "CustResendOTP");
        on(this::custRegister, "CustRegistration");
        on(q -> bankList(null), "AEPSBankList");
        on(q -> sdk(q, "BE"), "BalanceEnquirySDK");
        on(q -> sdk(q, "CW"), "CashWithdrawalSDK");
        on(q -> gateway(q, "2", "BE"), "gateway2balanceenquiry");
        on(q -> gateway(q, "2", "CW"), "gateway2cashwithdrawal");
        on(q -> gateway(q, "2", "AP"), "gateway2aadharpay");
        on(q -> gateway(q, "2", "MS"), "gateway2ministatement");
        on(q -> gateway(q, "3", "BE"), "gateway3balanceenquiry");
        on(q -> gateway(q, "3", "CW"), "gateway3cashwithdrawal");
        on(this::topTen, "gateway2toptentxn");
        on(this::recheck, "gateway2TimeOutUpdate", "gateway2TimeOutUpdate_CD");
        on(this::redeemReport, "GetRedeeReport");
        on(this::cdGenerateOtp, "gateway2GenerateOTP");
        on(this::cdValidateOtp, "gateway2ValidateOTP");
        on(this::cdDeposit, "gateway2cashdeposit_OTP");
        on(this::ekycSendOtp, "gateway2ekycsendOTP");
        on(this::ekycValidateOtp, "gateway2ekycvalidateOTP");
        on(this::ekycResendOtp, "gateway2ekycresendOTP");
        on(this::ekycBiometric, "gateway2ekycBioMetric");
        on(this::airtelOnboarded, "GetAirtelBConboardedDetails");
        on(this::airtelOnboard, "AirtelAeps");
        on(this::airtelOtp, "AirtelAepsOtp");
        on(this::airtelVerifyOtp, "AirtelAepsVerifyOtp");
        on(this::airtelBiometric, "AirtelAepsBiometric");
        on(this::airtelBanks, "AirtelAepsGetbanks");
        on(q -> airtelTxn(q, "BE"), "AirtelAepsInitiateTransactionNFBE");
        on(q -> airtelTxn(q, "MS"), "AirtelAepsInitiateTransactionNFMS");
        on(q -> airtelTxn(q, "CW"), "AirtelAepsInitiateTransactionFinancial");
    }

    private void on(Handler h, String... names) {
        for (String n : names) routes.put(n.toLowerCase(Locale.ROOT), h);
    }

    /** The reply for endpoint {@code name}, or null when there is no such endpoint. */
    JsonElement handle(String name, JsonObject body, RecordedRequest r) {
        Handler h = routes.get(name.toLowerCase(Locale.ROOT));
        return h == null ? null : h.on(new Q(body, r));
    }

    // ---------------------------------------------------------------- partner, location, BC OTPs

    private JsonElement cpDetails(Q q) {
        JsonObject p = partner(q.s("bc_id"));
        if (p == null || !q.s("saltkey").equals(f(p, "saltkey")) || !q.s("secretkey").equals(f(p, "secretkey"))
                || !q.s("userid").equals(f(p, "UserId")) || !q.s("phone1").equals(f(p, "phone"))
                || !q.s("emailid").equalsIgnoreCase(f(p, "email"))) {
            return list(o("StatusCode", "002", "Message", "Invalid credentials: these keys do not belong to a registered BC."));
        }
        String cpid = q.s("cpid").isEmpty() ? f(p, "cpid") : q.s("cpid");
        return list(o("StatusCode", "001", "Message", "Authorized", "bc_id", f(p, "bc_id"), "PhoneBc", f(p, "phone"),
                "EmailidBc", f(p, "email"), "UserId", f(p, "UserId"), "saltkey", f(p, "saltkey"), "secretkey", f(p, "secretkey"),
                "miniamt", f(p, "miniamt"), "maxamt", f(p, "maxamt"),
                "pipe1", live(p, "1"), "pipe2", live(p, "2"), "pipe3", live(p, "3"),
                "isequitaslive", live(p, "1"), "isicicilive", live(p, "2"), "iskotaklive", live(p, "3"),
                "exstingcpid", f(p, "cpid"), "existingcpphone", f(p, "cpphone"), "existingcpemail", f(p, "cpemail"),
                "existingcplogourl", f(p, "logourl"), "existingcpcompanyname", f(p, "cpname"),
                "newcpid", cpid, "newcpphone", f(p, "cpphone"), "newcpemail", f(p, "cpemail"), "newcplogourl", f(p, "logourl"),
                "newcpcompanyname", f(p, "cpname"), "androidlogourl", f(p, "logourl"), "deviceid", f(p, "deviceid"),
                "device_sno", f(p, "device_sno"), "branding", f(p, "branding"), "AP", f(p, "AP"), "cd", f(p, "CD"),
                "pushtitle", f(p, "pushtitle"), "pushmsg", f(p, "pushmsg"), "ispaysprint", "false"));
    }

    private JsonElement latLong(Q q) {
        JsonObject p = auth(q);
        if (p == null || !q.s("phone1").equals(f(p, "phone"))) {
            return list(o("StatusCode", "002", "status", "", "Message", "Invalid credentials", "deviceid", "",
                    "BE", "true", "MS", "true", "CW", "true", "CD", "true"));
        }
        p.addProperty("latitude", q.s("latitude"));
        p.addProperty("longitude", q.s("longitude"));
        String status = f(p, "status");
        boolean ok = status.equals("A") || status.equals("P");
        JsonObject airtel = p.getAsJsonObject("airtel");
        return list(o("StatusCode", ok ? "001" : "002",
                "Message", status.equals("A") ? "Active" : status.equals("P") ? "Pending for final approval" : "KYC documents required",
                "status", status, "miniamount", f(p, "miniamt"), "maxamount", f(p, "maxamt"), "kyc1", String.valueOf(kycComplete(p)),
                "BE", f(p, "BE"), "MS", f(p, "MS"), "CW", f(p, "CW"), "CD", f(p, "CD"), "AP", f(p, "AP"),
                "checkekyc", f(p, "checkekyc"), "pipe2_ekyc", f(p, "pipe2_ekyc"), "airtel_status", f(airtel, "status"),
                "isservicelive", live(p, "1"), "isicicilive", live(p, "2"), "iskotaklive", live(p, "3"),
                "isairtellive", live(p, "4"), "isairtelAePSlive", live(p, "4"), "deviceid", f(p, "deviceid"),
                "device_sno", f(p, "device_sno"), "validateaadharbio", "false", "ispaysprint", "false",
                "pipe_paysprint_ekyc", "false", "shopname", f(p, "bcname")));
    }

    /** DeviceOTP, BCOTP, BCResendOTP: a 4-digit OTP to the BC's phone ("StatusCode" "1" = sent). */
    private JsonElement bcOtp(Q q) {
        JsonObject p = partner(q.s("bc_id"));
        if (p == null || !q.s("phone1").equals(f(p, "phone")) || !keysMatch(q, p)) {
            return list(o("StatusCode", "0", "status", "", "Message", "BC id and phone number do not match."));
        }
        sendOtp("bc:" + f(p, "bc_id"), f(p, "phone"), 4);
        return list(o("StatusCode", "1", "status", f(p, "status"), "Message", "OTP sent to " + f(p, "phone")));
    }

    /** Checks the BC OTP once; "status" carries the BC's state (A/P/K), which the OTP screen routes on. */
    private JsonElement bcVerifyOtp(Q q) {
        JsonObject p = partner(q.s("bc_id"));
        if (p == null || !q.s("phone1").equals(f(p, "phone")) || !keysMatch(q, p)) {
            return list(o("StatusCode", "0", "status", "", "Message", "BC id and phone number do not match."));
        }
        if (!checkOtp("bc:" + f(p, "bc_id"), q.s("otp"))) {
            return list(o("StatusCode", "0", "status", f(p, "status"), "Message", "Invalid OTP."));
        }
        st.sessions.put("verified:" + f(p, "bc_id"), new JsonObject());
        return list(o("StatusCode", "1", "status", f(p, "status"), "Message", "OTP verified."));
    }

    /** Registers a new fingerprint device; needs a BC OTP verified just before. */
    private JsonElement newDevice(Q q) {
        JsonObject p = partner(q.s("bc_id"));
        String model = q.s("modal"), serial = q.s("newsrno");
        if (p == null || !q.s("phone1").equals(f(p, "phone"))) return list(o("StatusCode", "002", "Message", "BC id and phone number do not match."));
        if (!st.sessions.containsKey("verified:" + f(p, "bc_id"))) return list(o("StatusCode", "002", "Message", "Verify the OTP first."));
        if (model.isEmpty() || serial.isEmpty()) return list(o("StatusCode", "002", "Message", "Device model and serial number are required."));
        if (model.equals(f(p, "deviceid")) && serial.equals(f(p, "device_sno"))) {
            return list(o("StatusCode", "002", "Message", "This device is already registered."));
        }
        st.sessions.remove("verified:" + f(p, "bc_id"));
        p.addProperty("deviceid", model);
        p.addProperty("device_sno", serial);
        return list(o("StatusCode", "001", "Message", "Device " + model + " (" + serial + ") registered successfully."));
    }

    private JsonElement insertKyc(Q q, String doc) {
        JsonObject p = auth(q);
        if (p == null) return list(o("StatusCode", "002", "Message", "Invalid credentials."));
        if (q.s(doc).isEmpty()) return list(o("StatusCode", "002", "Message", "The document image is empty."));
        if (!p.has("kyc")) p.add("kyc", new JsonObject());
        p.getAsJsonObject("kyc").addProperty(doc, q.s(doc));
        return list(o("StatusCode", "001", "Message", "Document uploaded."));
    }

    /** Submits the four KYC documents uploaded before: a BC in KYC state goes to pending approval. */
    private JsonElement kycDoc(Q q) {
        JsonObject p = auth(q);
        if (p == null) return list(o("StatusCode", "002", "status", "", "Message", "Invalid credentials."));
        if (!kycComplete(p)) return list(o("StatusCode", "002", "status", f(p, "status"), "Message", "Upload all four KYC documents first."));
        if (f(p, "status").equals("K")) p.addProperty("status", "P");
        return list(o("StatusCode", "001", "status", f(p, "status"), "Message", "KYC documents submitted."));
    }

    // ---------------------------------------------------------------- customers, banks

    private JsonElement customerByMobile(Q q) {
        if (auth(q) == null) return list(o("StatusCode", "003", "CustName", "", "Message", "Invalid credentials."));
        if (!q.s("custno").matches("[6-9]\\d{9}")) return list(o("StatusCode", "004", "CustName", "", "Message", "Invalid mobile number."));
        JsonObject c = find(st.customers, "mobile", q.s("custno"));
        return c == null ? list(o("StatusCode", "002", "CustName", "", "Message", "Customer not registered."))
                : list(o("StatusCode", "001", "CustName", f(c, "name"), "Message", "Customer found."));
    }

    /** CustResendOTP: starts (or repeats) a customer registration with a 4-digit OTP to the customer's mobile. */
    private JsonElement custOtp(Q q) {
        String mobile = q.s("custno");
        if (auth(q) == null) return list(o("StatusCode", "003", "Message", "Invalid credentials."));
        if (!mobile.matches("[6-9]\\d{9}")) return list(o("StatusCode", "004", "Message", "Invalid mobile number."));
        if (find(st.customers, "mobile", mobile) != null) return list(o("StatusCode", "002", "Message", "Customer already registered."));
        sendOtp("cust:" + mobile, mobile, 4);
        return list(o("StatusCode", "001", "Message", "OTP sent to " + mobile));
    }

    private JsonElement custRegister(Q q) {
        String mobile = q.s("custno"), name = q.s("cust_name");
        if (auth(q) == null) return list(o("StatusCode", "003", "CustName", "", "Message", "Invalid credentials."));
        if (name.isEmpty()) return list(o("StatusCode", "002", "CustName", "", "Message", "Customer name is required."));
        if (!checkOtp("cust:" + mobile, q.s("otp"))) return list(o("StatusCode", "002", "CustName", "", "Message", "Invalid OTP."));
        st.customers.add(o("mobile", mobile, "name", name));
        return list(o("StatusCode", "001", "CustName", name, "Message", "Customer registered successfully."));
    }

    private JsonArray bankList(String pipe) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.banks) {
            JsonObject b = e.getAsJsonObject();
            if (pipe == null) out.add(o("ID", f(b, "ID"), "NAME", f(b, "NAME"), "IIN", f(b, "IIN"), "Url", f(b, "Url")));
            else if (b.getAsJsonArray("pipes").contains(new JsonPrimitive(pipe))) {
                out.add(o("bankname", f(b, "NAME"), "iin", f(b, "IIN"), "enabled", "True"));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- transactions

    /** Equitas (pipe 1): a list of one record; "001" done, "002" declined, "999" pending, "013" refused. */
    private JsonElement sdk(Q q, String type) {
        JsonObject p = auth(q);
        JsonObject t = p == null ? refusal("Invalid credentials.") : txn(p, "1", type, q.s("aadhar"), q.s("IIN"), q.s("amount"), q.s("fingerdata"), q.s("custno"));
        String code = code(t, "001", "002", "999", "013");
        String bal = t.has("balance") ? money(t.get("balance").getAsDouble()) : "";
        return list(o("StatusCode", code, "Message", f(t, "remarks"), "IIN", f(t, "iin"), "Processing_code", type.equals("BE") ? "310000" : "010000",
                "Stan_no", f(t, "stan_no"), "RRN", f(t, "rrn"), "CustNo", f(t, "custmobile"), "bccode", f(p, "bc_id"), "bcmobile", f(p, "phone"),
                "bcemail", f(p, "email"), "bcloc", f(p, "bcloc"), "bcname", f(p, "bcname"), "Bc_name", f(p, "bcname"), "UIDAI_Code", f(t, "uidai"),
                "dt", f(t, "trnx_date"), "bankmessage", f(t, "bankmessage"), "TXN_Status", f(t, "status"), "txn_status", f(t, "status"),
                "Balance_Details", bal, "Amount", f(t, "amount"), "Terminal_id", f(t, "tid"), "agent_Id", f(p, "bc_id"),
                "Response_code", code.equals("001") ? "00" : "05", "To_Account", "", "state_add", f(p, "bcloc")));
    }

    /** ICICI (pipe 2) and Kotak (pipe 3): {message, statuscode, Data:[record]}; "000" done, "999" pending. */
    private JsonElement gateway(Q q, String pipe, String type) {
        JsonObject p = auth(q);
        JsonObject t = p == null ? refusal("Invalid credentials.") : txn(p, pipe, type, q.s("aadhar"), q.s("IIN"), q.s("amount"), q.s("fingerdata"), q.s("custno"));
        return gatewayReply(p, t);
    }

    private JsonObject gatewayReply(JsonObject p, JsonObject t) {
        String outcome = f(t, "outcome");
        if (outcome.equals("refused")) return o("statuscode", "001", "message", f(t, "remarks"), "Data", new JsonArray());
        boolean kotak = f(t, "pipe").equals("3");
        String bank = outcome.equals("reinitiate") ? "10006" : outcome.equals("Failure") ? (kotak ? "05" : "10001") : (kotak ? "00" : "10000");
        JsonObject d = o("iin", f(t, "iin"), "stan_no", f(t, "stan_no"), "rrn", f(t, "rrn"), "txn_status", f(t, "status"),
                "bankstatuscode", bank, "balance_details", t.has("balance") ? money(t.get("balance").getAsDouble()) : "",
                "txnamount", f(t, "amount"), "custno", f(t, "custmobile"), "bccode", f(p, "bc_id"), "bcmobile", f(p, "phone"),
                "bcemail", f(p, "email"), "bcloc", f(p, "bcloc"), "bcname", f(p, "bcname"), "dt", f(t, "trnx_date"),
                "bankmessage", f(t, "bankmessage"), "terminalid", f(t, "tid"), "customeraadharno", f(t, "aadhar"),
                "uidai_code", f(t, "uidai"), "customername", f(t, "custname"), "refid", f(t, "mhreferid"));
        if (f(t, "typeoftxn").equals("MS")) d.addProperty("ministatment", miniStatement(t));
        return o("statuscode", code(t, "000", "001", "999", "001"), "message", f(t, "remarks"), "Data", list(d));
    }

    /**
     * The switch itself: checks the BC, pipe, service, PID, Aadhaar, bank and amount, then reads,
     * debits or credits the account and records the transaction. Returns the record with
     * "outcome": refused (nothing recorded), reinitiate (BC just activated at the bank), Success,
     * Failure or Pending.
     */
    private JsonObject txn(JsonObject p, String pipe, String type, String aadhaar, String iin, String amountText, String pid, String custMobile) {
        if (!live(p, pipe) || !f(p, "status").equals("A")) return refusal("This service is not active for BC " + f(p, "bc_id") + ".");
        if (!f(p, type).equals("true")) return refusal("This service is currently unavailable.");
        if (pid.isEmpty() && !type.equals("CD")) return refusal("Fingerprint (PID) data is missing. Capture the fingerprint again.");
        // An Aadhaar number passes here on its pattern alone (twelve digits, the first from 2 to
        // 9). Real Aadhaar numbers end in a Verhoeff check digit, so a number with one mistyped
        // digit is refused by UIDAI but accepted by this stub.
        if (!aadhaar.matches("[2-9]\\d{11}")) return refusal("Invalid Aadhaar number.");
        JsonObject bank = find(st.banks, "IIN", iin);
        if (bank == null || !bank.getAsJsonArray("pipes").contains(new JsonPrimitive(pipe))) return refusal("This bank is not served on this service.");
        double amount = 0;
        if (type.equals("CW") || type.equals("AP") || type.equals("CD")) {
            try {
                amount = Double.parseDouble(amountText);
            } catch (NumberFormatException e) {
                return refusal("Invalid amount.");
            }
            if (amount < num(p, "miniamt") || amount > num(p, "maxamt")) {
                return refusal("Amount must be between " + f(p, "miniamt") + " and " + f(p, "maxamt") + ".");
            }
        }
        JsonArray activeAt = p.getAsJsonArray("activeat");
        if (pipe.equals("2") && !activeAt.contains(new JsonPrimitive(pipe))) {
            activeAt.add(pipe); // the bank activates the BC on its first request; the next one goes through
            JsonObject t = o("outcome", "reinitiate", "pipe", pipe, "iin", iin, "remarks", "BC activated at bank end, re-initiate the transaction.",
                    "bankmessage", "BC activated at bank end", "status", "Failure", "typeoftxn", type);
            return t;
        }
        JsonObject a = account(aadhaar, iin);
        String n = String.valueOf(++seq);
        JsonObject t = o("id", "TXN" + n, "bcname", f(p, "bcname"), "cp_id", f(p, "cpid"), "custmobile", custMobile,
                "rrn", new SimpleDateFormat("yyDDDHH", Locale.ROOT).format(new Date()).substring(1) + digits(6),
                "stan_no", digits(6), "tid", "T" + f(p, "bc_id").replaceAll("\\D", ""), "amount", money(amount), "typeoftxn", type,
                "trnx_date", now(), "bc_id", f(p, "bc_id"), "emailid", f(p, "email"), "phone1", f(p, "phone"), "bc_loc", f(p, "bcloc"),
                "bankname", f(bank, "NAME"), "custname", a == null ? "" : f(a, "name"), "mhreferid", "MH" + digits(10),
                "aadhar", "XXXXXXXX" + aadhaar.substring(8), "to_account", "", "udf4", "", "pipe", pipe, "iin", iin,
                "aadhaar_full", aadhaar, "uidai", "UID" + digits(12));
        st.txns.add(t);
        if (a == null) return finish(t, null, "Failure", "No account is linked with this Aadhaar number at " + f(bank, "NAME") + ".");
        if ((type.equals("CW") || type.equals("AP") || type.equals("CD")) && st.nextPending) {
            st.nextPending = false;
            return finish(t, a, "Pending", "Transaction pending at bank; re-check its status later.");
        }
        return settle(t, a);
    }

    /** Applies a transaction to its account: debit for CW/AP (refused over the balance), credit for CD. */
    private JsonObject settle(JsonObject t, JsonObject a) {
        String type = f(t, "typeoftxn");
        double amount = Double.parseDouble(f(t, "amount")), balance = a.get("balance").getAsDouble();
        if (type.equals("CW") || type.equals("AP")) {
            if (amount > balance) return finish(t, a, "Failure", "Insufficient funds in the customer's account.");
            a.addProperty("balance", balance - amount);
        } else if (type.equals("CD")) {
            a.addProperty("balance", balance + amount);
        }
        String what = type.equals("BE") ? "Balance inquiry" : type.equals("MS") ? "Mini statement" : type.equals("CD") ? "Cash deposit"
                : type.equals("AP") ? "Aadhaar Pay" : "Cash withdrawal";
        return finish(t, a, "Success", what + " successful.");
    }

    private static JsonObject finish(JsonObject t, JsonObject a, String status, String message) {
        t.addProperty("outcome", status);
        t.addProperty("status", status);
        t.addProperty("remarks", message);
        t.addProperty("bankmessage", message);
        if (a != null && !status.equals("Pending")) t.addProperty("balance", a.get("balance").getAsDouble());
        return t;
    }

    private static JsonObject refusal(String message) {
        return o("outcome", "refused", "remarks", message, "bankmessage", message, "status", "Failure");
    }

    /** The outcome's status code in one endpoint family's codes: done, declined, pending, refused. */
    private static String code(JsonObject t, String done, String declined, String pending, String refused) {
        String outcome = f(t, "outcome");
        return outcome.equals("Success") ? done : outcome.equals("Pending") ? pending : outcome.equals("refused") ? refused : declined;
    }

    /** The account's last five settled debits and credits, as the JSON text the mini statement screen parses. */
    private String miniStatement(JsonObject ms) {
        JsonArray out = new JsonArray();
        for (int i = st.txns.size() - 1; i >= 0 && out.size() < 5; i--) {
            JsonObject t = st.txns.get(i);
            String type = f(t, "typeoftxn");
            if (f(t, "aadhaar_full").equals(f(ms, "aadhaar_full")) && f(t, "iin").equals(f(ms, "iin")) && f(t, "status").equals("Success")
                    && (type.equals("CW") || type.equals("AP") || type.equals("CD"))) {
                out.add(o("date", f(t, "trnx_date").substring(0, 10), "txnType", type.equals("CD") ? "Cr" : "Dr",
                        "amount", f(t, "amount"), "narration", "AEPS " + type));
            }
        }
        return out.toString();
    }

    private JsonElement topTen(Q q) {
        JsonObject p = partner(q.s("bc_id", "bcid"));
        if (p == null) return o("statuscode", "001", "message", "Unknown BC.", "Data", new JsonArray());
        JsonArray out = new JsonArray();
        for (int i = st.txns.size() - 1; i >= 0 && out.size() < 10; i--) {
            JsonObject t = st.txns.get(i);
            if (!f(t, "bc_id").equals(f(p, "bc_id")) || !f(t, "pipe").equals(q.s("pipe"))) continue;
            JsonObject row = t.deepCopy();
            for (String internal : new String[]{"outcome", "aadhaar_full", "uidai", "balance", "pipe", "iin"}) row.remove(internal);
            out.add(row);
        }
        return o("statuscode", "000", "message", out.size() == 0 ? "No transactions found." : "Success", "Data", out);
    }

    /** gateway2TimeOutUpdate(_CD): gives a pending transaction (found by BC and STAN) its final status. */
    private JsonElement recheck(Q q) {
        JsonObject p = partner(q.s("Bcid", "bc_id")), t = null;
        for (JsonObject x : st.txns) {
            if (p != null && f(x, "bc_id").equals(f(p, "bc_id")) && f(x, "stan_no").equals(q.s("stanno", "trxId"))) t = x;
        }
        if (t == null) return o("statuscode", "001", "RRN", "", "bankmessage", "Transaction not found.");
        if (f(t, "status").equals("Pending")) {
            JsonObject a = account(f(t, "aadhaar_full"), f(t, "iin"));
            if (a == null) finish(t, null, "Failure", "No account is linked with this Aadhaar number."); else settle(t, a);
        }
        return o("statuscode", f(t, "status").equals("Success") ? "000" : "001", "RRN", f(t, "rrn"), "bankmessage", f(t, "bankmessage"));
    }

    private JsonElement redeemReport(Q q) {
        JsonObject p = partner(q.s("bc_id"));
        if (p == null) return o("statuscode", "001", "message", "Unknown BC.", "Data", new JsonArray());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        String from = q.s("fromdate"), to = q.s("todate");
        if (!from.matches("\\d{4}-\\d{2}-\\d{2}") || !to.matches("\\d{4}-\\d{2}-\\d{2}") || from.compareTo(to) > 0) {
            return o("statuscode", "002", "message", "Choose a valid date range.", "Data", new JsonArray());
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : st.redeem) {
            JsonObject r = e.getAsJsonObject();
            String date = day.format(new Date(System.currentTimeMillis() - r.get("daysAgo").getAsLong() * 86400000L));
            if (f(r, "bc_id").equals(f(p, "bc_id")) && f(r, "pipe").equals(q.s("pipe")) && f(r, "stts").equalsIgnoreCase(q.s("stts"))
                    && date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                JsonObject d = r.deepCopy();
                d.addProperty("txndate", date);
                d.addProperty("status", f(r, "stts").equals("S") ? "Settlement Done" : "Settlement InProgress");
                out.add(d);
            }
        }
        return o("statuscode", "000", "message", out.size() == 0 ? "No settlement found." : "Success", "Data", out);
    }

    // ---------------------------------------------------------------- ICICI cash deposit (by account number, OTP to the customer)

    private JsonElement cdGenerateOtp(Q q) {
        JsonObject p = partner(q.s("Bcid", "bc_id"));
        if (p == null || !live(p, "2") || !f(p, "CD").equals("true")) return o("statuscode", "001", "message", "Cash deposit is not available.", "Data", new JsonArray());
        JsonObject a = null;
        for (JsonElement e : st.accounts) {
            if (f(e.getAsJsonObject(), "accountno").equals(q.s("accountNumber")) && f(e.getAsJsonObject(), "iin").equals(q.s("iin"))) a = e.getAsJsonObject();
        }
        double amount = parse(q.s("amount"));
        if (a == null) return o("statuscode", "001", "message", "Account not found at this bank.", "Data", new JsonArray());
        if (amount < num(p, "miniamt") || amount > num(p, "maxamt")) {
            return o("statuscode", "001", "message", "Amount must be between " + f(p, "miniamt") + " and " + f(p, "maxamt") + ".", "Data", new JsonArray());
        }
        if (!q.s("mobileNumber").matches("[6-9]\\d{9}")) return o("statuscode", "001", "message", "Invalid mobile number.", "Data", new JsonArray());
        String pk = "CD" + (++seq);
        JsonObject s = o("bc_id", f(p, "bc_id"), "aadhaar", f(a, "aadhaar"), "iin", f(a, "iin"), "accountnumber", f(a, "accountno"), "amount", money(amount),
                "mobilenumber", q.s("mobileNumber"), "cdpkid", pk, "fingpaytransactionid", "FP" + digits(12), "merchanttranid", "MT" + digits(10),
                "bankrrn", digits(12), "fprrn", digits(12), "stan", digits(6), "beneficiaryname", f(a, "name"), "validated", false);
        st.sessions.put("cd:" + pk, s);
        sendOtp("cd:" + pk, q.s("mobileNumber"), 6);
        return o("statuscode", "000", "message", "OTP sent to the customer's mobile.", "Data", list(cdData(s, "OTP sent")));
    }

    private static JsonObject cdData(JsonObject s, String message) {
        return o("fingpaytransactionid", f(s, "fingpaytransactionid"), "cdpkid", f(s, "cdpkid"), "bankrrn", f(s, "bankrrn"),
                "fprrn", f(s, "fprrn"), "stan", f(s, "stan"), "merchanttranid", f(s, "merchanttranid"), "responsecode", "00",
                "responsemessage", message, "accountnumber", f(s, "accountnumber"), "mobilenumber", f(s, "mobilenumber"),
                "beneficiaryname", f(s, "beneficiaryname"), "transactiontimestamp", now());
    }

    /** Checks the deposit OTP once. */
    private JsonElement cdValidateOtp(Q q) {
        JsonObject s = st.sessions.get("cd:" + q.s("cdPkId", "cdpkid"));
        if (s == null || !f(s, "fingpaytransactionid").equals(q.s("fingpayTransactionId"))) {
            return o("statuscode", "001", "message", "Unknown deposit request.", "Data", new JsonArray());
        }
        if (!checkOtp("cd:" + f(s, "cdpkid"), q.s("otp"))) return o("statuscode", "001", "message", "Invalid OTP.", "Data", new JsonArray());
        s.addProperty("validated", true);
        return o("statuscode", "000", "message", "OTP verified.", "Data", list(cdData(s, "OTP verified")));
    }

    private JsonElement cdDeposit(Q q) {
        JsonObject p = auth(q), s = st.sessions.get("cd:" + q.s("cdpkid"));
        if (p == null || s == null || !s.get("validated").getAsBoolean() || !f(s, "bc_id").equals(f(p, "bc_id"))) {
            return o("statuscode", "001", "message", "Verify the customer's OTP first.", "Data", new JsonArray());
        }
        st.sessions.remove("cd:" + q.s("cdpkid"));
        JsonObject t = txn(p, "2", "CD", f(s, "aadhaar"), f(s, "iin"), f(s, "amount"), "", f(s, "mobilenumber"));
        t.addProperty("to_account", f(s, "accountnumber"));
        t.addProperty("udf4", f(s, "beneficiaryname"));
        return gatewayReply(p, t);
    }

    // ---------------------------------------------------------------- ICICI BC e-KYC (7-digit OTP to the BC's mobile, then fingerprint)

    private JsonElement ekycSendOtp(Q q) {
        JsonObject p = partner(q.s("Bcid", "bc_id"));
        if (p == null) return o("statuscode", "001", "message", "Unknown BC.", "Data", new JsonArray());
        // The same pattern-only Aadhaar test as in txn: the Verhoeff check digit that real Aadhaar
        // numbers end with is not checked here.
        if (!q.s("aadharnumber").matches("[2-9]\\d{11}")) return o("statuscode", "001", "message", "Invalid Aadhaar number.", "Data", new JsonArray());
        // Any letter passes in the fourth place here. In a PAN as the Income Tax Department issues
        // it, that letter gives the holder's type (P for a person, C for a company and so on).
        if (!q.s("pannumber").toUpperCase(Locale.ROOT).matches("[A-Z]{5}\\d{4}[A-Z]")) return o("statuscode", "001", "message", "Invalid PAN.", "Data", new JsonArray());
        if (!q.s("mobilenumber").matches("[6-9]\\d{9}")) return o("statuscode", "001", "message", "Invalid mobile number.", "Data", new JsonArray());
        String pk = "EK" + (++seq);
        JsonObject s = o("bc_id", f(p, "bc_id"), "primarykeyid", pk, "encodefptxnid", "EKYC" + digits(12), "mobile", q.s("mobilenumber"),
                "aadhaar", q.s("aadharnumber"), "otpok", false);
        st.sessions.put("ekyc:" + pk, s);
        sendOtp("ekyc:" + pk, q.s("mobilenumber"), 7);
        return o("statuscode", "000", "message", "OTP sent to " + q.s("mobilenumber"), "Data", list(o("primarykeyid", pk, "encodefptxnid", f(s, "encodefptxnid"))));
    }

    private JsonObject ekycSession(Q q) {
        JsonObject s = st.sessions.get("ekyc:" + q.s("primaryKeyId", "primarykeyid"));
        return s != null && f(s, "encodefptxnid").equals(q.s("encodeFPTxnId", "encodefptxnid")) ? s : null;
    }

    private JsonElement ekycValidateOtp(Q q) {
        JsonObject s = ekycSession(q);
        if (s == null) return o("statuscode", "001", "message", "Unknown e-KYC request.", "Data", new JsonArray());
        if (!checkOtp("ekyc:" + f(s, "primarykeyid"), q.s("otp"))) return o("statuscode", "001", "message", "Invalid OTP.", "Data", new JsonArray());
        s.addProperty("otpok", true);
        return o("statuscode", "000", "message", "OTP verified.", "Data", list(o("primarykeyid", f(s, "primarykeyid"), "encodefptxnid", f(s, "encodefptxnid"))));
    }

    private JsonElement ekycResendOtp(Q q) {
        JsonObject s = ekycSession(q);
        if (s == null) return o("statuscode", "001", "message", "Unknown e-KYC request.", "Data", list(o("message", "Unknown e-KYC request.")));
        sendOtp("ekyc:" + f(s, "primarykeyid"), f(s, "mobile"), 7);
        return o("statuscode", "000", "message", "OTP resent.", "Data", list(o("message", "OTP resent.")));
    }

    /** Completes the BC's ICICI e-KYC: after the OTP, a fingerprint (PID) for the same Aadhaar. */
    private JsonElement ekycBiometric(Q q) {
        JsonObject s = ekycSession(q), p = auth(q);
        if (s == null || !s.get("otpok").getAsBoolean()) return o("statuscode", "001", "message", "Verify the OTP first.", "Data", new JsonArray());
        if (p == null || !f(p, "bc_id").equals(f(s, "bc_id"))) return o("statuscode", "001", "message", "Invalid credentials.", "Data", new JsonArray());
        if (!q.s("aadharnumber").equals(f(s, "aadhaar"))) return o("statuscode", "001", "message", "Aadhaar number differs from the OTP request.", "Data", new JsonArray());
        if (pid(q).isEmpty()) return o("statuscode", "001", "message", "Fingerprint (PID) data is missing.", "Data", new JsonArray());
        st.sessions.remove("ekyc:" + f(s, "primarykeyid"));
        p.addProperty("pipe2_ekyc", "true");
        return o("statuscode", "000", "message", "e-KYC completed.", "Data", list(o("message", "e-KYC completed.")));
    }

    // ---------------------------------------------------------------- Airtel (keys in headers; OTP + fingerprint onboarding, then an access token)

    private JsonObject airtelAuth(Q q, String bcId) {
        JsonObject p = partner(bcId);
        return p != null && q.h("SecretKey").equals(f(p, "secretkey")) && q.h("SaltKey").equals(f(p, "saltkey")) ? p : null;
    }

    private JsonElement airtelOnboarded(Q q) {
        JsonObject p = airtelAuth(q, q.s("bc_id"));
        if (p == null) return o("statuscode", "002", "message", "Invalid credentials.", "Data", new JsonArray());
        JsonObject a = airtel(p);
        if (!a.has("status")) return o("statuscode", "001", "message", "BC is not onboarded on Airtel AePS.", "Data", new JsonArray());
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT);
        return o("statuscode", "000", "message", "Success", "Data", list(o("status", f(a, "status"), "step1", f(a, "step1"), "step2", f(a, "step2"),
                "accesstoken", f(a, "token"), "createdate", a.has("created") ? df.format(new Date(a.get("created").getAsLong())) : df.format(new Date()),
                "currentdate", df.format(new Date()), "expiredate", String.valueOf(TOKEN_SECONDS))));
    }

    private JsonElement airtelOnboard(Q q) {
        JsonObject p = airtelAuth(q, q.s("bc_id"));
        if (p == null) return o("statuscode", "002", "message", "Invalid credentials.");
        if (!live(p, "4")) return o("statuscode", "001", "message", "Airtel AePS is not enabled for this BC.");
        JsonObject a = airtel(p);
        if (!a.has("status")) {
            a.addProperty("status", "P");
            a.addProperty("step1", "False");
            a.addProperty("step2", "False");
        }
        return o("statuscode", "000", "message", "Onboarding started.");
    }

    private JsonElement airtelOtp(Q q) {
        JsonObject p = airtelAuth(q, q.s("bc_id"));
        if (p == null || !airtel(p).has("status") || !q.s("bcMobile").equals(f(p, "phone"))) {
            return o("statuscode", "001", "message", "Start the Airtel onboarding first.", "Data", new JsonArray());
        }
        String token = "VT" + digits(16);
        airtel(p).addProperty("verification", token);
        sendOtp("airtel:" + f(p, "bc_id"), f(p, "phone"), 6);
        return o("statuscode", "000", "message", "OTP sent.", "Data", list(o("verificationtoken", token)));
    }

    private JsonElement airtelVerifyOtp(Q q) {
        JsonObject p = airtelAuth(q, q.s("bc_id"));
        if (p == null || !q.s("verificationToken").equals(f(airtel(p), "verification"))) {
            return o("statuscode", "001", "description", "Invalid verification token.", "Data", new JsonArray());
        }
        if (!checkOtp("airtel:" + f(p, "bc_id"), q.s("otp"))) return o("statuscode", "001", "description", "Invalid OTP.", "Data", new JsonArray());
        String token = "VT" + digits(16);
        airtel(p).addProperty("step1", "True");
        airtel(p).addProperty("verification", token);
        return o("statuscode", "000", "description", "OTP verified.", "Data", list(o("verificationtoken", token)));
    }

    /** The onboarding fingerprint: after the OTP step, a PID; the BC becomes active and gets an access token. */
    private JsonElement airtelBiometric(Q q) {
        JsonObject p = airtelAuth(q, q.s("bc_id", "bcid"));
        JsonObject a = p == null ? new JsonObject() : airtel(p);
        if (p == null || !f(a, "step1").equals("True") || !q.s("verificationToken", "verificationtoken").equals(f(a, "verification"))) {
            return o("statuscode", "001", "message", "Verify the OTP first.", "description", "Verify the OTP first.", "Data", new JsonArray());
        }
        if (pid(q).isEmpty()) return o("statuscode", "001", "message", "Fingerprint (PID) data is missing.", "description", "Fingerprint (PID) data is missing.", "Data", new JsonArray());
        a.addProperty("step2", "True");
        a.addProperty("status", "A");
        issueToken(a);
        return o("statuscode", "000", "message", "Onboarding completed.", "description", "Onboarding completed.",
                "Data", list(o("accesstoken", f(a, "token"), "status", "A")));
    }

    private JsonElement airtelBanks(Q q) {
        JsonObject p = airtelAuth(q, q.s("bc_id"));
        if (p == null || !tokenValid(airtel(p), q.s("accesstoken"))) return o("statuscode", "001", "message", "Access token invalid or expired.", "Data", new JsonArray());
        return o("statuscode", "000", "message", "Success", "Data", bankList("4"));
    }

    /** NFBE (balance), NFMS (mini statement), Financial (cash withdrawal): the BC comes from the UdfParams header. */
    private JsonElement airtelTxn(Q q, String type) {
        JsonObject udf;
        try {
            udf = new JsonParser().parse(q.h("UdfParams")).getAsJsonObject();
        } catch (RuntimeException e) {
            udf = new JsonObject();
        }
        JsonObject p = airtelAuth(q, str(udf, "bc_id", "bcid"));
        JsonObject cust = q.b.has("customerDetails") && q.b.get("customerDetails").isJsonObject() ? q.b.getAsJsonObject("customerDetails") : new JsonObject();
        JsonObject pidBlock = cust.has("pidBlock") && cust.get("pidBlock").isJsonObject() ? cust.getAsJsonObject("pidBlock") : new JsonObject();
        JsonObject t;
        if (p == null) t = refusal("Invalid credentials.");
        else if (!tokenValid(airtel(p), q.h("accessToken"))) t = refusal("Access token invalid or expired.");
        else t = txn(p, "4", type, str(cust, "aadhaarId"), str(cust, "customerBankIin"), q.s("amount"), str(pidBlock, "pid"), str(cust, "customerMobileNo"));
        if (f(t, "outcome").equals("refused")) return o("statuscode", "003", "message", f(t, "remarks"), "Data", new JsonArray());
        JsonObject d = o("code", code(t, "00", "05", "91", ""), "rrn", f(t, "rrn"), "terminalid", f(t, "tid"),
                "availablebalance", t.has("balance") ? money(t.get("balance").getAsDouble()) : "", "bcname", f(p, "bcname"),
                "bclocation", f(p, "bcloc"), "customername", f(t, "custname"), "amount", f(t, "amount"), "txndate", f(t, "trnx_date"),
                "description", f(t, "bankmessage"), "aadhaarid", f(t, "aadhar"), "uidaiauthcode", f(t, "uidai"), "stanno", f(t, "stan_no"));
        if (type.equals("MS")) d.addProperty("ministatment", airtelStatement(t));
        return o("statuscode", code(t, "000", "001", "002", "003"), "message", f(t, "status"), "stanno", f(t, "stan_no"), "Data", list(d));
    }

    /** Airtel's statement is one text of comma-separated parts: a heading, "date type amount narration" per transaction, the balance. */
    private String airtelStatement(JsonObject t) {
        JsonArray rows = new JsonParser().parse(miniStatement(t)).getAsJsonArray();
        if (rows.size() == 0) return "[]";
        StringBuilder b = new StringBuilder("Date Type Amount Narration");
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            b.append(',').append(f(r, "date")).append(' ').append(f(r, "txnType")).append(' ').append(f(r, "amount")).append(' ').append(f(r, "narration"));
        }
        return b.append(",Balance ").append(money(t.get("balance").getAsDouble())).toString();
    }

    private JsonObject airtel(JsonObject p) {
        if (!p.has("airtel")) p.add("airtel", new JsonObject());
        JsonObject a = p.getAsJsonObject("airtel");
        if (f(a, "token").equals("issue")) issueToken(a); // the data file asks for a token valid from start
        return a;
    }

    private void issueToken(JsonObject a) {
        a.addProperty("token", "AT" + digits(20));
        a.addProperty("created", System.currentTimeMillis());
    }

    private boolean tokenValid(JsonObject a, String token) {
        return !token.isEmpty() && token.equals(f(a, "token")) && a.has("created")
                && System.currentTimeMillis() < a.get("created").getAsLong() + TOKEN_SECONDS * 1000;
    }

    // ---------------------------------------------------------------- state helpers

    JsonObject partner(String bcId) {
        return find(st.partners, "bc_id", bcId);
    }

    /** The partner named by the body's BC id, if the keys it carries (body or headers) are that partner's. */
    private JsonObject auth(Q q) {
        JsonObject p = partner(q.s("bc_id", "bcid"));
        return p != null && keysMatch(q, p) ? p : null;
    }

    private static boolean keysMatch(Q q, JsonObject p) {
        String salt = q.s("saltkey").isEmpty() ? q.h("SaltKey") : q.s("saltkey");
        String secret = q.s("secretkey").isEmpty() ? q.h("SecretKey") : q.s("secretkey");
        return (salt.isEmpty() || salt.equals(f(p, "saltkey"))) && (secret.isEmpty() || secret.equals(f(p, "secretkey")));
    }

    JsonObject account(String aadhaar, String iin) {
        for (JsonElement e : st.accounts) {
            JsonObject a = e.getAsJsonObject();
            if (f(a, "aadhaar").equals(aadhaar) && f(a, "iin").equals(iin)) return a;
        }
        return null;
    }

    private static boolean live(JsonObject p, String pipe) {
        String key = pipe.equals("1") ? "isequitaslive" : pipe.equals("2") ? "isicicilive" : pipe.equals("3") ? "iskotaklive" : "isairtellive";
        return f(p, key).equals("true");
    }

    private static boolean kycComplete(JsonObject p) {
        JsonObject k = p.has("kyc") ? p.getAsJsonObject("kyc") : new JsonObject();
        return k.has("kyc1") && k.has("kyc2") && k.has("kyc3") && k.has("kyc4");
    }

    private static String pid(Q q) {
        String pid = q.s("fingerdata", "pid", "piddata", "PidData");
        if (pid.isEmpty() && q.b.has("pidBlock") && q.b.get("pidBlock").isJsonObject()) pid = str(q.b.getAsJsonObject("pidBlock"), "pid");
        return pid;
    }

    private void sendOtp(String purpose, String who, int length) {
        StringBuilder otp = new StringBuilder();
        for (int i = 0; i < length; i++) otp.append(i == 0 ? 1 + st.random.nextInt(9) : st.random.nextInt(10));
        st.otps.put(purpose, otp.toString());
        st.lastOtps.put(who, otp.toString());
        System.out.println("[aeps-server] OTP for " + who + ": " + otp);
    }

    /** True once for the right OTP; a wrong one leaves it waiting. */
    private boolean checkOtp(String purpose, String otp) {
        String want = st.otps.get(purpose);
        if (want == null || !want.equals(otp.trim())) return false;
        st.otps.remove(purpose);
        return true;
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(st.random.nextInt(10));
        return b.toString();
    }

    // ---------------------------------------------------------------- JSON helpers

    private static String now() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static double num(JsonObject o, String key) {
        return parse(f(o, key));
    }

    /** A field as text ("" when missing or null). */
    private static String f(JsonObject o, String key) {
        return str(o, key);
    }

    /** The first of these fields present (names compared ignoring case) as trimmed text, or "". */
    static String str(JsonObject o, String... keys) {
        if (o == null) return "";
        for (String k : keys) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().equalsIgnoreCase(k) && e.getValue() != null && e.getValue().isJsonPrimitive()) {
                    return e.getValue().getAsString().trim();
                }
            }
        }
        return "";
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (!value.isEmpty() && f(e.getAsJsonObject(), key).equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A JSON object from key, value pairs (String, Boolean, Number, JsonElement or null). */
    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : v instanceof Number ? new JsonPrimitive((Number) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonArray list(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }
}
