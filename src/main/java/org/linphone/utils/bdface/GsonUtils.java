package org.linphone.utils.bdface;

import com.google.gson.Gson;

/**
 * JSON of the face-match requests.
 */
public class GsonUtils {
    /**
     * A Gson instance is thread-safe, so one shared instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    /**
     * Null fields are left out of the output, as Gson does by default.
     */
    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
