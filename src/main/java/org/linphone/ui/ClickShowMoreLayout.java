package org.linphone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Post text that folds to a few lines; a "全文" / "收起" link below it unfolds and folds it, and
 * shows only when the text is longer than the folded height.
 */
public class ClickShowMoreLayout extends LinearLayout implements View.OnClickListener {

    private static final int FOLDED_LINES = 4;

    private TextView mTextContent;
    private TextView mBtnMore;
    private boolean isFolded = true;

    public ClickShowMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextContent = new TextView(context);
        mTextContent.setTextSize(15);
        mTextContent.setTextColor(0xFF333333);
        addView(mTextContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mBtnMore = new TextView(context);
        mBtnMore.setTextSize(15);
        mBtnMore.setTextColor(0xFF576B95);
        mBtnMore.setVisibility(GONE);
        mBtnMore.setOnClickListener(this);
        addView(mBtnMore, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        // Unlimited lines come first, so the posted check counts the whole text and not the
        // previous folded height.
        mTextContent.setMaxLines(Integer.MAX_VALUE);
        mTextContent.setText(text);
        // The state is reset for each text, so an earlier long text cannot leave its link showing.
        mBtnMore.setVisibility(GONE);
        isFolded = true;
        // The line count is known only after layout.
        mTextContent.post(new Runnable() {
            @Override
            public void run() {
                // Text of four lines or fewer keeps the link hidden and stays at full height.
                if (mTextContent.getLineCount() > FOLDED_LINES) {
                    mBtnMore.setVisibility(VISIBLE);
                    showFolded(true);
                }
            }
        });
    }

    private void showFolded(boolean folded) {
        isFolded = folded;
        mTextContent.setMaxLines(folded ? FOLDED_LINES : Integer.MAX_VALUE);
        mBtnMore.setText(folded ? "全文" : "收起");
    }

    @Override
    public void onClick(View v) {
        // This toggles the fold and is reachable only once the link is visible.
        showFolded(!isFolded);
    }
}
