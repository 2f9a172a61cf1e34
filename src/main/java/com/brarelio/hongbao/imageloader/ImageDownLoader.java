/*
 * Downloads an image with HTTP GET on a background thread, reads the whole body into memory,
 * decodes it to a Bitmap and reports the result through Callback on the main thread. download
 * builds the connection through getConnection, requires a positive content length from getLength,
 * and sends every exception to fail.
 */
package com.brarelio.hongbao.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDownLoader {
    public void download(final String url, final Callback callback){
        // Each call creates its own single-thread executor, so separate downloads run
        // independently of one another; it is shut down once the download is handed to it, so its
        // thread ends with the download.
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = getConnection(url);
                    conn.connect();
                    final InputStream stream = conn.getInputStream();
                    // getContentLength is -1 when the server sends no length, as with chunked
                    // replies, so such downloads end in fail even if the body could be read.
                    if (getLength(conn) <= 0)
                        throw new RuntimeException("无法获知文件大小 ");
                    if (stream == null)
                        throw new RuntimeException("stream is null");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int read = 0;
                    while ((read = stream.read(buf)) != -1) {
                        baos.write(buf, 0, read);
                    }
                    byte[] imgbytes = baos.toByteArray();
                    // decodeByteArray returns null for bytes it cannot decode, and that null is
                    // passed to success unchanged.
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(imgbytes, 0, imgbytes.length);
                    stream.close();
                    // Posting to a Handler on the main looper makes success and fail run on the UI
                    // thread, not on the executor thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            callback.success(bitmap);
                        };
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            callback.fail();
                        }
                    });
                } finally {
                    // Closes the stream and the connection on both paths.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
        exec.shutdown();
    }
    private HttpURLConnection getConnection(String url) throws IOException {
        return getConnection(url, "GET");
    }

    private HttpURLConnection getConnection(String url, String reqMethod) throws IOException {
        HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
        // Connect and read each time out after 10 seconds (10*1000 ms), and the resulting
        // exception ends in fail.
        conn.setConnectTimeout(10*1000);
        conn.setReadTimeout(10*1000);
        conn.setRequestMethod(reqMethod);
        return conn;
    }

    public int getLength(HttpURLConnection con){
        return con.getContentLength();
    }
    public interface Callback{
        void success(Bitmap bmp);
        void fail();
    }
}
