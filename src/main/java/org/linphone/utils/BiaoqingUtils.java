/*
 * Turns each file under assets/emoticon into an AnimatedImageSpan. The spans are returned in the
 * order the asset list gives the files.
 */
package org.linphone.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.linphone.ui.AnimatedGifDrawable;
import org.linphone.ui.AnimatedImageSpan;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The emoticon spans, one a file of assets/emoticon in the order of the emoticon grid.
 */
public class BiaoqingUtils {

    public static ArrayList<AnimatedImageSpan> getGifList(Context context) {
        ArrayList<AnimatedImageSpan> gifList = new ArrayList<>();
        AssetManager asset = context.getResources().getAssets();
        try {
            // An IOException on the listing or on any file stops the loop, and the spans built so
            // far are still returned.
            for (String name : asset.list("emoticon")) {
                // try-with-resources closes each file's stream even when decoding fails.
                try (InputStream in = asset.open("emoticon/" + name)) {
                    // decodeStream gives null for data it cannot decode, and that null is passed
                    // on unchanged.
                    Bitmap bit = BitmapFactory.decodeStream(in);
                    gifList.add(new AnimatedImageSpan(new AnimatedGifDrawable(context.getApplicationContext(), bit, null)));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gifList;
    }
}
