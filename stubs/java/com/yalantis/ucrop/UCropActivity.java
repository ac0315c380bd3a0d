// Stand-in for uCrop's UCropActivity (com.yalantis:ucrop), whose served builds need the old support
// library. With no crop gestures, it writes the source image to the output Uri, cut to the
// requested aspect ratio around its centre (or copied as it is when it cannot be decoded), and
// returns RESULT_OK with the output Uri, or UCrop.RESULT_ERROR with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ProgressBar;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    /** Longest side the cropped image is decoded at, to keep memory bounded. */
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        String title = intent.getStringExtra(UCrop.Options.EXTRA_UCROP_TITLE_TEXT_TOOLBAR);
        if (title != null) {
            setTitle(title);
        }
        // The active widget colour option is never read in this stub, while uCrop tints its crop
        // controls with it; the toolbar colour goes to the platform action bar, and only when
        // there is one.
        if (intent.hasExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR) && getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(intent.getIntExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR, 0)));
        }
        if (intent.hasExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR) && Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(intent.getIntExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, 0));
        }
        ProgressBar progress = new ProgressBar(this);
        progress.setIndeterminate(true);
        android.widget.FrameLayout frame = new android.widget.FrameLayout(this);
        frame.addView(progress, new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(frame);

        final Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        final Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        final float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        final float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        new Thread(() -> {
            Intent result = new Intent();
            int code;
            try {
                if (input == null || output == null) {
                    throw new IOException("Both the input and the output Uri are needed");
                }
                crop(input, output, ratioX, ratioY);
                // Only the output Uri goes back in the result here, while uCrop also puts the
                // crop's aspect ratio and the image's size in it.
                result.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
                code = RESULT_OK;
            } catch (IOException | RuntimeException e) {
                result.putExtra(UCrop.EXTRA_ERROR, e);
                code = UCrop.RESULT_ERROR;
            }
            final int resultCode = code;
            runOnUiThread(() -> {
                setResult(resultCode, result);
                finish();
            });
        }, "UCropActivity").start();
    }

    private void crop(Uri input, Uri output, float ratioX, float ratioY) throws IOException {
        ContentResolver resolver = getContentResolver();
        Bitmap bitmap = ratioX > 0 && ratioY > 0 ? decode(resolver, input) : null;
        if (bitmap == null) {
            copy(resolver, input, output);
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = Math.round(width * ratioY / ratioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratioX / ratioY);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        try (OutputStream out = openOutput(resolver, output)) {
            if (out == null) {
                throw new IOException("Cannot write " + output);
            }
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static Bitmap decode(ContentResolver resolver, Uri input) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(input)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = resolver.openInputStream(input)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** uCrop 2.2 writes the result to the output Uri's file path. */
    private static OutputStream openOutput(ContentResolver resolver, Uri output) throws IOException {
        return ContentResolver.SCHEME_FILE.equals(output.getScheme())
                ? new FileOutputStream(output.getPath()) : resolver.openOutputStream(output);
    }

    private static void copy(ContentResolver resolver, Uri input, Uri output) throws IOException {
        try (InputStream in = resolver.openInputStream(input);
             OutputStream out = openOutput(resolver, output)) {
            if (in == null || out == null) {
                throw new IOException("Cannot copy " + input + " to " + output);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
