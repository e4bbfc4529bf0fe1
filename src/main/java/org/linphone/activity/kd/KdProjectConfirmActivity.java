/*
 * Shows a read-only summary of a broadband point or line entry passed in by the launching Intent,
 * then submits it to the server when the user confirms. onCreate reads the extras into fields,
 * binds the views and two horizontal picture lists, and sets section visibility from the type and
 * dx extras. On submit, an "add" sends every picture path through Globle_Kd.kd_dw_add. An "edit"
 * sends only newly added pictures through kd_dw_edit3 and, if any existing pictures were removed,
 * follows with kd_user_upload_del. Each success path posts an UpdateKdProjectEvent and closes the
 * screen, and each failure re-enables submitting except the final delete step.
 */
package org.linphone.activity.kd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.kd.KdProjectPicsAdapter;
import org.linphone.beans.PicsBean;
import org.linphone.event.UpdateKdProjectEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class KdProjectConfirmActivity extends Activity implements View.OnClickListener {

    private TextView mTextLocal,mTextCable,mTextNumber,mTextCount,mTextContact,mTextRemark;
    private TextView mTextReserved,mTextYljm;//是否预留管路、预留芯数、的对应TextView
    private TextView mTextDqzt;//地址状态的对应TextView
    /**
     * Field-group rows whose visibility initEvent sets from type and dx; hidden rows still get
     * their text assigned.
     */
    private LinearLayout mLayoutCable,mLayoutNumber,mLayoutCount,mLayoutContact,mLayoutReserved,mLayoutYljm;//用于初始化不同类类型点是否显示
    private LinearLayout mLayoutDqzt;
    private ProgressBar mProbar;
    private TextView mBtnSubmit,mBtnCancel;

    private RecyclerView mRecyclerNear;
    private KdProjectPicsAdapter mAdapterNear;

    private RecyclerView mRecyclerFar;
    private KdProjectPicsAdapter mAdapterFar;

    /**
     * Defaults to 0 when the extra is absent, which is the case for an "add" launch that supplies
     * no id.
     */
    private int id;//用于编辑成端资料信息时的id
    private String dx;
    private String name;
    private String lb;
    private String type;
    private String ms;
    private String rjs;
    private String fid;
    private String lx;
    private String yljm;
    private String dqzt;
    private boolean sfjtb;
    private boolean sfylgl;
    private double lo;
    private double la;

    /**
     * The two picture lists shown in the near and far RecyclerViews. The adapters receive these
     * same list objects, so they are filled in initData before initView builds the adapters.
     */
    private ArrayList<PicsBean> im1 = new ArrayList<>();
    private ArrayList<PicsBean> im2 = new ArrayList<>();
    /**
     * Server ids of existing pictures the user removed on the previous screen; these are sent only
     * after a successful edit.
     */
    private ArrayList<Integer> delIdsList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kd_project_confirm);

        // EventBus refuses to register a class with no @Subscribe method, which is why the empty
        // onEvent handler at the end must stay; the registration is balanced in onDestroy.
        EventBus.getDefault().register(this);

        // The order matters: the adapters built in initView read the lists filled here, and
        // initEvent writes to views that initView looks up.
        initData();

        initView();

        initEvent();

    }

    private void initData(){
        Intent intent = getIntent();
        id = intent.getIntExtra("id",0);//用于编辑成端资料信息时的id
        dx = intent.getStringExtra("dx");
        name = intent.getStringExtra("name");
        lb = intent.getStringExtra("lb");
        type = intent.getStringExtra("type");
        ms = intent.getStringExtra("ms");
        lx = intent.getStringExtra("lx");
        // A missing or empty fid becomes "", so the number row shows blank text rather than null.
        fid = TextUtils.isEmpty(intent.getStringExtra("fid")) ?  "" : intent.getStringExtra("fid");
        // A missing or empty rjs becomes "0", and that value is both displayed and submitted.
        rjs = TextUtils.isEmpty(intent.getStringExtra("rjs")) ? "0" : intent.getStringExtra("rjs");//核心数
        lo = intent.getDoubleExtra("lo",0);//经度
        la = intent.getDoubleExtra("la",0);//纬度
        sfjtb = intent.getBooleanExtra("sfjtb",false);//是否居民小区接头尾关
        sfylgl = intent.getBooleanExtra("sfylgl",false);//是否预留管路
        yljm = intent.getStringExtra("yljm");//预留芯数
        dqzt = intent.getStringExtra("dqzt");//地区状态

        // The launching Intent must include im1, im2 and delIds; addAll throws if any of these
        // lists is absent, so an empty list has to be passed instead of nothing.
        im1.addAll(intent.<PicsBean>getParcelableArrayListExtra("im1"));
        im2.addAll(intent.<PicsBean>getParcelableArrayListExtra("im2"));


        delIdsList.addAll(intent.<Integer>getIntegerArrayListExtra("delIds"));

    }

    private void initView(){
        mTextLocal = (TextView) findViewById(R.id.activity_kd_project_confirm_text_local);
        mTextCable = (TextView) findViewById(R.id.activity_kd_project_confirm_text_cable);
        mTextNumber = (TextView) findViewById(R.id.activity_kd_project_confirm_text_number);
        mTextCount = (TextView) findViewById(R.id.activity_kd_project_confirm_text_count);
        mTextContact = (TextView) findViewById(R.id.activity_kd_project_confirm_text_contact);
        mTextReserved = (TextView) findViewById(R.id.activity_kd_project_confirm_text_reserved);
        mTextYljm = (TextView) findViewById(R.id.activity_kd_project_confirm_text_yljm);
        mTextRemark = (TextView) findViewById(R.id.activity_kd_project_confirm_text_remark);
        mTextDqzt = (TextView) findViewById(R.id.activity_kd_project_confirm_text_dqzt);//地区状态

        mLayoutCable = (LinearLayout) findViewById(R.id.activity_kd_project_confirm_layout_cable);
        mLayoutNumber = (LinearLayout) findViewById(R.id.activity_kd_project_confirm_layout_number);
        mLayoutCount = (LinearLayout) findViewById(R.id.activity_kd_project_confirm_layout_count);
        mLayoutContact = (LinearLayout) findViewById(R.id.activity_kd_project_confirm_layout_contact);
        mLayoutReserved = (LinearLayout) findViewById(R.id.activity_kd_project_confirm_layout_reserved);
        mLayoutYljm = (LinearLayout) findViewById(R.id.activity_kd_project_confirm_layout_yljm);
        mLayoutDqzt = (LinearLayout) findViewById(R.id.activity_kd_project_confirm_layout_dqzt);

        mProbar = (ProgressBar) findViewById(R.id.activity_kd_project_confirm_probar);

        mBtnSubmit = (TextView) findViewById(R.id.activity_kd_project_confirm_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mBtnCancel = (TextView) findViewById(R.id.activity_kd_project_confirm_btn_cancel);
        mBtnCancel.setOnClickListener(this);

        mRecyclerNear = (RecyclerView) findViewById(R.id.activity_kd_project_confirm_recycler_near);
        // Each RecyclerView needs its own LayoutManager instance, because one manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerNear.setLayoutManager(manager);
        mAdapterNear = new KdProjectPicsAdapter(this,im1);
        mRecyclerNear.setAdapter(mAdapterNear);

        mRecyclerFar = (RecyclerView) findViewById(R.id.activity_kd_project_confirm_recycler_far);
        LinearLayoutManager manager1 = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerFar.setLayoutManager(manager1);
        mAdapterFar = new KdProjectPicsAdapter(this,im2);
        mRecyclerFar.setAdapter(mAdapterFar);

    }

    private void initEvent(){

        // The type and dx extras must be non-null, since equals and the switch below dereference
        // them. Any type other than "add" takes the edit branch here, and for an edit the dqzt row
        // keeps the visibility set in the layout.
        if(type.equals("add")){

            if (dx.equals(KdProjectAddActivity.FLAG_POINT)){
                //点状态显示地区状态，线状态隐藏地区状态
                mLayoutDqzt.setVisibility(View.VISIBLE);

            }else {
                mLayoutDqzt.setVisibility(View.GONE);

            }

        }else {
            //类型为edit
            mLayoutCable.setVisibility(View.GONE);
        }

        // The switch runs after the add/edit branch and can hide more rows. For example, an add of
        // a line hides dqzt above and then hides the cable, number and count rows in
        // showLineViews. An unknown dx hides every optional row except dqzt.
        switch (dx){
            case KdProjectAddActivity.FLAG_POINT://点为0

                showPointViews();

                break;
            case KdProjectAddActivity.FLAG_LINE:
                showLineViews();
                break;
            default:
                mLayoutCable.setVisibility(View.GONE);
                mLayoutNumber.setVisibility(View.GONE);
                mLayoutCount.setVisibility(View.GONE);
                mLayoutContact.setVisibility(View.GONE);
                mLayoutReserved.setVisibility(View.GONE);
                mLayoutYljm.setVisibility(View.GONE);
                break;
        }


        // These texts are set whatever the visibility, so rows that are hidden still hold values.
        // The contact, reserved and yljm texts are set only in showLineViews.
        mTextLocal.setText(name);
        mTextCable.setText(lx);
        mTextNumber.setText(fid);
        mTextCount.setText(rjs);
        mTextRemark.setText(ms);
        mTextDqzt.setText(dqzt);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_kd_project_confirm_btn_submit:
                // A type other than "add" or "edit" makes submit do nothing.
                switch (type){
                    case "add"://添加

                        // An add sends the path of every picture in both lists, in display order.
                        ArrayList<String> im1s = new ArrayList<>();
                        for(PicsBean bean : im1){
                            im1s.add(bean.getPic());
                        }
                        ArrayList<String> im2s = new ArrayList<>();
                        for (PicsBean bean : im2){
                            im2s.add(bean.getPic());
                        }

                        kd_dw_add(name, ms, lb, lx, fid, lo, la, sfjtb, sfylgl, yljm, rjs, dqzt, im1s, im2s);

                        break;
                    case "edit":
                        ArrayList<String> im1s2 = new ArrayList<>();
                        for (PicsBean bean : im1){
                            // Only pictures with flag 0 are uploaded. Pictures with any other flag
                            // already exist on the server and are skipped here, while the ones the
                            // user removed are handled through delIdsList.
                            if (bean.getFlag() == 0){
                                //如果图片为新添加图片则为其创建操作
                                im1s2.add(bean.getPic());
                            }
                        }

                        ArrayList<String> im2s2 = new ArrayList<>();
                        for (PicsBean bean : im2){
                            if (bean.getFlag() == 0){
                                //如果图片为新添加图片则为其创建操作
                                im2s2.add(bean.getPic());
                            }
                        }


                        // A non-empty remark is wrapped as "{ text } " before sending, so "abc"
                        // becomes "{ abc } ". An empty remark is sent unchanged. The field itself
                        // is left as typed, so a second submit after a failure sends the same text.
                        String remark = ms;
                        if (!TextUtils.isEmpty(ms)){
                            remark = "{ "+ ms + " } ";
                        }
                        // The id is sent as a decimal string. The arguments are positional: the
                        // wrapped remark fills the third slot and dqzt fills the fourth.
                        kd_dw_edit3(id + "",rjs,remark,dqzt,fid,lx,im1s2,im2s2);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.activity_kd_project_confirm_btn_cancel:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 调用网络请求，用来保存数据，仅用在添加（增加）
     */
    private void kd_dw_add(String dwmc,String ms,String dwlb,String ldlx, String ldfj
            ,double lo,double la,boolean sfjxq,boolean sfylg,String yljm,String rjs,String dqzt,ArrayList<String> im1
            ,ArrayList<String> im2){
        // When offline, only a toast is shown; no request is made and the submit button stays
        // enabled.
        if (NetUtils.isConnected(getApplicationContext())){
            mProbar.setVisibility(View.VISIBLE);
            // The button stays disabled while the request is in flight, so a second tap cannot
            // send a duplicate. Only onError enables it again.
            mBtnSubmit.setEnabled(false);
            // Booleans are sent as "1" or "0", and coordinates are sent by string concatenation.
            // For example, lo 116.4 becomes "116.4", and a missing extra becomes "0.0".
            Globle_Kd.kd_dw_add(getApplicationContext(), dwmc, ms, dwlb, ldlx, ldfj, lo + "", la + "", sfjxq ? "1":"0", sfylg ? "1":"0", yljm, rjs, dqzt, im1, im2, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String data, Object object) {
                    // Callback work is posted to the UI thread because it touches views, shows
                    // toasts and finishes the activity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The event uses the lb, la and lo fields, which are the same values
                            // passed in as dwlb and the coordinates.
                            EventBus.getDefault().post(new UpdateKdProjectEvent(lb,la,lo));
                            ToastUtils.showToast(getApplicationContext(),data);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Re-enabling the button and hiding the progress bar lets the user
                            // retry with the same data.
                            mBtnSubmit.setEnabled(true);
                            mProbar.setVisibility(View.GONE);
                            ToastUtils.showToast(getApplicationContext(),msg);
                        }
                    });
                }
            });

        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * The parameter names do not line up with the caller's values; for example, dqzt receives the
     * remark and dqlx receives the dqzt value. The values are forwarded in the same order they are
     * received.
     */
    private void kd_dw_edit3(String kd_dw_id,String rjs,String dqzt,String dqlx,String ldfj,String ldlx
            ,ArrayList<String> im1,ArrayList<String> im2){
        if (NetUtils.isConnected(getApplicationContext())){
            mProbar.setVisibility(View.VISIBLE);
            mBtnSubmit.setEnabled(false);

            Globle_Kd.kd_dw_edit3(getApplicationContext(), kd_dw_id, rjs, dqzt, dqlx, ldfj, ldlx, im1, im2, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String data, Object object) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(),data);
                            // Deletion of removed pictures is chained after the edit succeeds, so
                            // the event and finish happen only after that second request returns.
                            // With no deletions, the screen closes straight away.
                            if (delIdsList.size()>0){
                                //从线路看点成端集合，获取已删除的图片id集合，发送网络请求
                                kd_user_upload_del(getDelIdsString());
                            }else {
                                EventBus.getDefault().post(new UpdateKdProjectEvent(lb,la,lo));
                                finish();
                            }
                        }
                    });

                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.setVisibility(View.GONE);
                            mBtnSubmit.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(),msg);
                        }
                    });

                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Sends the comma-joined ids of deleted pictures. On failure it only shows a toast, and the
     * activity stays open.
     */
    private void kd_user_upload_del(String ids){
        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Kd.kd_user_upload_del(getApplicationContext(), ids, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String data, Object object) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The same event as when nothing was deleted, with the category and
                            // coordinates of the saved entry.
                            EventBus.getDefault().post(new UpdateKdProjectEvent(lb,la,lo));
                            finish();
                        }
                    });

                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(),msg);
                        }
                    });

                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }


    }


    /**
     * 显示点状态的视图
     */
    private void showPointViews(){
        // Only the rows listed here change; the cable and count rows keep whatever visibility they
        // already had, including the edit branch hiding cable.
        mLayoutContact.setVisibility(View.GONE);
        mLayoutReserved.setVisibility(View.GONE);
        mLayoutYljm.setVisibility(View.GONE);
        mLayoutNumber.setVisibility(View.VISIBLE);
    }

    /**
     * 显示线状态的视图
     */
    private void showLineViews(){
        mLayoutCable.setVisibility(View.GONE);
        mLayoutNumber.setVisibility(View.GONE);
        mLayoutCount.setVisibility(View.GONE);

        // Booleans are shown as 是 or 否, meaning yes or no.
        mTextContact.setText(sfjtb ? "是" : "否");
        mTextReserved.setText(sfylgl ? "是" : "否");
        mTextYljm.setText(yljm);//设置是否预留，如果为是则显示预留管路芯数
        // When sfylgl is true, the yljm row keeps its layout visibility and shows the yljm text,
        // which may be null and then shows blank.
        if (!sfylgl){
            //判断是否预留，否则隐藏预留管芯数
            mLayoutYljm.setVisibility(View.GONE);
        }

    }

    /**
     * Joins the ids with commas and drops the trailing one. For example, [3, 7, 12] builds
     * "3,7,12," and returns "3,7,12". An empty list would make substring(0, -1) throw, so this is
     * called only when delIdsList is non-empty.
     */
    private String getDelIdsString(){
        StringBuilder builder = new StringBuilder();
        for (Integer delId : delIdsList){
            builder.append(delId).append(",");
        }
        return builder.substring(0,builder.length()-1);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent.onResume call here and the onPause call below must stay paired, so the
        // analytics session covers exactly the time this screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, which stops EventBus from
        // holding a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * This receives this activity's own UpdateKdProjectEvent posts on the main thread and ignores
     * them. Its presence is what lets register succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateKdProjectEvent event){

    }
}
