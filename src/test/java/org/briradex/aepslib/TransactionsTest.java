package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.briradex.aepslib.aeps.IciciKotakAllTransaction;
import org.briradex.aepslib.aeps.IciciKotakAllTxnReceiptActivity;
import org.briradex.aepslib.aeps.MobileVerifyActivity;
import org.briradex.aepslib.aeps.iciciAeps.IciciAepsReceiptActivity;
import org.briradex.aepslib.aeps.iciciAeps.IciciCashWithdrawActivity;
import org.briradex.aepslib.stubs.printer.StandInPdfDocument;
import org.briradex.aepslib.stubs.printer.StandInPrinter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Transaction lists, re-check of a pending transaction, printing and sharing receipts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInPrinter.class, StandInPdfDocument.class})
public class TransactionsTest {

    @Test
    public void theIciciListShowsTheLatestTransactionsAndOpensOne() throws Exception {
        DashboardActivity d = Flow.dashboard();
        withdraw(d, "500");
        withdraw(d, "1200");
        IciciKotakAllTransaction list = openList(d, R.id.icici_aeps_allTxn);
        String shown = Flow.shows(list);
        assertTrue(shown, shown.contains("\u20B91200.00") && shown.contains("\u20B9500.00"));
        // transactions() is oldest first, so index 1 is the 1200 withdrawal made second.
        JsonObject latest = Flow.server().transactions().get(1);
        // The server's list walks its log from the newest end, so the latest RRN must appear
        // before the 500 amount, and row 0 below is the 1200 withdrawal.
        assertTrue(shown, shown.indexOf(latest.get("rrn").getAsString()) < shown.indexOf("\u20B9500.00"));
        row(list, 0).performClick();
        IciciKotakAllTxnReceiptActivity receipt = Flow.next(IciciKotakAllTxnReceiptActivity.class);
        assertEquals(latest.get("rrn").getAsString(), text(receipt, R.id.icici_rrn));
        assertEquals("Cash Withdrawal Successful", text(receipt, R.id.status));
        // Despite the field's name, the text is the amount. The server strips balance from list
        // rows. Starting from the 4200 the re-check test finds before any debit, the account holds
        // 2500 after these two withdrawals, not 1200.
        assertEquals("\u20B91200.00", text(receipt, R.id.icici_balance));
        Flow.tap(receipt, R.id.share); // asks for storage, then shares once it is granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric's content resolver gives no output stream for an inserted row unless one is
        // registered, and its first insert gets id 1.
        shadowOf(receipt.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), new ByteArrayOutputStream());
        // Request code 1 is the one the share code is expected to ask with, and the result is
        // delivered by hand.
        receipt.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(receipt).getNextStartedActivity().getAction());

        Flow.tap(d, R.id.kotak_aeps_allTxn); // the Kotak pipe has none of them
        IciciKotakAllTransaction kotak = Flow.next(IciciKotakAllTransaction.class);
        // openList would wait for a row that never comes. Both withdrawals are pipe 2, so the
        // server answers pipe 3 with an empty Data array and the screen shows the reason instead.
        Flow.await("the Kotak list", () -> text(kotak, R.id.Reason).equals("Reason: No Data Found!"));
    }

    @Test
    public void aRecheckOfAPendingWithdrawalShowsTheStatusTheServerNowHolds() throws Exception {
        DashboardActivity d = Flow.dashboard();
        // Only the next CW, AP or CD turns pending: the server records it without debiting and
        // gives it no balance.
        Flow.server().makeNextTransactionPending();
        withdraw(d, "500");
        // The balance is still the starting 4200, so the pending withdrawal debited nothing.
        assertEquals(4200.00, Flow.server().balance("234567890124", "508534"), 0.001);
        IciciKotakAllTransaction list = openList(d, R.id.icici_aeps_allTxn);
        assertTrue(Flow.shows(list), Flow.shows(list).contains("Pending"));
        row(list, 0).performClick();
        IciciKotakAllTxnReceiptActivity receipt = Flow.next(IciciKotakAllTxnReceiptActivity.class);
        assertEquals("Cash Withdrawal Pending", text(receipt, R.id.status));
        // The server finds the transaction by BC and STAN, then settles it with the same debit as
        // a normal withdrawal.
        Flow.tap(receipt, R.id.btn_ReCheckTxn);
        Flow.await("the re-check", () -> text(receipt, R.id.status).equals("Cash Withdrawal Successful"));
        // This remark is the message the server's settle() gives a CW, "Cash withdrawal" followed
        // by " successful.".
        assertEquals("Cash withdrawal successful.", text(receipt, R.id.icici_remark));
        assertEquals(View.GONE, receipt.findViewById(R.id.btn_ReCheckTxn).getVisibility());
        assertEquals("Success", Flow.server().transactions().get(0).get("status").getAsString());
        // 4200 minus 500: the debit lands only at re-check time, not when the withdrawal was made.
        assertEquals(3700.00, Flow.server().balance("234567890124", "508534"), 0.001);
    }

    @Test
    public void printingAReceiptHandsItToThePrinterAsAPdf() throws Exception {
        IciciAepsReceiptActivity receipt = withdraw(Flow.dashboard(), "500");
        Flow.tap(receipt, R.id.iv_printer);
        // One tap must give exactly one print job.
        assertEquals(1, StandInPrinter.jobs().size());
        StandInPrinter.Job job = StandInPrinter.jobs().get(0);
        // job.failure is only the message shown if the job did not finish.
        assertTrue(job.failure, job.finished);
        assertEquals(1, job.info.getPageCount());
        // ISO-8859-1 maps each byte to one char, so the binary parts of the PDF pass through
        // unchanged and cannot break the search.
        String pdf = new String(Files.readAllBytes(job.document.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        // PDF text is written as strings in parentheses, so these show that the receipt's status
        // and its shown RRN were drawn as text.
        assertTrue(pdf, pdf.contains("(Cash Withdrawal Success)") && pdf.contains("(: " + text(receipt, R.id.RRNTextView) + ")"));
    }

    @Test
    public void sharingAReceiptAsksForStorageThenSendsItsImage() throws Exception {
        IciciAepsReceiptActivity receipt = withdraw(Flow.dashboard(), "500");
        Flow.tap(receipt, R.id.share);
        // Tapping share only requests the permission; Robolectric also records that request as a
        // started ACTION_REQUEST_PERMISSIONS intent.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(receipt).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(receipt).getNextStartedActivity().getAction()); // nothing shared yet
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri saved = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"); // the first picture saved
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // The stream must be registered before the result is delivered, because the image is
        // written while that result is handled.
        shadowOf(receipt.getContentResolver()).registerOutputStream(saved, image);
        receipt.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(receipt).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("\u0089PNG", new String(image.toByteArray(), 0, 4, StandardCharsets.ISO_8859_1)); // the receipt, as a PNG picture
    }

    /** An ICICI cash withdrawal from the Dashboard by Asha Devi (ICICI Bank account), up to its receipt. */
    private static IciciAepsReceiptActivity withdraw(DashboardActivity d, String amount) throws Exception {
        IciciCashWithdrawActivity form = Flow.customer(d, R.id.icici_cash_withdraw, MobileVerifyActivity.class, "9812345601", IciciCashWithdrawActivity.class);
        Flow.pickBank(form, "ICICI Bank");
        // This Aadhaar, together with the picked bank's IIN, must name an account in the server's
        // data, or the server records a Failure.
        Flow.type(form, R.id.AadharNumberEditText, "234567890124");
        Flow.type(form, R.id.edit_amount, amount);
        Flow.tap(form, R.id.btn_cashWithdraw);
        Flow.consent(form);
        return Flow.next(IciciAepsReceiptActivity.class);
    }

    private static IciciKotakAllTransaction openList(DashboardActivity d, int tile) throws Exception {
        Flow.tap(d, tile);
        IciciKotakAllTransaction list = Flow.next(IciciKotakAllTransaction.class);
        // Rows appear only after the server answers and the RecyclerView lays them out, so this
        // waits for the first child.
        Flow.await("the transaction list", () -> ((RecyclerView) list.findViewById(R.id.aeps_recyclerView)).getChildCount() > 0);
        return list;
    }

    private static View row(IciciKotakAllTransaction list, int position) {
        // getChildAt counts laid-out children, not adapter positions; the two agree only while the
        // list is at its top.
        return ((RecyclerView) list.findViewById(R.id.aeps_recyclerView)).getChildAt(position);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
