/*
 * Builds one spannable line from the entries' getBz values, separated by ", ", with a clickable
 * span over each name. The LinkMovementMethod set in the constructor routes taps on those spans to
 * their onClick. Each span keeps its own index and reports it to whatever listener is set at tap
 * time.
 */
package org.linphone.ui.praiselist;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import org.linphone.beans.friends.FriendsCircleBean;

/**
 * The likes of a post as one line of names after a heart, "♥ 张三, 李四"; each name is a link
 * reporting its index in the list.
 */
public class PraiseListView extends AppCompatTextView {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener mListener;

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setDatas(List<FriendsCircleBean.DzBean> datas) {
        SpannableStringBuilder builder = new SpannableStringBuilder("♥ ");
        // A null or empty list shows only the heart.
        for (int i = 0; datas != null && i < datas.size(); i++) {
            if (i > 0) builder.append(", ");
            final int position = i;
            // For the second name, after "♥ 张三, " start is 6, so the span covers only the name and
            // not the separator.
            int start = builder.length();
            String name = datas.get(i).getBz();
            builder.append(name == null ? "" : name);
            builder.setSpan(new SpannableClickable(0xFF576B95) {
                @Override
                public void onClick(View widget) {
                    if (mListener != null) mListener.onClick(position);
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }
}
