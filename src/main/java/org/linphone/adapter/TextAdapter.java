/*
 * Lists strings as selectable rows in an AdapterView, highlighting the selected one by swapping
 * text appearance and background resources. The selection is held twice, as the index selectedPos
 * and as the row's string selectedText, and getView compares strings rather than indexes, so every
 * row whose string equals the selected one is highlighted. A click reads the position stored in
 * the row's tag, updates the selection and redraws, then forwards to the optional
 * OnItemClickListener.
 */
package org.linphone.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.List;

public class TextAdapter extends ArrayAdapter<String> {

    private Context mContext;
    private List<String> mListData;
    /**
     * -1 means nothing selected; the style and background fields below also use -1 as "not
     * supplied", which getView checks before applying them.
     */
    private int selectedPos = -1;
    private String selectedText = "";
    private int normalstyle = -1;
    private int selectedstyle = -1;
    private int normalbg = -1;
    private int selectedbg = -1;
    private float textSize;
    private OnItemClickListener mOnItemClickListener;

    public TextAdapter(Context pContext, List<String> pListData, int selectedstyle, int normalstyle, int selectedbg, int normalbg) {
        // The selected style id is passed to ArrayAdapter as its resource, but getView here
        // inflates choose_item itself and never uses it.
        super(pContext, selectedstyle, pListData);
        mContext = pContext;
        mListData = pListData;
        this.selectedstyle = selectedstyle;
        this.normalstyle = normalstyle;
        this.selectedbg = selectedbg;
        this.normalbg = normalbg;
        init();
    }

    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getView set the tag to the row position, which this cast relies on.
                selectedPos = (int) v.getTag();
               setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }
            }
        };
    }

    private View.OnClickListener onClickListener;

    /**
     * Leaves the selection unchanged when the list is null or the position is at or beyond the
     * list size.
     */
    public void setSelectedPosition(int position) {
        if (mListData != null && position < mListData.size()) {
            selectedPos = position;
            selectedText = mListData.get(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the position even when it is out of range, updates selectedText only for a valid one,
     * and does not redraw; the caller must notify.
     */
    public void setSelectedPositionNoNotify(int position) {
        selectedPos = position;
        if (mListData != null && position < mListData.size()) {
            selectedText = mListData.get(position);
        }
    }

    /**
     * Returns -1 when the list is null or the stored index is not below the list size.
     */
    public int getSelectedPosition() {

        if (mListData != null && selectedPos < mListData.size()) {

            return selectedPos;
        }
        return -1;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    /**
     * Counts the list given to the constructor directly, falling back to ArrayAdapter's count only
     * when that list is null.
     */
    @Override
    public int getCount() {
        if (mListData != null) {
            return mListData.size();
        }
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = null;
        if (convertView == null) {
            LayoutInflater _LayoutInflater = LayoutInflater.from(mContext);
            view = (TextView) _LayoutInflater.inflate(R.layout.choose_item, parent, false);
        } else {
            view = (TextView) convertView;
        }
        view.setTag(position);
        String str = "";
        if (mListData != null && position < mListData.size()) {
            str = mListData.get(position);
        }
        // Any string containing "不限" is displayed as just that word, while the full string is
        // still used for the selection comparison below.
        if (str.contains("不限")) {
            view.setText("不限");
        } else {
            view.setText(str);
        }

        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (selectedText != null && selectedText.equals(str)) {
            if (selectedstyle != -1) {
                view.setTextAppearance(mContext, selectedstyle);
            }
            if (selectedbg != -1) {
                view.setBackgroundResource(selectedbg);
            } else {
                view.setBackgroundResource(R.color.white);
            }
        } else {
            if (normalstyle != -1) {
                view.setTextAppearance(mContext, normalstyle);
            }
            if (normalbg != -1) {
                view.setBackgroundResource(normalbg);
            } else {
                view.setBackgroundResource(R.color.white);
            }
        }
        // Left padding of 20 pixels, set after setBackgroundResource, which can replace padding
        // with the drawable's own.
        view.setPadding(20, 0, 0, 0);
        view.setOnClickListener(onClickListener);
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
