/*
 * Shows the parking platform home screen. On creation it reads the local user's qyid and loads the
 * home data through tc_home, which fills the lot list, the real name and a status summary strip.
 * Pull-to-refresh, a RESULT_OK return from the review screen and any UpdateTcShEvent on EventBus
 * all rerun the same tc_home call with mQyid. The mShqx value from the last response decides
 * whether the strip is shown and which screen a tap on it opens. EventBus registration in onCreate
 * is paired with unregistration in onDestroy.
 */
package org.linphone.activity.tc;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.tc.TcMainAdapter;
import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.tc.TcHomeBean;
import org.linphone.beans.tc.TcShBean;
import org.linphone.beans.tc.TccBean;
import org.linphone.event.UpdateTcShEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Tc;
import org.linphone.utils.LtBaseUtils;

/*
 * 停车平台主界面
 * */
public class TcMainActivity extends BaseRefreshActivity implements View.OnClickListener {

    private TextView mTextSh;
    private TextView mTextRealname;
    private LinearLayout mLayoutSh;

    private RecyclerView mRecyclerView;

    private TcMainAdapter mAdapter;
    /**
     * tc_home clears and refills this same list before calling notifyDataSetChanged. The item
     * click handler reads it by adapter position, so positions match the last successful load.
     */
    private List<TccBean> mList = new ArrayList<>();

    /**
     * Starts empty, so tapping the strip does nothing until a response sets it. Only the values
     * "1" and "10" are acted on, both here and in onClick.
     */
    private String mShqx = "";
    private String mQyid;

    /**
     * Lets onActivityResult recognise the return from TcClshActivity, which is the only screen
     * started for a result.
     */
    private static final int REQUEST_SH=2441;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("停车平台");
        // Registration happens before the qyid check, so the early-finish path is also
        // unregistered by onDestroy.
        EventBus.getDefault().register(this);

        // Concatenating with "" turns qyid into a String. An empty result means the user belongs
        // to no unit, so the screen closes before any view is set up or any request is sent.
        mQyid=""+getLocalUser().getQyid();
        if (TextUtils.isEmpty(mQyid)){
            LtBaseUtils.showErrorPrompt("未归属任何单位");
            finish();
            return;
        }

        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_main;
    }

    @Override
    public void initView() {
        mTextSh=findViewById(R.id.activity_tc_main_text_sh);
        mTextRealname=findViewById(R.id.activity_tc_main_text_realname);
        mLayoutSh=findViewById(R.id.activity_tc_main_layout_sh);
        mLayoutSh.setOnClickListener(this);

        mRecyclerView=findViewById(R.id.activity_tc_main_rv);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mAdapter=new TcMainAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        // Only the manage button inside a row reacts. It passes that row's TccBean as the "bean"
        // extra to TcTccActivity.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            if (view.getId()==R.id.tc_main_item_btn_manage){
                Intent intent=new Intent(this,TcTccActivity.class);
                intent.putExtra("bean",mList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initEvent() {
        tc_home(mQyid);
    }

    /*
     * 停车平台主界面数据
     * */
    private void tc_home(String qyid){
        // With no connection it only prompts and stops the refresh indicator, and the list keeps
        // its previous contents.
        if (NetworkUtils.isConnected()){

            Globle_Tc.tc_home(getApplicationContext(), qyid, new NormalDataCallbackListener<TcHomeBean>() {
                @Override
                public void onSuccess(String msg, TcHomeBean bean) {

                    // Every view change is posted with runOnUiThread, so the callback may arrive
                    // on any thread.
                    runOnUiThread(() -> {
                        stopRefreshing();
                        mShqx =bean.getShqx();
                        mList.clear();

                        // A null tcc leaves the list empty, which triggers the empty view further
                        // down.
                        if (bean.getTcc()!=null){
                            mList.addAll(bean.getTcc());
                        }
                        mAdapter.notifyDataSetChanged();

                        // An empty name leaves whatever text the view already shows.
                        if (!TextUtils.isEmpty(bean.getRealname())){
                            mTextRealname.setText(bean.getRealname());
                        }

                        List<TcShBean> shBeans=bean.getSh();
                        if (shBeans!=null&&shBeans.size()>0){
                            StringBuilder sb=new StringBuilder();

                            for (TcShBean shBean:shBeans){
                                // Each entry is written as bracketed zt and num followed by three
                                // spaces. For example, zt "A" num 3 and zt "B" num 0 give "[A:3]
                                // [B:0]   ".
                                sb.append("[").append(shBean.getZt()).append(":").append(shBean.getNum()).append("]   ");
                            }

                            // The strip is made visible only for review permission "1" or "10".
                            // For other values the summary is built but not shown.
                            if (!TextUtils.isEmpty(mShqx)&&(mShqx.equals("1")||mShqx.equals("10"))){
                                mLayoutSh.setVisibility(View.VISIBLE);
                                mTextSh.setText(sb.toString());
                            }
                        }

                        // The empty layout is attached only when the refreshed list has no items.
                        if (mList.size()==0){
                            mAdapter.setEmptyView(R.layout.empty_view_3,mRecyclerView);
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        stopRefreshing();
                        LtBaseUtils.showErrorPrompt(msg);
                        // Any error closes the whole screen, including an error during a
                        // pull-to-refresh.
                        finish();
                    });
                }
            });
        }else {
            LtBaseUtils.showNetBreakPrompt();
            stopRefreshing();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_tc_main_layout_sh:

                // Permission "1" opens TcClsbActivity with a plain start. Permission "10" opens
                // TcClshActivity for a result, so its OK return reloads this screen. Both pass an
                // empty tccid.
                if (!TextUtils.isEmpty(mShqx)) {

                    if (mShqx.equals("1")) {
                        Intent intent=new Intent(this,TcClsbActivity.class);
                        intent.putExtra("qyid",mQyid);
                        intent.putExtra("tccid","");
                        startActivity(intent);

                    } else if (mShqx.equals("10")) {
                        Intent intent=new Intent(this,TcClshActivity.class);
                        intent.putExtra("qyid",mQyid);
                        intent.putExtra("tccid","");
                        startActivityForResult(intent,REQUEST_SH);
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        tc_home(mQyid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the result is OK and comes from REQUEST_SH. Cancelled returns keep the
        // current data.
        if (resultCode==RESULT_OK){

            if (requestCode==REQUEST_SH){
                tc_home(mQyid);
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so tc_home can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTcShEvent event){
        tc_home(mQyid);
    }

}
