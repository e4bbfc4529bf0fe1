/*
 * Collects request parameters in insertion order and joins them as URL-encoded key=value pairs
 * separated by &.
 */
package control;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，按加入顺序拼成 "k=v&k2=v2"
 */
public class NavHttpParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        // Putting an existing key replaces its value but keeps the key's first position.
        params.put(key, value);
    }

    public String getParamString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            try {
                // A null value is sent as an empty string; e.g. a=1 then b=null gives a=1&b=.
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return builder.toString();
    }
}
