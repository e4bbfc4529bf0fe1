package org.linphone.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import java.util.List;

/**
 * Emoticon codes in text. Code n (4 characters each) stands for the n-th file of
 * assets/emoticon in listing order, whose span sits at index n of the span list the screens build.
 */
public class EmoticonUtil {

    /**
     * Code i pairs with gifList index i; codes beyond the length of gifList stay as plain text.
     */
    public static final String[] emoticonData = {
            "[00]", "[01]", "[02]", "[03]", "[04]", "[05]", "[06]", "[07]",
            "[08]", "[09]", "[10]", "[11]", "[12]", "[13]", "[14]", "[15]",
            "[16]", "[17]", "[18]", "[19]", "[20]", "[21]", "[22]", "[23]"
    };

    /**
     * Replaces every known code in text by its emoticon image.
     */
    public static SpannableString parse(Context context, String text, List<AnimatedImageSpan> gifList) {
        return jiexiGif(context, text, gifList, null);
    }

    /**
     * As parse; animated emoticons also redraw textView when their frame changes.
     */
    public static SpannableString jiexiGif(Context context, String text, List<AnimatedImageSpan> gifList, TextView textView) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // Without spans the plain text comes back unchanged.
        if (gifList == null) return spannable;
        String source = spannable.toString();
        for (int i = 0; i < emoticonData.length && i < gifList.size(); i++) {
            Drawable drawable = gifList.get(i).getAnimGifDrawable();
            // The search runs on an unchanged copy; spans do not alter the text, so the indices
            // stay valid.
            int start = source.indexOf(emoticonData[i]);
            while (start >= 0) {
                int end = start + emoticonData[i].length();
                // One span object marks one range, so each occurrence gets its own span.
                spannable.setSpan(new AnimatedImageSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Only animated drawables can redraw the view; other drawables are static.
                if (textView != null && drawable instanceof AnimatedGifDrawable) {
                    ((AnimatedGifDrawable) drawable).addTextView(textView);
                }
                // Searching on from end means matches never overlap, so "[01][01]" gets two spans,
                // at 0 and 4.
                start = source.indexOf(emoticonData[i], end);
            }
        }
        return spannable;
    }
}
