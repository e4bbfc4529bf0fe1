/*
 * Runs the same request logic synchronously: get and post call request directly, so the whole
 * exchange blocks the caller's thread. Before reading the response it switches the callback into
 * synchronous mode. It then reports success with the body for codes below 300, failure with the
 * code otherwise, and failure -1 for anything thrown.
 */
package control.http;

import control.NavHttpParams;
import control.ResponseBuffer;
import control.callback.NavResponseCallback;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NavHttpClient {
    public void get(String url, NavHttpParams navHttpParams, NavResponseCallback navResponseCallback) {
        request(url, "GET", navHttpParams, navResponseCallback);
    }

    public void post(String url, NavHttpParams navHttpParams, NavResponseCallback navResponseCallback) {
        request(url, "POST", navHttpParams, navResponseCallback);
    }

    /**
     * A null navHttpParams on POST, or a null url on GET, throws inside the try and ends as a -1
     * failure instead of escaping.
     */
    public void request(String url, String method, NavHttpParams navHttpParams, NavResponseCallback navResponseCallback) {
        try {
            HttpURLConnection httpURLConnection = null;
            if ("GET".equals(method)) {
                httpURLConnection = (HttpURLConnection) new URL(buildUrl(url, navHttpParams)).openConnection();
            } else {
                httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            }
            httpURLConnection.setRequestMethod(method);
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setDoInput(true);
            if ("POST".equals(method)) {
                httpURLConnection.setDoOutput(true);
            }
            httpURLConnection.connect();
            if ("POST".equals(method)) {
                OutputStream outputStream = httpURLConnection.getOutputStream();
                outputStream.write(navHttpParams.getParamString().trim().getBytes());
                outputStream.flush();
                outputStream.close();
            }
            // Set after the body is written and before the response is read, so the success or
            // status-code failure below is sent in synchronous mode. If connecting or writing
            // throws, the -1 failure is sent before this line has run.
            navResponseCallback.setUseSynchronousMode(true);
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode < 300) {
                InputStream inputStream = httpURLConnection.getInputStream();
                int length = httpURLConnection.getContent().toString().length();
                ResponseBuffer responseBuffer = new ResponseBuffer(length);
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        responseBuffer.append(buffer, 0, read);
                    } else {
                        // Success is reported before the stream closes. The early return means the
                        // disconnect after the if/else runs only for failure codes.
                        navResponseCallback.sendSuccessMessage(responseCode, responseBuffer.toByteArray());
                        inputStream.close();
                        httpURLConnection.disconnect();
                        return;
                    }
                }
            } else {
                navResponseCallback.sendFailureMessage(responseCode, null, null);
            }
            httpURLConnection.disconnect();
        } catch (Throwable throwable) {
            navResponseCallback.sendFailureMessage(-1, null, throwable);
        }
    }

    /**
     * Uses "?" before the first parameter and "&" when url already has a query. An empty or
     * "?"-only parameter string leaves url as it is.
     */
    private String buildUrl(String url, NavHttpParams navHttpParams) {
        if (url != null) {
            if (navHttpParams != null) {
                String paramString = navHttpParams.getParamString().trim();
                if (!"".equals(paramString) && !"?".equals(paramString)) {
                    return url + (url.contains("?") ? "&" : "?") + paramString;
                }
                return url;
            }
            return url;
        }
        return null;
    }
}
