/*
 * Sends a POST body as UTF-8 and reads the reply as UTF-8 text. post does this on the caller's
 * thread; doPostAsyn runs it on a new thread and reports through a callback. Each call uses its
 * own connection and shares no state.
 */
package org.linphone.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A POST that answers the reply's text; a form POST on a thread of its own answers the callback on that
 * thread.
 */
public class HttpUtils2 {

    public interface CallBack {
        void onComplete(String result);

        void onError(String error);
    }

    public static void doPostAsyn(final String url, final String params, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A callback that touches views must post to the main thread itself, since it
                    // runs here.
                    callBack.onComplete(post(url, "application/x-www-form-urlencoded", params));
                } catch (IOException e) {
                    callBack.onError(e.toString());
                }
            }
        }).start();
    }

    public static String post(String url, String contentType, String params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", contentType);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setDoOutput(true);
            // When params is null, no body is written.
            if (params != null) {
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(params.getBytes("UTF-8"));
                }
            }
            // A status below 400 reads the normal stream, else the error stream, so an error page
            // comes back as text instead of an exception. getErrorStream may give null, and the
            // loop guard turns that into an empty string.
            try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int len;
                while (in != null && (len = in.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                return bos.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
