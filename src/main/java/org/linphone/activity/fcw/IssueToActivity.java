/*
 * Collects the listing details handed over in Intent extras, lets the user fill in description,
 * contact name and phone, and toggle configuration labels, then submits a new or edited sale or
 * rental listing through Globle_Fcw. On open it requests the bonus-point and tg details with jgjf;
 * a failure there disables the submit button and closes the screen. A new listing goes fyfbadd,
 * then fyfbupload when photos exist; an edit goes fyedit, then delimg for removed image ids, then
 * fyfbupload for new photos. Each chain ends by dismissing the shared progress dialog and
 * finishing with RESULT_OK, and callback work that touches views runs through runOnUiThread.
 */
package org.linphone.activity.fcw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw.UserFangYuanBean;
import org.linphone.inteface.FangYuanPeizhiGloble;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 *  新增/编辑 房源  出租出售
 */

public class IssueToActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values from the earlier screen that are forwarded unchanged to the add or edit call; fypz is
     * the comma-separated list of every available configuration label, which initFypz turns into
     * buttons.
     */
    private String mCity,lb,lx,fw="",xiaoqu="",ld="",fh="",hx="",zlc="",lc,mj,jg,jgdw,zhb,fypz,ckjf;
    /**
     * Buttons in row order; each tag holds a Boolean selection flag that getFangYuanPeizhi reads.
     */
    private ArrayList<Button> fypz_Buttons;
    private UserFangYuanBean mFyBean=null;//编辑时的房源实体
    /**
     * Image ids to remove, read from the "delImgIds" extra only in edit mode and consumed by
     * edFangYuan.
     */
    private ArrayList<String> delImgIdsList;
    /**
     * Base64 photo strings from the "strbaser64" extra, uploaded after the listing itself is
     * saved.
     */
    private ArrayList<String> photoList;
    private ProbarDialog mProbarDialog;
    private RadioGroup mRadioGroup;
    private RadioButton mRbNo;
    private LinearLayout mLayoutTg;
    private TextView mTextTg,mTextPromtTg,mTextJf,mTextThanks,mTextPromptJfname,mTextPromptJfms;
    private EditText mEditFyjs,mEditLxr,mEditPhone;
    private Button mBtnSubmit;

    /**
     * initView must run before initData, because initData writes into and disables views that
     * initView looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("发布房源");
        initView();
        initData(getIntent());
        initEvent();
    }

    /**
     * Reads every extra, builds the configuration buttons, fills in the saved data when editing,
     * and finally requests the bonus details.
     */
    private void initData(Intent intent) {
        //get pre data
        mCity= intent.getStringExtra("city");
        lb= intent.getStringExtra("lb");
        lx= intent.getStringExtra("lx");
        fw= intent.getStringExtra("fw");
        xiaoqu= intent.getStringExtra("xiaoqu");
        ld= intent.getStringExtra("ld");
        fh= intent.getStringExtra("fh");
        hx= intent.getStringExtra("hx");
        zlc= intent.getStringExtra("zlc");
        lc= intent.getStringExtra("lc");
        mj= intent.getStringExtra("mj");
        jg= intent.getStringExtra("jg");
        jgdw= intent.getStringExtra("jgdw");
        zhb= intent.getStringExtra("zhb");
        fypz= intent.getStringExtra("fypz");
        ckjf= intent.getStringExtra("ckjf");
        photoList= intent.getStringArrayListExtra("strbaser64");
        // Only lb equal to "cs" gives the sale title; any other value, null included, gives the
        // rental title.
        if (lb!=null&&lb.equals("cs")){
            getToolBar().setTitle("发布出售房源");
        }else{
            getToolBar().setTitle("发布出租房源");
        }
        // The phone defaults to the username; in edit mode paddingData overwrites it with the
        // saved phone.
        mEditPhone.setText(getUsername());
        mFyBean=(UserFangYuanBean)intent.getParcelableExtra("com.example.linphone.beans.fcw.UserFangYuanBean");//编辑用户房源传递过来的房源实体
        //init fypz
        initFypz();
        if (mFyBean!=null){
            delImgIdsList= intent.getStringArrayListExtra("delImgIds");
            paddingData(mFyBean);//编辑请求过来的，进行数据填充
            // Any status other than "待审" keeps the text fields read-only; initFypzEvent also
            // leaves the configuration buttons without listeners in that case.
            if (!mFyBean.getZt().equals("待审")){//非待审状态不能编辑
                mEditFyjs.setEnabled(false);
                mEditLxr.setEnabled(false);
                mEditPhone.setEnabled(false);
            }
        }
        //请求价格加分数据
        jgjf(lb,jg,hx,fw);
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mEditFyjs =  findViewById(R.id.add_fy_cz_ed_tuijianliyou);
        mEditLxr = findViewById(R.id.add_fy_cz_ed_lianxiren);
        mEditPhone = findViewById(R.id.activity_issue_to_edit_phone);
        mBtnSubmit=findViewById(R.id.activity_issue_to_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mTextJf=findViewById(R.id.activity_issue_to_text_jf);
        mTextPromptJfname=findViewById(R.id.activity_issue_to_text_jfname);
        mTextPromptJfms=findViewById(R.id.activity_issue_to_text_jfms);
        mLayoutTg=findViewById(R.id.activity_issue_to_layout_tg);
        mTextTg=findViewById(R.id.activity_issue_to_text_tg);
        mTextPromtTg=findViewById(R.id.activity_issue_to_text_prompt_tg);
        mTextThanks=findViewById(R.id.activity_issue_to_text_prompt_thanks);
        mRadioGroup= findViewById(R.id.activity_issue_to_rg);
        // Stores the chosen tg text; the thanks line appears only for the "yes" button and shows
        // mStrThanks from jgjf.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.activity_issue_to_rb_no:
                        tg="不需要";
                        mTextThanks.setVisibility(View.GONE);
                        break;
                    case R.id.activity_issue_to_rb_yes:
                        tg="需要";
                        mTextThanks.setVisibility(View.VISIBLE);
                        mTextThanks.setText(mStrThanks);
                        break;
                }
                Logger.v("托管:"+tg);
            }
        });
        mRbNo=findViewById(R.id.activity_issue_to_rb_no);
        // The listener is attached first, so checking "no" here fires it and tg starts as "不需要"
        // with the thanks line hidden.
        mRbNo.setChecked(true);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_issue_to;
    }

    @Override
    public void initEvent() {

    }

    /**
     * Only the submit button registers this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_issue_to_btn_submit:
                onFaBu();
                break;
        }
    }

    /**
     * Set from the jgjf response ("tg" equal to "1"); while false an empty tg is sent whatever the
     * radio choice is.
     */
    private boolean isTg=false;
    private String tg="";
    /**
     * Text from the "tgfy" field; stays empty until jgjf succeeds.
     */
    private String mStrThanks="";
    private String imageId="";
    private String imageFileName="";

    /**
     * 发布房源前的预检查工作
     */
    public void onFaBu() {
        // The contact name and phone must be non-empty; the description may be empty.
        String edfyjs = mEditFyjs.getText().toString();
        String edlxr = mEditLxr.getText().toString();
        String edphone = mEditPhone.getText().toString();
        if (edlxr.equals("")){
            ToastUtils.showToast(getApplicationContext(),"请填写联系人");
            return;
        }
        if (edphone.equals("")){
            ToastUtils.showToast(getApplicationContext(),"请填写联系电话");
            return;
        }
        // This local shadows the field: the field lists all labels, while this holds only the
        // selected ones joined by "/".
        String fypz = getFangYuanPeizhi(fypz_Buttons);
        // A new listing gets a freshly generated image id; an edit keeps the bean's existing one.
        if (mFyBean==null){//新增房源
            imageId=shengChengImageId();
        }else{
            imageId=mFyBean.getImgid();
        }
        // The bonus value is taken as displayed by jgjf; it is sent only for a new listing, the
        // edit call has no such argument.
        String jf = mTextJf.getText().toString();
        if (mFyBean==null)
        addFangYuan(mCity, lb, lx, getUsername(), fw, xiaoqu, ld, fh, hx, zlc, lc, mj, jg, jgdw, zhb, "",
                edlxr, edphone, edfyjs, "", "", imageId, "", fypz, "", jf, isTg ?tg:"");
        else edFangYuan(String.valueOf(mFyBean.getId()), lb, lx, getUsername(), fw, xiaoqu, ld, fh, hx, zlc, lc, mj, jg, jgdw, zhb, "",
                edlxr, edphone, edfyjs, "", "", mFyBean.getImgid(), "", fypz, "", isTg ? tg : "");
    }

    /**
     * 　新增房源基本信息
     * @param city　地区
     * @param leibie　类别
     */
    private void addFangYuan(String city, String leibie, String louceng, String faburen, String xiaoquming,
                            String jiedao, String loudong, String fanghao, String huxing, String zongshu,
                            String mianji, String zongjia, String dwzhjg, String danjia, String tingchewei,
                            String leixing, String lianxiren, String phone, String beizhu, String xingming,
                            String baoteCurrentTime, String imgid, String date_createString, String fypz,
                            String openid, String jf, String tg) {
        // The progress dialog stays up through the photo upload and is dismissed by whichever
        // callback ends the chain.
        if (NetUtils.isConnected(getApplicationContext())){
            mProbarDialog.show();
            Globle_Fcw.fyfbadd(getApplicationContext(), city, leibie, louceng, faburen, xiaoquming, jiedao, loudong, fanghao, huxing,
                    zongshu, mianji, zongjia, dwzhjg, danjia, tingchewei, leixing, lianxiren, phone, beizhu, xingming, baoteCurrentTime,
                    imgid, date_createString, fypz, openid, jf, tg, new NormalDataCallbackListener<String>() {
                        @Override
                        public void onSuccess(String message, String bean) {
                            // The bean returned by the server is used as the listing id for the
                            // upload; with no photos the activity finishes right away with the
                            // server message.
                            if (photoList!=null&&photoList.size()>0){//有图片上传
                                fyfbupload(leibie,bean,photoList);
                            }else{//没有图片上传
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProbarDialog.dismiss();
                                        ToastUtils.showToast(getApplicationContext(),message);
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProbarDialog.dismiss();
                                    showErrorDialog(message);
                                }
                            });
                        }

                    });
        }else{
            // When offline, only a toast is shown; the dialog never opens and the screen stays.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 　编辑房源基本信息
     * @param id　房源id
     * @param leibie　类别
     */
    private void edFangYuan(String id, String leibie, String louceng, String faburen, String xiaoquming,
                             String jiedao, String loudong, String fanghao, String huxing, String zongshu,
                             String mianji, String zongjia, String dwzhjg, String danjia, String tingchewei,
                             String leixing, String lianxiren, String phone, String beizhu, String xingming,
                             String baoteCurrentTime, String imgid, String date_createString, String fypz,
                             String openid, String tg) {
        // On success the chain continues to image deletion, photo upload, or an immediate finish,
        // depending on the two lists.
        if (NetUtils.isConnected(getApplicationContext())){
            mProbarDialog.show();
            Globle_Fcw.fyedit(getApplicationContext(), id, leibie, louceng, faburen, xiaoquming, jiedao, loudong
                    , fanghao, huxing, zongshu, mianji, zongjia, dwzhjg, danjia, tingchewei, leixing, lianxiren,
                    phone, beizhu, xingming, baoteCurrentTime, imgid, date_createString, fypz, openid, tg, new NormalDataCallbackListener<Object>() {
                        @Override
                        public void onSuccess(String message, Object bean) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // When deletions exist, delimg runs first and then uploads any
                                    // new photos.
                                    if (delImgIdsList.size()>0){//需要删除
                                        delimg(getImgIds(delImgIdsList));
                                    }else if(delImgIdsList.size()==0&&photoList.size()>0){//不删除新增
                                        fyfbupload(leibie,String.valueOf(mFyBean.getId()),photoList);
                                    }else{
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mProbarDialog.dismiss();
                                                ToastUtils.showToast(getApplicationContext(),message);
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        });
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProbarDialog.dismiss();
                                    showErrorDialog(message);
                                }
                            });
                        }
                    });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Receives the ids joined by getImgIds, for example "12.34" for ids 12 and 34.
     */
    private void delimg(String imgId){
        if(NetUtils.isConnected(getApplicationContext())){
            Globle_Fcw.delimg(getApplicationContext(), imgId, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The edit is already saved at this point, so with no new photos it
                            // finishes with a fixed "编辑成功" message.
                            if (photoList.size()>0){//如果有新增的图片则上传
                                fyfbupload(lb,String.valueOf(mFyBean.getId()),photoList);
                            }else{//没有则直接结束本次编辑
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProbarDialog.dismiss();
                                        ToastUtils.showToast(getApplicationContext(),"编辑成功");
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    // On failure the dialog closes and a toast is shown, but the activity stays
                    // open rather than finishing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(),message);
                        }
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 上传房源图片
     * @param leibie　类别
     * @param id	房源id
     */
    private void fyfbupload(String leibie,String id,ArrayList<String>photoBase64List){
        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Fcw.fyfbupload(getApplicationContext(), leibie,id, photoBase64List, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(),message);
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
                @Override
                public void onError(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            showErrorDialog(message);
                        }
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     *  获取价格加分和托管信息
     * @param leibie 类别
     * @param jiage 价格
     * @param huxing 户型
     */
    private void jgjf(String leibie, String jiage, String huxing, String mianji) {
        if (NetUtils.isConnected(getApplicationContext())){
            mProbarDialog.show();
            Globle_Fcw.jgjf(getApplicationContext(), leibie, jiage, huxing, mianji, new NormalDataCallbackListener<JSONObject>() {
                @Override
                public void onSuccess(String message, JSONObject bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mBtnSubmit.setEnabled(true);
                            try {
                                // "jf", "jfname", "jfms" and "tg" are required; a missing key
                                // throws, and the catch skips every remaining update, leaving the
                                // tg layout as it was.
                                String jf = bean.getString("jf");
                                String jfname = bean.getString("jfname")+":";
                                String jfms = bean.getString("jfms");
                                mTextPromptJfname.setText(jfname);
                                mTextPromptJfms.setText(jfms);
                                mTextJf.setText(jf);
                                String tg = bean.getString("tg");
                                isTg=tg.equals("1")?true:false;
                                if (isTg){//可能有托管需要
                                    mLayoutTg.setVisibility(View.VISIBLE);
                                    mTextTg.setText(bean.getString("tgname"));
                                    mStrThanks=bean.getString("tgfy");
                                    JSONArray jsonArray = bean.getJSONArray("tgms");
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Joins the tgms lines with CRLF, for example
                                        // ["a","b","c"] becomes "a\r\nb\r\nc"; an empty array
                                        // gives an empty prompt.
                                        if (i==jsonArray.length()-1){//最后一个不需要换行
                                            stringBuilder.append(jsonArray.getString(i));
                                        }else{
                                            stringBuilder.append(jsonArray.getString(i));
                                            stringBuilder.append("\r\n");
                                        }
                                    }
                                    mTextPromtTg.setText(stringBuilder.toString());
                                }else{
                                    mLayoutTg.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mBtnSubmit.setEnabled(false);
                            ToastUtils.showToast(getApplicationContext(),message);
                            finish();
                        }
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 添加房源信息配置，每行四个按钮
     */
    public void initFypz() {
        if (fypz_Buttons==null){
            fypz_Buttons=new ArrayList<>();
        }
        String[] fyStrings = fypz.split("\\,");
        LinearLayout linearLayout_father= findViewById(R.id.activity_add__fy_czcs_to_buttonlin);
        //跳入父布局添加相应的线性布局
        for(int row=0;row<fyStrings.length;row++){
            int i=row*4;
            if (i > fyStrings.length)
                break;
            LinearLayout linearLayout5=new LinearLayout(this);
            LinearLayout.LayoutParams params5=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout5.setLayoutParams(params5);
            linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
            boolean isEnd=false;
            for(int j=0;j<4;j++){
                if(j+i>=fyStrings.length){//防止越界和闪退
                    isEnd=true;
                    break;
                }
                Button button=new Button(this);
                // Zero width with equal weights splits a row evenly, so a short last row gets
                // wider buttons; margins are raw pixels while height and padding go through dp2px.
                LinearLayout.LayoutParams params6=new LinearLayout.LayoutParams(0, DimenUtils.dp2px(this,32),0.1f);
                params6.leftMargin=8;
                params6.rightMargin=8;
                params6.topMargin=4;
                params6.bottomMargin=4;
                button.setLayoutParams(params6);
                button.setTextColor(LiTianUtil.getContentColor(this,R.color.colorD));
                button.setText(fyStrings[i+j]);
                button.setBackgroundResource(R.color.colorE);
                button.setGravity(Gravity.CENTER);
                button.setPadding(0, DimenUtils.dp2px(this,2),0,DimenUtils.dp2px(this,2));
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                // Starts unselected; getFangYuanPeizhi casts every tag to boolean, so each button
                // must carry a Boolean tag.
                button.setTag(false);
                linearLayout5.addView(button);//子布局
                fypz_Buttons.add(button);
            }
            linearLayout_father.addView(linearLayout5);//父布局
            if (isEnd)
                break;
        }
        initFypzEvent();
    }
    /**
     * One shared FangYuanPeizhiGloble handles clicks for all buttons; edited listings not in "待审"
     * state get no listeners, so their configuration cannot change.
     */
    public void initFypzEvent() {
        if (mFyBean!=null){//编辑状态
            if (!mFyBean.getZt().equals("待审"))return;
        }
        if (fypz_Buttons==null){//没有设备添加
            return;
        }
        FangYuanPeizhiGloble fangYuanPeizhiGloble = new FangYuanPeizhiGloble(this);
        for(int i=0;i<fypz_Buttons.size();i++){
            fypz_Buttons.get(i).setOnClickListener(fangYuanPeizhiGloble);
        }
    }

    /**
     * 编辑时，初始化数据
     */
    public void paddingData(UserFangYuanBean fangYuanBean){
        FangYuanPeizhiGloble.setFangYuanPeiZhi(fangYuanBean.getFypz(),fypz_Buttons,IssueToActivity.this);
        mEditFyjs.setText(fangYuanBean.getMeno());
        mEditLxr.setText(fangYuanBean.getName());
        mEditPhone.setText(fangYuanBean.getPhone());
    }

    public String shengChengImageId() {
        // The pattern yields 14 digits (2+2+2+4+2+2), and the two random digits 0–9 appended below
        // make a 16-character id.
        SimpleDateFormat formatter = new SimpleDateFormat("MMssmmyyyyHHdd", Locale.getDefault());
        Date curDate = new Date();
        String str = formatter.format(curDate);
        Random rand = new Random();
        int result = rand.nextInt(10);
        str+=result;
        result = rand.nextInt(10);
        str+=result;
        str=str.substring(0,str.length());
        return str;
    }

    /**
     *  拿到标签地中的配置信息
     */
    public String getFangYuanPeizhi(ArrayList<Button> fypz_Buttons){
        StringBuilder sb=new StringBuilder("");
        boolean isfirst=true;//记录第一次
        for(int i=0;i<fypz_Buttons.size();i++){
            boolean selected = (boolean) fypz_Buttons.get(i).getTag();
            if (selected){//选中了
                if (isfirst){//第一次不需要加/
                    sb.append(fypz_Buttons.get(i).getText().toString());
                    isfirst=false;
                }else {
                    sb.append("/");
                    sb.append(fypz_Buttons.get(i).getText().toString());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Joins ids with "." and trims the trailing dot, for example ["12","34"] gives "12.34"; a null
     * or empty list gives an empty string.
     */
    private String getImgIds(ArrayList<String>imgIdsList){
        if (imgIdsList!=null&&imgIdsList.size()>0){
            StringBuilder sb = new StringBuilder();
            for(String item:imgIdsList){
                sb.append(item);
                sb.append(".");
            }
            return sb.substring(0,sb.length()-1);
        }
        return "";
    }
 
    /**
     * 显示错误对话框
     */
    private void showErrorDialog(String info) {
        // A null or empty server message is replaced by a generic "未知错误" text so the dialog never
        // shows empty content.
        if (TextUtils.isEmpty(info)) {
            info = "未知错误";
        }
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("错误")
                .content(info)
                .positiveText("关闭")
                .build();
        dialog.show();
    }

}
