/*
 * Three static network and picture helpers with no shared state. One turns a Base64 text into a
 * Bitmap. One copies an HTTP GET answer into a file and reports success as a boolean. One sends
 * form fields and files as a multipart POST and returns the answer's text, letting IOException
 * reach the caller. Each request opens its own connection and disconnects it in a finally block.
 */
package org.linphone.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class HttpUtils {

    /**
     * The picture in a Base64 text (with or without a "data:image/...;base64," head).
     */
    public static Bitmap base64ToBitmap(String base64) {
        // Only the text after the first comma is decoded, so "data:image/png;base64,XYZ" yields
        // "XYZ"; a text with no comma is decoded whole.
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not a picture it can read.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Saves what the address answers as the file in the folder; true when it was saved.
     */
    public static boolean downloadFile(String dir, String fileName, String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 10 s to connect and 30 s between reads; a timeout is an IOException, so it gives
            // false.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(30 * 1000);
            // Any status but 200 returns false before the folder or file is touched; the finally
            // block still disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Both streams close before true is returned, so the file is complete on disk when the
            // caller sees success.
            try (InputStream in = conn.getInputStream();
                 FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Posts the fields and the files as multipart/form-data and returns the answer.
     */
    public static String postFiles(String url, Map<String, String> params, Map<String, File> files) throws IOException {
        // A random UUID as the boundary, so it is very unlikely to occur inside a field or a file.
        String boundary = UUID.randomUUID().toString();
        String end = "\r\n";
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(60 * 1000);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // The body must be fully written and this stream closed before getInputStream, which
            // reads the answer.
            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Each field is one part: "--boundary", CRLF, its Content-Disposition
                        // line, an empty line, the value, CRLF.
                        out.write(("--" + boundary + end
                                + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + end + end
                                + entry.getValue() + end).getBytes("UTF-8"));
                    }
                }
                if (files != null) {
                    for (Map.Entry<String, File> entry : files.entrySet()) {
                        out.write(("--" + boundary + end
                                + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                                + entry.getValue().getName() + "\"" + end
                                + "Content-Type: application/octet-stream" + end + end).getBytes("UTF-8"));
                        try (FileInputStream in = new FileInputStream(entry.getValue())) {
                            byte[] buf = new byte[8192];
                            int len;
                            while ((len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                            }
                        }
                        // This CRLF ends the file's bytes, so the next boundary starts on its own
                        // line.
                        out.write(end.getBytes("UTF-8"));
                    }
                }
                // The closing boundary, the usual one followed by "--", ends the body.
                out.write(("--" + boundary + "--" + end).getBytes("UTF-8"));
            }
            // For a 4xx or 5xx status, getInputStream throws an IOException, which reaches the
            // caller.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                return bos.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
