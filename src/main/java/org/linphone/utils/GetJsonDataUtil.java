/*
 * Reads an asset file as UTF-8 text line by line and returns the lines joined.
 */
package org.linphone.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a text file of the app's assets.
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips the line breaks, so the lines are joined with no separator.
                sb.append(line);
            }
        } catch (IOException e) {
            // A missing asset or a read error is only printed, and whatever was read so far is
            // returned.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
