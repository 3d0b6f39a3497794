/*
 * Fetches image bytes from a local file, or over HTTP through the shared OkHttp client, decodes
 * them, optionally crops them to a circle, and hands the result to an ImageView. Each display call
 * queues one task on a small pool, and the task posts setImageBitmap to the main looper. On any
 * failure the view is left as it was and the error is logged.
 */
package belvelia.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import belvelia.library.http.okhttputils.OkHttpUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an http(s) url or a "file://" path into an ImageView: fetched and decoded on a background
 * thread, set on the main thread. A null view or an empty url loads nothing.
 */
public class ImgLoader {

    private static final String FILE = "file://";

    /**
     * Three daemon threads run the loads, so at most three downloads run at once and the rest wait
     * in the queue. Because the threads are daemons, idle ones do not keep the process alive.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ImgLoader");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void display(ImageView imageView, String url) {
        load(imageView, url, false);
    }

    public static void displayRound(ImageView imageView, String url) {
        load(imageView, url, true);
    }

    /**
     * The placeholder shows until the image is loaded, and stays if it cannot be.
     */
    public static void displayRound(ImageView imageView, String url, int placeholderRes) {
        // The placeholder is set at once on the calling thread, before the background load starts.
        if (imageView != null)
            imageView.setImageResource(placeholderRes);
        load(imageView, url, true);
    }

    private static void load(final ImageView imageView, final String url, final boolean round) {
        if (imageView == null || url == null || url.isEmpty())
            return;
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = decode(url);
                    // A null bitmap means a non-2xx reply or bytes that BitmapFactory could not
                    // decode; in either case the view is left untouched.
                    if (bitmap == null)
                        return;
                    final Bitmap shown = round ? circle(bitmap) : bitmap;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(shown);
                        }
                    });
                } catch (Exception e) {
                    Logger.getLogger().e("ImgLoader " + url + ": " + e);
                }
            }
        });
    }

    private static Bitmap decode(String url) throws Exception {
        byte[] bytes;
        if (url.startsWith(FILE)) {
            File file = new File(url.substring(FILE.length()));
            bytes = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(bytes);
            }
        } else {
            Request request = new Request.Builder().url(url).build();
            // The call runs synchronously on the pool thread, and try-with-resources closes the
            // response on every path, including the early return.
            try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful())
                    return null;
                bytes = response.body().bytes();
            }
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The largest centred circle of the bitmap, transparent outside.
     */
    private static Bitmap circle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circle lies inside the source's bounds, so only source pixels are drawn and the
        // CLAMP edges never show.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Shifting by half the size difference centres the source. For a 200x100 source, size is
        // 100 and the shift is (-50, 0), so the circle drawn at (100, 50) with radius 50 lands at
        // (50, 50) in the 100x100 output.
        canvas.translate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
        canvas.drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, size / 2f, paint);
        return output;
    }
}
