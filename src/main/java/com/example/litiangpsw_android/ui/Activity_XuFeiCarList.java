/*
 * Shows the user's cars for renewal, with a keyword search box and a type filter picked from a
 * popup menu. Each resume fetches the full list over the network into zcl_List. getDataList then
 * builds the visible list from zcl_List, the search text and mLx, and paddingCarDate hands that
 * list to the adapter. The search watcher, the type menu and the network callback all take this
 * same path, so zcl_List always stays the unfiltered source. A touch outside a focused EditText
 * closes the soft keyboard.
 */
package com.example.litiangpsw_android.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.litiangpsw_android.adapter.Adapter_XuFeiList;
import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.ListCarBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.User_mode;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.linphone.utils.TimeFormatUtils;

public class Activity_XuFeiCarList extends BaseActivity {
    private ListView listView;
    private Adapter_XuFeiList adapter_xuFeiList;
    /**
     * Holds the unfiltered result of the last successful fetch. Only that fetch clears and refills
     * it, and every filter reads from it.
     */
    public ArrayList<ListCarBean> zcl_List = new ArrayList<>();
    private EditText ed_suosou;
    private ImageButton imgbt_ClearSuosou;
    private Handler handler;
    private SweetAlertDialog sweetAlertDialog;
    private TextView mBtnLx;
    /**
     * 车辆显示类型
     */
    private String mLx = "全部";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xu_fei_car_list);
        // Network callbacks post through this main-looper handler, so views and the dialog are
        // touched only on the UI thread.
        handler = new Handler(getMainLooper());
        initView();
        initEvent();
    }

    /**
     * @param v 关闭当前Activity
     */
    public void finshActivity(View v) {
        finish();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.activity_xu_fei_list);
        // The ListView shows this view whenever the adapter has no rows, for example when no car
        // matches the search and type.
        listView.setEmptyView(findViewById(R.id.activity_xu_fei_text_empty));
        ed_suosou = (EditText) findViewById(R.id.activity_xufeicarlist_ed_suosou);
        ed_suosou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-filters with the new text and the current type. The clear button is
                // hidden when the edit inserted no characters (count 0) and shown otherwise.
                if (count == 0) {
                    paddingCarDate(getDataList(zcl_List, mLx));
                    imgbt_ClearSuosou.setVisibility(View.GONE);
                } else {
                    imgbt_ClearSuosou.setVisibility(View.VISIBLE);
                    paddingCarDate(getDataList(zcl_List, mLx));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher above reads this button only when the text changes, and that happens after
        // this assignment.
        imgbt_ClearSuosou = (ImageButton) findViewById(R.id.activity_xufeicarlist_ed_clear);
        imgbt_ClearSuosou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which re-filters with an empty keyword.
                ed_suosou.setText("");
            }
        });
        mBtnLx = (TextView) findViewById(R.id.activity_xufeicarlist_btn_lx);
        mBtnLx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLxDialog(v);
            }
        });
        // A single progress dialog is reused for every fetch. getData shows it only until an
        // adapter exists.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.jiazaizhongqingshaohou));
        sweetAlertDialog.setContentText("");
    }

    private void initEvent() {

    }

    /**
     * 网络请求获取车辆列表
     */
    public void getData() {
        // Progress is shown only for the first load. Later resumes refresh without it, because the
        // adapter already exists.
        if (adapter_xuFeiList == null) {
            sweetAlertDialog.show();
        }
        UserBean userbean = Globle.getUser(getApplicationContext());
        // No request is sent when no user is stored.
        if (userbean != null) {
            User_mode.getAllCarList(this, userbean.getUserName(), userbean.getPassword(), new User_mode.LoginAllCarListListener() {
                @Override
                public void onGetAllCar(final boolean isLogin, final ArrayList<ListCarBean> list, final String err) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sweetAlertDialog.dismiss();
                            if (isLogin) {
                                // The cached list is replaced, not appended. It is then
                                // re-filtered so the current search text and type still apply.
                                zcl_List.clear();
                                zcl_List.addAll(list);
                                paddingCarDate(getDataList(zcl_List, mLx));
                            } else {
                                // On a failed login the returned error text is shown and the list
                                // already on screen stays unchanged.
                                LiTianUtil.showToast(getApplication(), err, Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }

                @Override
                public void netWorkErr() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sweetAlertDialog.dismiss();
                            LiTianUtil.showToast(getApplication(), LiTianUtil.getContentString(getApplicationContext(), R.string.networderror), Toast.LENGTH_SHORT);
                        }
                    });
                }

                @Override
                public void netConnectTimeOut() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sweetAlertDialog.dismiss();
                            LiTianUtil.showToast(getApplication(), LiTianUtil.getContentString(getApplicationContext(), R.string.conntionout), Toast.LENGTH_SHORT);
                        }
                    });
                }
            });
        }
    }

    /**
     * @return 根据 车牌号 和 类型 过滤列表 返回过滤后的数据
     */
    private ArrayList<ListCarBean> getDataList(ArrayList<ListCarBean> list, String type) {
        // Step one keeps cars whose plate contains the search text, comparing both in upper case,
        // so "ab" matches a plate containing "AB". An empty search keeps every car.
        ArrayList<ListCarBean> ret = new ArrayList<>();
        String keyword = ed_suosou.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            for (ListCarBean bean : list) {
                String cph = bean.getCarNO().toUpperCase();
                if (cph.contains(keyword.toUpperCase())) {
                    ret.add(bean);
                }
            }
        } else {
            ret.addAll(list);
        }
        // Step two splits by service state. A car is "正常" when its overServiceTime lacks "服务费到期"
        // and its getSfky() is not "0". Any other car goes to "已过期" if getDaysOfOverTime is at
        // most 60, or to "已销卡" if it is more. Example: a car with getSfky() "0" whose date is 60
        // days back lands in "已过期"; at 61 days it lands in "已销卡".
        ArrayList<ListCarBean> result = new ArrayList<>();
        switch (type) {
            case "全部":
                result.addAll(ret);
                break;
            case "正常":
                for (ListCarBean bean : ret) {
                    if (!bean.getOverServiceTime().contains("服务费到期") && !bean.getSfky().equals("0")) {
                        result.add(bean);
                    }
                }
                break;
            case "已过期":
                for (ListCarBean bean : ret) {
                    if (!(!bean.getOverServiceTime().contains("服务费到期") && !bean.getSfky().equals("0"))
                            && getDaysOfOverTime(bean.getOverServiceTime()) <= 60) {
                        result.add(bean);
                    }
                }
                break;
            case "已销卡":
                for (ListCarBean bean : ret) {
                    if (!(!bean.getOverServiceTime().contains("服务费到期") && !bean.getSfky().equals("0"))
                            && getDaysOfOverTime(bean.getOverServiceTime()) > 60) {
                        result.add(bean);
                    }
                }
                break;
        }
        return result;
    }

    private int getDaysOfOverTime(String overTime) {
        // Strips the marker text and parses what remains as a yyyy-MM-dd date.
        String time = overTime.replace("服务费到期", "").trim();
        long days = 0;
        Date start = TimeFormatUtils.strToDate("yyyy-MM-dd", time);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date end = calendar.getTime();
        // Counts whole days from that date to now: the millisecond gap divided by 86,400,000 and
        // truncated. A gap of 36 hours gives 1. A future date gives zero or a negative number,
        // which falls into the at-most-60 branch.
        days = (end.getTime() - start.getTime()) / (1000 * 60 * 60 * 24);
        return (int) days;
    }

    /**
     * 将车量列表显示在界面上
     */
    public void paddingCarDate(final ArrayList<ListCarBean> list) {
        // A null list is ignored. The adapter is created on the first data; after that its list is
        // swapped and notifyDataSetChanged redraws the rows.
        if (list != null) {
            if (adapter_xuFeiList == null) {
                adapter_xuFeiList = new Adapter_XuFeiList(this, list);
                listView.setAdapter(adapter_xuFeiList);
            } else {
                adapter_xuFeiList.setDataList(list);
                adapter_xuFeiList.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示车方类型 选择 菜单
     */
    private void showLxDialog(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_gpsw_lx, popupMenu.getMenu());
        // Each item stores its type in mLx, shows it on the button and re-filters the cached list,
        // so changing the filter needs no network call.
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_gpsw_lx_1:
                    mLx = "全部";
                    mBtnLx.setText(mLx);
                    paddingCarDate(getDataList(zcl_List, mLx));
                    break;
                case R.id.menu_gpsw_lx_2:
                    mLx = "正常";
                    mBtnLx.setText(mLx);
                    paddingCarDate(getDataList(zcl_List, mLx));
                    break;
                case R.id.menu_gpsw_lx_3:
                    mLx = "已过期";
                    mBtnLx.setText(mLx);
                    paddingCarDate(getDataList(zcl_List, mLx));
                    break;
                case R.id.menu_gpsw_lx_4:
                    mLx = "已销卡";
                    mBtnLx.setText(mLx);
                    paddingCarDate(getDataList(zcl_List, mLx));
                    break;
            }
            // Returning false leaves the menu click unconsumed.
            return false;
        });
        popupMenu.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume keeps the list current after the user returns from another
        // screen.
        getData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch outside the focused EditText's global visible bounds clears its focus and hides
        // the soft keyboard. Raw touch coordinates are compared against those bounds.
        View v = getCurrentFocus();
        if (v != null && v instanceof EditText) {
            Rect outRect = new Rect();
            v.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is passed on in every case, so the same tap still reaches the view it lands
        // on.
        return super.dispatchTouchEvent(ev);
    }
}
