/*
 * Shows a centred popup list of strings over an activity and reports the tapped entry through a
 * callback. showSelectAlertDialog inflates the list layout, binds the inner adapter, configures
 * the popup and calls showCenter, which dims the activity window before showing. The dismiss
 * listener restores full opacity. A tap first dismisses the popup, then passes the item's text and
 * position to the listener. Each call inflates a new content view and replaces the previous one.
 */
package com.example.litianlibray;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

public class LiTianAlertDialog extends PopupWindow{

    /**
     * Host activity whose window is dimmed, restored and used as the popup's anchor.
     */
    private Activity activity;
    /**
     * Content view, replaced on every call to showSelectAlertDialog.
     */
    private View view;
    public LiTianAlertDialog(Activity activity){
        this.activity = activity;
    }


    /**
     * The adapter keeps this list by reference, so the value passed to the callback is read from
     * it at tap time; a null list gives an empty popup.
     */
    public void showSelectAlertDialog(ArrayList<String> list , final onSelectListener onSelectListener){
        view = LayoutInflater.from(activity).inflate(R.layout.selectalertdialog,null);
        ListView listView = (ListView) view.findViewById(R.id.selectalertdialog_list);
        final SelectAlertDialogAdapter selectAlertDialogAdapter = new SelectAlertDialogAdapter(list,activity);
        listView.setAdapter(selectAlertDialogAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first fires the dismiss listener, so the activity's opacity is back
                // to 1 before onSelect runs.
                dismiss();
                onSelectListener.onSelect(selectAlertDialogAdapter.getDataList().get(position),position);
            }
        });

        // 设置弹出窗体的View
        this.setContentView(view);
        // Registered on each call, so opacity is restored whether the popup closes through an item
        // tap, an outside touch or the back key.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                recoveryActivityBg();
            }
        });
        // 设置弹出窗体的宽
        this.setWidth(-1);
        // 设置弹出窗体的高
        this.setHeight(-2);
        // 设置弹出窗体可点击
        this.setTouchable(true);
        // 设置弹出窗体可聚焦
        this.setFocusable(true);
        // 设置弹出窗体外部可点击及背景
        this.setOutsideTouchable(true);
        // An empty drawable gives the popup a non-null background while drawing nothing.
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        showCenter();
    }

    public void setActivityBg(){
        // Alpha 0.4 applies to the whole activity window, so everything behind the popup stays
        // dimmed until recoveryActivityBg sets it back to 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
    }

    public void recoveryActivityBg(){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    public void showCenter(){
        setActivityBg();
        // Anchored to the decor view with zero offsets, so the popup sits in the middle of the
        // activity's window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0,0);
    }

    public interface onSelectListener{
        /**
         * Receives the tapped string and its zero-based index, after the popup has closed.
         */
        void onSelect(String value,int poistion);
    }

    public class SelectAlertDialogAdapter extends BaseAdapter{

        private ArrayList<String> dataList;
        private Context context;

        public SelectAlertDialogAdapter(ArrayList<String> dataList, Context context) {
            this.dataList = dataList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return dataList==null?0:dataList.size();
        }

        public ArrayList<String> getDataList() {
            return dataList;
        }

        public void setDataList(ArrayList<String> dataList) {
            this.dataList = dataList;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Rows are inflated only when no recycled view is offered; a recycled row carries its
            // ViewHolder as the tag, which avoids another findViewById.
            if (convertView==null){
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.selectalertdialog_item,null);
                holder.textView = (TextView) view.findViewById(R.id.selectalertdialog_item_txt);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            final String str = dataList.get(position);
            holder.textView.setText(str);
            return view;
        }

        class ViewHolder{
            TextView textView;
        }
    }


}
