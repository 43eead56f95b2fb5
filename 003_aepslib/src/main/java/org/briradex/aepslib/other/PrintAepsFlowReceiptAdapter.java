/*
 * The print framework calls onLayout and then onWrite. onLayout keeps the chosen attributes, and
 * onWrite builds a one-page PDF sized by them, draws the receipt top to bottom and streams it into
 * the destination. onWrite therefore relies on an earlier onLayout having stored the attributes.
 */
package org.briradex.aepslib.other;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import org.briradex.aepslib.apiService.Body.PrintDataModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Prints a receipt as one PDF page: the bank name, the transaction status, then one
 * "label : value" row per PrintDataModel, in list order (long values wrap).
 */
public class PrintAepsFlowReceiptAdapter extends PrintDocumentAdapter {
    private final Activity activity;
    private final ArrayList<PrintDataModel> rows;
    private final String status;
    private final String bankName;
    private PrintAttributes attributes;

    public PrintAepsFlowReceiptAdapter(Activity activity, ArrayList<PrintDataModel> rows, String status, String bankName) {
        this.activity = activity;
        this.rows = rows;
        this.status = status;
        this.bankName = bankName;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // Stored before the cancellation check, so the latest attributes are always the ones
        // onWrite sizes its page by.
        attributes = newAttributes;
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(bankName + "_Receipt.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(1)
                .build();
        // True only when the attributes changed, which tells the framework the content has to be
        // written again.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        PrintedPdfDocument document = new PrintedPdfDocument(activity, attributes);
        PdfDocument.Page page = document.startPage(0);
        Canvas canvas = page.getCanvas();
        Rect area = page.getInfo().getContentRect();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // y is a text baseline and glyphs are drawn above it, so the first line starts 20 units
        // into the content area to stay inside it.
        float y = area.top + 20;

        paint.setFakeBoldText(true);
        paint.setTextSize(16);
        canvas.drawText(bankName, area.left, y, paint);
        y += 22;
        if (status != null) {
            canvas.drawText(status, area.left, y, paint);
            y += 22;
        }

        paint.setFakeBoldText(false);
        paint.setTextSize(11);
        // Values start 35% across the content width; for example, a 500-wide area starting at 36
        // puts them at 36 + 175 = 211.
        float valueX = area.left + area.width() * 0.35f;
        for (PrintDataModel row : rows) {
            canvas.drawText(String.valueOf(row.getTitle()), area.left, y, paint);
            String value = ": " + row.getValue();
            do {
                // breakText gives how many characters fit between valueX and the right edge, and
                // the floor of 1 keeps the loop moving even when one character is wider than the
                // gap. A 60-character value of which 40 fit is drawn as 40, then 20 on the next
                // line, 16 lower. Because ": " is never empty, every row takes at least one line.
                int count = Math.max(1, paint.breakText(value, true, area.right - valueX, null));
                canvas.drawText(value.substring(0, count), valueX, y, paint);
                value = value.substring(count);
                y += 16;
            } while (!value.isEmpty());
        }
        document.finishPage(page);

        try {
            document.writeTo(new FileOutputStream(destination.getFileDescriptor()));
        } catch (IOException e) {
            callback.onWriteFailed(e.toString());
            return;
        } finally {
            document.close();
        }
        callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
    }
}
