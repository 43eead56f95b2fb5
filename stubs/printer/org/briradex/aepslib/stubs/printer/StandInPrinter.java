// Stands in for Android's print framework (the print spooler and a printer) under Robolectric, which
// has no print service. Installed as the shadow of PrintManager (@Config(shadows = ...)): print()
// takes the PrintDocumentAdapter the app hands over and drives it as a printer would: onStart,
// onLayout with the printer's attributes (A4, 300 dpi, no margins), onWrite of all pages to a temp
// file, onFinish. Each job is kept (name, adapter, layout info, written file) for tests to read.
// Robolectric has no PDF library either: StandInPdfDocument writes the document the adapter draws.
package org.briradex.aepslib.stubs.printer;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Implements(PrintManager.class)
public class StandInPrinter {
    /** One print job: what the app handed over and what the printer got from it. */
    public static final class Job {
        public final String name;
        public final PrintDocumentAdapter adapter;
        public PrintDocumentInfo info;
        public File document;
        public String failure;
        public boolean finished;

        Job(String name, PrintDocumentAdapter adapter) {
            this.name = name;
            this.adapter = adapter;
        }
    }

    private static final List<Job> jobs = new ArrayList<>();

    /** The jobs printed so far in this test, oldest first. */
    public static List<Job> jobs() {
        return jobs;
    }

    @Resetter
    public static void reset() {
        jobs.clear();
    }

    /**
     * Runs the whole job synchronously inside this call with fixed printer attributes, ignores the
     * attributes argument, skips PrintManager's checks (an Activity context, a non-empty job name,
     * a non-null adapter) and always returns null; PrintManager instead shows the print dialog
     * starting from those attributes, drives the adapter asynchronously and returns the created
     * PrintJob.
     */
    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        final Job job = new Job(printJobName, documentAdapter);
        jobs.add(job);
        PrintAttributes printer = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("stand-in", "Stand-in printer", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME).build();
        documentAdapter.onStart();
        documentAdapter.onLayout(null, printer, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                job.info = info;
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                job.failure = "layout: " + error;
            }
        }, new Bundle());
        if (job.info != null) {
            try {
                job.document = File.createTempFile("print-job-", ".pdf");
                job.document.deleteOnExit();
                try (ParcelFileDescriptor out = ParcelFileDescriptor.open(job.document,
                        ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE)) {
                    documentAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(),
                            new PrintDocumentAdapter.WriteResultCallback() {
                                @Override
                                public void onWriteFinished(PageRange[] pages) {
                                    job.finished = true;
                                }

                                @Override
                                public void onWriteFailed(CharSequence error) {
                                    job.failure = "write: " + error;
                                }
                            });
                }
            } catch (IOException e) {
                job.failure = e.toString();
            }
        }
        documentAdapter.onFinish();
        return null;
    }
}
