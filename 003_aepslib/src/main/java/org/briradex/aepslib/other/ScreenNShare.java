/*
 * Turns the on-screen receipt into a PNG and hands it to a share chooser. The views must already
 * be laid out, since the image size comes from their current widths and heights.
 */
package org.briradex.aepslib.other;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.OutputStream;

public class ScreenNShare {

    /**
     * Draws the header and the whole content of the scroll view (not only its visible part) into
     * one image, saves it to the shared pictures (MediaStore) and offers it to other apps with
     * ACTION_SEND. Below Android 10 saving needs WRITE_EXTERNAL_STORAGE, which the callers ask for.
     */
    public void sendImage(ScrollView scrollView, View header, Context context) {
        View content = scrollView.getChildAt(0);
        // The floor of 1 keeps createBitmap from throwing when the views have not been measured
        // yet and report zero size.
        int width = Math.max(1, Math.max(header.getWidth(), content.getWidth()));
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, header.getHeight() + content.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        header.draw(canvas);
        // Moves the origin down by the header's height, so the scroll content is drawn below the
        // header rather than over it.
        canvas.translate(0, header.getHeight());
        content.draw(canvas);

        ContentValues values = new ContentValues();
        // The time in milliseconds keeps each saved receipt's name distinct.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "Receipt_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // Without this grant the receiving app could not open the MediaStore uri it is handed.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(share, "Share Receipt"));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while saving or starting the chooser lands here: the trace is printed
            // and the user sees a toast.
            Toast.makeText(context, "Unable to share the receipt.", Toast.LENGTH_SHORT).show();
        }
    }
}
