package org.linphone.utils.bdface;

import java.net.URLEncoder;

import org.linphone.utils.HttpUtils2;

/**
 * POSTs a body to a face web API, the access token added to the URL; returns the answer's text.
 */
public class HttpUtil {

    /**
     * requestUrl must not already hold a query string, since "?access_token=" is appended. A null
     * token is sent as an empty value.
     */
    public static String post(String requestUrl, String accessToken, String contentType, String params) throws Exception {
        return HttpUtils2.post(requestUrl + "?access_token=" + URLEncoder.encode(accessToken == null ? "" : accessToken, "UTF-8"),
                contentType, params);
    }
}
