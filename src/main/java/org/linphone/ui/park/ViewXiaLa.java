/*
 * A white list of strings with one selectable entry; a tapped item's text goes to an
 * OnSelectListener and is kept as showText. Every constructor stores the list and calls init,
 * which builds a TextAdapter over it and wires taps. selectlectValue sets the selection and
 * showText from code.
 */
package org.linphone.ui.park;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.adapter.TextAdapter;
import org.linphone.ui.ViewBaseAction;

/**
 * 选择控件
 */
public class ViewXiaLa extends RelativeLayout implements ViewBaseAction {

	/** 显示的ListView */
	private ListView mListView;
	/** 数据源 */
	private TextAdapter adapter;
	private String mDistance;

	/**
	 * Receives the text of a tapped item; while it is null, taps are not reported.
	 */
	private OnSelectListener mOnSelectListener;
	private String showText = "";
	
	private List<String> mListData = null;
	public ViewXiaLa(Context context, AttributeSet attrs, int defStyle,List<String> strArray) {
		super(context, attrs, defStyle);
		mListData = strArray;
		init(context);
	}

	public ViewXiaLa(Context context, AttributeSet attrs,String[] strArray,List<String> strList) {
		super(context, attrs);
		mListData = strList;
		init(context);
	}

	public ViewXiaLa(Context context, List<String> strList) {
		super(context);
		mListData = strList;
		init(context);
	}

	public String getShowText() {
		return showText;
	}

	public void setShowText(String showText) {
		this.showText = showText;
	}

	private void init(final Context context) {
		
		// The list must be non-empty, because showText starts as its first item.
		showText = mListData.get(0);
		LayoutInflater.from(context).inflate(R.layout.view_distance, this, true);
		setBackgroundResource(R.color.white);

		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(context, mListData,R.style.ExpandTabView_Text_select,R.style.ExpandTabView_Text_noselect,R.color.colorF,R.color.white);
		adapter.setTextSize(14f);
		// Presets the adapter's selection to position 2 without asking it to redraw.
		adapter.setSelectedPositionNoNotify(2);
		mListView.setAdapter(adapter);
		// 监听事件
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// showText changes only when a listener is set; with none, taps leave it as it
				// was.
				if (mOnSelectListener != null) {
					showText = mListData.get(position);
					mOnSelectListener.getValue(mListData.get(position));

				}
			}
		});

	}

	public void setOnSelectListener(OnSelectListener mOnSelectListener) {
		this.mOnSelectListener = mOnSelectListener;
	}

	/**
	 * 默认选择
	 */
	public void selectlectValue(int position) {
		// Positions at or beyond the adapter's count are ignored, for example 5 on a three-item
		// list.
		if (adapter.getCount() > position) {
			adapter.setSelectedPositionNoNotify(position);
			showText = adapter.getItem(position);
		}
	}

	

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}
	/**
	 * 回调接口
	 */
	public interface OnSelectListener {
		/**
		 * 获取数据回调方法
		 */
		void getValue(String showText);
	}
}
