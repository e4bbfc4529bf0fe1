/*
 * Shows the records list of the stored user. onCreate builds the handler and list view before
 * calling getData, which needs both. With no stored user getData opens Login and closes this
 * screen. User_mode.getCaiWuJiLu answers through a listener whose callbacks are posted to the main
 * looper. A successful or failed answer installs a fresh Adapter_CaiWu, while network errors and
 * timeouts only show a toast and leave the list unchanged.
 */
package com.example.litiangpsw_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.example.litiangpsw_android.Login;
import com.example.litiangpsw_android.adapter.Adapter_CaiWu;
import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.CaiWuBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.User_mode;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

import java.util.ArrayList;

/**
 * 财务记录：账户的充值和消费明细
 */
public class Activity_CaiWuJiLu extends BaseActivity {
    private ListView listView;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cai_wu_ji_lu);
        handler = new Handler(getMainLooper());
        listView = (ListView) findViewById(R.id.activity_cai_wu_ji_lu_list);
        // Must run after handler and listView are assigned, since the callbacks posted later use
        // both.
        getData();
    }

    public void finshActivity(View view) {
        finish();
    }

    public void getData() {
        UserBean userBean = Globle.getUser(getApplicationContext());
        if (userBean == null) {
            // A missing user leads to Login instead of simply closing, so the user can sign in and
            // come back.
            startActivity(new Intent(this, Login.class));
            finish();
            return;
        }
        User_mode.getCaiWuJiLu(userBean.getUserName(), new User_mode.OnGetCaiWuJiLuListener() {
            @Override
            public void onGetCaiWuJiLu(boolean isOk, ArrayList list, String message) {
                handler.post(() -> {
                    // A failed query still falls through to build the adapter from whatever list
                    // came back, so the no-data view can show after the toast.
                    if (!isOk) {
                        LiTianUtil.showToast(getApplication(), message, Toast.LENGTH_SHORT);
                    }
                    // Unchecked cast: the listener hands over a raw ArrayList, which is taken to
                    // hold CaiWuBean items.
                    Adapter_CaiWu adapter = new Adapter_CaiWu((ArrayList<CaiWuBean>) list);
                    // The no-data view is only ever made visible here, never hidden again; the
                    // adapter decides when to call this.
                    adapter.setOnNoDataListener(() -> findViewById(R.id.activity_cai_wu_ji_lu_nodata).setVisibility(View.VISIBLE));
                    listView.setAdapter(adapter);
                });
            }

            @Override
            public void netWorkErr() {
                handler.post(() -> LiTianUtil.showToast(getApplication(), getString(R.string.networderror), Toast.LENGTH_SHORT));
            }

            @Override
            public void netConnectTimeOut() {
                handler.post(() -> LiTianUtil.showToast(getApplication(), getString(R.string.conntionout), Toast.LENGTH_SHORT));
            }
        });
    }
}
