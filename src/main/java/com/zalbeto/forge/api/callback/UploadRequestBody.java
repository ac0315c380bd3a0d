/*
 * Streams a file as an OkHttp request body and reports upload progress as a whole percentage on
 * the Android main thread. writeTo copies the file to the sink in 2048-byte chunks and, after each
 * chunk, posts a ProgressRunnable with the cumulative byte count. The runnable reads the shared
 * listener field only when it runs, so clearListener also silences updates already queued.
 */
package com.zalbeto.forge.api.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class UploadRequestBody extends RequestBody {
    public interface ProgressListener {
        void onProgress(int percentage);
    }

    public static final String TAG = "com.zalbeto.forge.api.a.f";

    private File file;

    private ProgressListener listener;

    public UploadRequestBody(File file, ProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        byte[] buffer = new byte[2048];
        long uploaded = 0;

        // Try-with-resources closes the stream even if a sink write throws.
        try (FileInputStream in = new FileInputStream(file)) {
            Handler handler = new Handler(Looper.getMainLooper());
            int read;

            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);

                // Report the progress on the main thread
                handler.post(new ProgressRunnable(fileLength, uploaded));
            }
        }
    }

    public void clearListener() {
        listener = null;
    }

    private class ProgressRunnable implements Runnable {
        public final String className = ProgressRunnable.class.getCanonicalName();

        private long total;
        private long progress;

        ProgressRunnable(long total, long progress) {
            this.total = total;
            this.progress = progress;
        }

        @Override
        public void run() {
            // Multiplying before dividing keeps the integer result exact: 1024 of 4096 bytes gives
            // 102400 / 4096 = 25. An empty file posts nothing, so total is never zero here.
            if (listener != null)
                listener.onProgress((int) ((100 * progress) / total));
        }
    }
}
