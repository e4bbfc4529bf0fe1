/*
 * Sends HTTP GET or POST requests through HttpURLConnection and reports the outcome to a
 * NavResponseCallback instead of returning it. getAsync and postAsync only wrap a call to request
 * in a task and hand it to submitNormalTask, so that submission decides when and on which thread
 * the request runs. request puts the parameters in the query string via buildUrl for GET, or
 * writes them as the body for POST. It then reads the whole body and reports success or failure
 * through the callback.
 */
package control.http;

import com.baidu.navisdk.util.worker.d;
import com.baidu.navisdk.util.worker.f;
import com.baidu.navisdk.util.worker.h;

import control.NavHttpParams;
import control.ResponseBuffer;
import control.callback.NavResponseCallback;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NavAsyncHttpClient {
    public void getAsync(final String url, final NavHttpParams navHttpParams, final NavResponseCallback navResponseCallback) {
        // The task's execute returns null, so nothing comes back through the task itself. The name
        // string and f(203, 0) are passed on as they stand.
        d.a().submitNormalTask(new h<String, String>("NavAsyncHttpClient", null) {
            @Override
            protected String execute() {
                NavAsyncHttpClient.this.request(url, "GET", navHttpParams, navResponseCallback);
                return null;
            }
        }, new f(203, 0));
    }

    public void postAsync(final String url, final NavHttpParams navHttpParams, final NavResponseCallback navResponseCallback) {
        d.a().submitNormalTask(new h<String, String>("NavAsyncHttpClient", null) {
            @Override
            protected String execute() {
                NavAsyncHttpClient.this.request(url, "POST", navHttpParams, navResponseCallback);
                return null;
            }
        }, new f(203, 0));
    }

    /**
     * Blocks until the response has been read. For POST, navHttpParams must be non-null. A null
     * there, like a null or malformed URL, throws inside the try and is reported as failure -1.
     */
    public void request(String url, String method, NavHttpParams navHttpParams, NavResponseCallback navResponseCallback) {
        try {
            HttpURLConnection httpURLConnection = null;
            if ("GET".equals(method)) {
                // GET carries the parameters in the URL, while POST opens the bare url and writes
                // them to the body after connecting.
                httpURLConnection = (HttpURLConnection) new URL(buildUrl(url, navHttpParams)).openConnection();
            } else {
                httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            }
            httpURLConnection.setRequestMethod(method);
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setDoInput(true);
            // setDoOutput has to be set before connect, otherwise getOutputStream below would fail
            // for POST.
            if ("POST".equals(method)) {
                httpURLConnection.setDoOutput(true);
            }
            httpURLConnection.connect();
            if ("POST".equals(method)) {
                OutputStream outputStream = httpURLConnection.getOutputStream();
                // The trimmed parameter string is encoded with the platform default charset, and
                // no Content-Type header is set here.
                outputStream.write(navHttpParams.getParamString().trim().getBytes());
                outputStream.flush();
                outputStream.close();
            }
            int responseCode = httpURLConnection.getResponseCode();
            // Codes below 300 count as success. Codes of 300 and above go to sendFailureMessage
            // with no body and no throwable.
            if (responseCode < 300) {
                InputStream inputStream = httpURLConnection.getInputStream();
                int length = httpURLConnection.getContent().toString().length();
                ResponseBuffer responseBuffer = new ResponseBuffer(length);
                // Copies the body in 4096-byte chunks until read returns -1, appending only the
                // count actually read each time.
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        responseBuffer.append(buffer, 0, read);
                    } else {
                        // The callback runs before the stream is closed, and the return skips the
                        // disconnect at the end of the try.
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
            // Catching Throwable sends every exception and error to a failure with code -1,
            // including one thrown by the success callback, and no HTTP status uses -1.
            navResponseCallback.sendFailureMessage(-1, null, throwable);
        }
    }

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
