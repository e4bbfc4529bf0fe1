// Stands in for org.ksoap2.transport.HttpTransportSE (ksoap2-android): POSTs a SOAP envelope over HTTP and reads the reply.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    private final String url;
    private final int timeout;
    /** The connection of the call in progress, for getServiceConnection().disconnect() to break off. */
    private volatile HttpURLConnection connection;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /** Sends the envelope's bodyOut and fills its bodyIn; a SOAP Fault is thrown as an IOException. */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.toXml().getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        connection = conn;
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
            conn.setFixedLengthStreamingMode(request.length);
            OutputStream out = conn.getOutputStream();
            out.write(request);
            out.close();
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String type = conn.getContentType();
            if (in == null || status >= 400 && (type == null || !type.contains("xml"))) {
                // ksoap2 throws HttpResponseException here, an IOException subclass that also
                // carries the status.
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try {
                envelope.parse(in);
            } finally {
                in.close();
            }
        } finally {
            connection = null;
            conn.disconnect();
        }
    }

    /**
     * Here the handle disconnects the call in progress, if any; ksoap2 returns a new
     * ServiceConnectionSE, separate from any running call.
     */
    public ServiceConnection getServiceConnection() throws IOException {
        return () -> {
            HttpURLConnection conn = connection;
            if (conn != null) conn.disconnect();
        };
    }
}
