/*
 * Shows the user's resume: it loads the whole resume from the qzz_info service, fills the header
 * text views and the work and education lists, and opens an editor screen for each section.
 * Editors are started with startActivityForResult. When the personal, intention, work or education
 * editor returns RESULT_OK, the screen reloads everything through qzz_info. The self-evaluation
 * text instead comes back in the result and is posted alone through qzz_add. mBean and the two
 * lists are shared state: the load callback replaces them, and the click handlers read them to
 * pass current values to the editors.
 */
package org.linphone.activity.rcw.cv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.linphone.activity.rcw.RcwEditContentActivity;
import org.linphone.adapter.rcw.RcwGzjyAdapter;
import org.linphone.adapter.rcw.RcwJyjlAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.rcw.RcwFindBean;
import org.linphone.beans.rcw.RcwGzjyBean;
import org.linphone.beans.rcw.RcwJyjlBean;
import org.linphone.beans.rcw.RcwQzzBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DateUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 功能：个人中心--简历
 */

public class RcwCVActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes are distinct so onActivityResult can tell which editor returned. REQUEST_QZYX
     * pairs with RcwJobIntensionActivity, which sets RESULT_OK after any saved change.
     */
    private static final int REQUEST_PERSON = 0X331;
    private static final int REQUEST_QZYX = 0X332; // 求职意向
    private static final int REQUEST_GZJY = 0X333;
    private static final int REQUEST_JYJL = 0X335;
    private static final int REQUEST_ZWPJ = 0X337;

    private ProbarDialog mProbarDialog;
    private TextView mTextName, mTextSex, mTextNl, mTextGzjy, mTextCity, mTextPhone, mTextEmail;
    private TextView mTextZwpj, mTextGkcd, mTextQwyx, mTextQwgzqy, mTextGzlx, mTextHylb;
    private ImageView mBtnPersonInfo;
    private TextView mBtnQzyx, mBtnGzjl, mBtnJyjl;
    private ImageView mBtnZwpj;
    private RecyclerView mRvGzjy, mRvJyjl;
    private RcwGzjyAdapter mAdapterGzjy;
    private RcwJyjlAdapter mAdapterJyjl;
    /**
     * The adapters are built on these same list objects. The lists are therefore cleared and
     * refilled in place, never reassigned, so the adapters keep showing the current rows.
     */
    private List<RcwGzjyBean> mGzjyList = new ArrayList<>();
    private List<RcwJyjlBean> mJyjlList = new ArrayList<>();

    /**
     * Resume header returned by qzz_info. It stays null until the first successful load, so the
     * qzyx click handler, which dereferences it, does nothing if tapped before the load completes
     * or after a failed load.
     */
    private RcwFindBean mBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initEvent, because the load started there writes into the views
        // and adapters that initView creates.
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("我的简历");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_cv;
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        // Tapping outside only hides the spinner. The request keeps running, and its callback
        // still updates the screen.
        mProbarDialog.setCanceledOnTouchOutside(true);

        mTextName = (TextView) findViewById(R.id.activity_rcw_cv_text_name);
        mTextSex = (TextView) findViewById(R.id.activity_rcw_cv_text_sex);
        mTextNl = (TextView) findViewById(R.id.activity_rcw_cv_text_nl);
        mTextGzjy = (TextView) findViewById(R.id.activity_rcw_cv_text_gzjy);
        mTextCity = (TextView) findViewById(R.id.activity_rcw_cv_text_city);
        mTextPhone = (TextView) findViewById(R.id.activity_rcw_cv_text_phone);
        mTextEmail = (TextView) findViewById(R.id.activity_rcw_cv_text_email);
        mTextZwpj = (TextView) findViewById(R.id.activity_rcw_cv_text_zwpj);
        mTextGkcd = (TextView) findViewById(R.id.activity_rcw_cv_text_gkcd);
        mTextQwyx = (TextView) findViewById(R.id.activity_rcw_cv_text_qwyx);
        mTextQwgzqy = (TextView) findViewById(R.id.activity_rcw_cv_text_qwgzqy);
        mTextGzlx = (TextView) findViewById(R.id.activity_rcw_cv_text_gzlx);
        mTextHylb = (TextView) findViewById(R.id.activity_rcw_cv_text_hylb);

        mBtnPersonInfo = (ImageView) findViewById(R.id.activity_rcw_cv_btn_person_info);
        mBtnPersonInfo.setOnClickListener(this);
        mBtnQzyx = (TextView) findViewById(R.id.activity_rcw_cv_btn_qzyx);
        mBtnQzyx.setOnClickListener(this);
        mBtnGzjl = (TextView) findViewById(R.id.activity_rcw_cv_btn_gzjl);
        mBtnGzjl.setOnClickListener(this);
        mBtnJyjl = (TextView) findViewById(R.id.activity_rcw_cv_btn_jyjl);
        mBtnJyjl.setOnClickListener(this);
        mBtnZwpj = (ImageView) findViewById(R.id.activity_rcw_cv_btn_zwpj);
        mBtnZwpj.setOnClickListener(this);

        // 工作经验
        mRvGzjy = (RecyclerView) findViewById(R.id.activity_rcw_vc_recycler_gzjy);
        // Returning false from canScrollVertically stops the list from handling vertical scroll
        // gestures itself.
        LinearLayoutManager gzjyLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvGzjy.setLayoutManager(gzjyLayoutManager);
        mAdapterGzjy = new RcwGzjyAdapter(mGzjyList, true);
        mRvGzjy.setAdapter(mAdapterGzjy);
        // Tapping a child view of a row opens the editor with that row's bean, so an existing
        // entry is edited. The cast requires the bean class to be Parcelable.
        mAdapterGzjy.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(RcwCVActivity.this, CVGzjyActivity.class);
                intent.putExtra("bean", (Parcelable) mGzjyList.get(position));
                startActivityForResult(intent, REQUEST_GZJY);
            }
        });

        // 教育经历
        mRvJyjl = (RecyclerView) findViewById(R.id.activity_rcw_vc_recycler_jyjl);
        LinearLayoutManager jyjlLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvJyjl.setLayoutManager(jyjlLayoutManager);
        mAdapterJyjl = new RcwJyjlAdapter(mJyjlList, true);
        mRvJyjl.setAdapter(mAdapterJyjl);
        // Same as the work list: a row tap opens the education editor with that row's bean.
        mAdapterJyjl.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(RcwCVActivity.this, CVJyjlActivity.class);
                intent.putExtra("bean", (Parcelable) mJyjlList.get(position));
                startActivityForResult(intent, REQUEST_JYJL);
            }
        });
    }

    @Override
    public void initEvent() {
        qzz_info();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_rcw_cv_btn_zwpj:
                // 自我评价
                Intent intentZwpj = new Intent(this, RcwEditContentActivity.class);
                intentZwpj.putExtra("title", "自我评价");
                intentZwpj.putExtra("content", mTextZwpj.getText().toString());
                startActivityForResult(intentZwpj, REQUEST_ZWPJ);
                break;
            case R.id.activity_rcw_cv_btn_person_info:
                // 我的资料
                Intent intent = new Intent(this, CVPersonInfoActivity.class);
                // mBean is passed as last loaded, so it is null before the first successful load.
                intent.putExtra("bean", mBean);
                startActivityForResult(intent, REQUEST_PERSON);
                break;
            case R.id.activity_rcw_cv_btn_gzjl:
                // 工作经验
                startActivityForResult(new Intent(this, CVGzjyActivity.class), REQUEST_GZJY);
                break;
            case R.id.activity_rcw_cv_btn_jyjl:
                // 教育经历
                startActivityForResult(new Intent(this, CVJyjlActivity.class), REQUEST_JYJL);
                break;
            case R.id.activity_rcw_cv_btn_qzyx:
                // 求职意向
                if (mBean == null) {
                    break;
                }
                // The seven intention fields go as separate string extras, and
                // RcwJobIntensionActivity reads them under the same keys.
                Intent intentQzyx = new Intent(this, RcwJobIntensionActivity.class);
                intentQzyx.putExtra("gkcd", mBean.getGkcd());
                intentQzyx.putExtra("qzgw", mBean.getQzgw());
                intentQzyx.putExtra("hylb", mBean.getHylb());
                intentQzyx.putExtra("qwgzqy", mBean.getQwgzqy());
                intentQzyx.putExtra("qwxz1", mBean.getQwxz1());
                intentQzyx.putExtra("qwxz2", mBean.getQwxz2());
                intentQzyx.putExtra("gzlx", mBean.getGzlx());
                startActivityForResult(intentQzyx, REQUEST_QZYX);
                break;
        }
    }

    /**
     * 查看我的简历
     */
    private void qzz_info() {
        // When offline, only a toast is shown and nothing is loaded or reset. Otherwise the
        // spinner stays up until a callback dismisses it.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            // The callbacks post their work through runOnUiThread because they may arrive off the
            // UI thread, and every view update happens inside those Runnables.
            Globle_Rcw.qzz_info(getApplicationContext(), new NormalDataCallbackListener<RcwQzzBean>() {
                @Override
                public void onSuccess(String msg, RcwQzzBean bean) {
                    // A null result leaves the screen as it was.
                    if (bean == null) {
                        return;
                    }
                    // The lists are changed on the UI thread, inside the Runnable, together with
                    // the adapters' notify.
                    mBean = bean.getQzz();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mGzjyList.clear();
                            mGzjyList.addAll(bean.getGzjy());
                            mJyjlList.clear();
                            mJyjlList.addAll(bean.getJyjl());
                            mProbarDialog.dismiss();
                            showText(mTextName, mBean.getXm());
                            if(!TextUtils.isEmpty(mBean.getXb())) {
                                // Only the exact value "男" maps to 先生. Any other non-empty value
                                // shows 女士, and an empty value clears the label.
                                if(mBean.getXb().equals("男")) {
                                    mTextSex.setText("先生");
                                } else {
                                    mTextSex.setText("女士");
                                }
                            } else {
                                mTextSex.setText("");
                            }
                            // The birth month is parsed as "yyyy-MM", for example "1990-05". A
                            // missing or malformed value throws, is caught here, and leaves the
                            // age label as it was.
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
                                Date date = sdf.parse(mBean.getCsny());
                                mTextNl.setText(DateUtils.getAge(date) +"岁");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String gzjy = mBean.getGzjy();
                            // For example, "3" shows 工作3年. An empty value leaves the label
                            // unchanged.
                            if(!TextUtils.isEmpty(gzjy)) {
                                mTextGzjy.setText("工作" + gzjy +"年");
                            }
                            // The fixed prefix makes the argument non-empty, so this label is
                            // overwritten on every load, unlike the fields passed bare.
                            showText(mTextCity, "籍贯:" + mBean.getJg());
                            showText(mTextPhone, mBean.getLxdh());
                            showText(mTextEmail, mBean.getDzyj());
                            showText(mTextGkcd, mBean.getGkcd());
                            // The salary range shows as min-max: 3000 and 5000 give
                            // "3000-5000元/月". The fixed text makes the argument non-empty, so the
                            // label is always set.
                            showText(mTextQwyx, mBean.getQwxz1() + "-" + mBean.getQwxz2() + "元/月");
                            showText(mTextQwgzqy, mBean.getQwgzqy());
                            showText(mTextGzlx, mBean.getGzlx());
                            showText(mTextHylb, mBean.getHylb());

                            showText(mTextZwpj, mBean.getZwpj());

                            // Both adapters are notified only after both lists are refilled, so
                            // each redraws from complete data.
                            mAdapterGzjy.notifyDataSetChanged();
                            mAdapterJyjl.notifyDataSetChanged();
                        }
                    });
                }
                @Override
                public void onError(String msg) {
                    // A failed load shows the server message and closes the screen, instead of
                    // leaving an unloaded resume open.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                            finish();
                        }
                    });

                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 提交简历字段
     */
    private void qzz_add(Map<String, String> params) {
        // Only the given fields are posted. The server message is toasted on both success and
        // failure, and no reload follows, so the screen keeps whatever was set locally before the
        // call.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Rcw.qzz_add(getApplicationContext(), params, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mProbarDialog != null) {
                                mProbarDialog.dismiss();
                            }
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mProbarDialog != null) {
                                mProbarDialog.dismiss();
                            }
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Null or empty strings are skipped instead of clearing the view, so on a reload a field that
     * became empty keeps its previous text.
     */
    private void showText(TextView textView, String str) {
        if(!TextUtils.isEmpty(str)) {
            textView.setText(str);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor changes nothing. Only RESULT_OK leads to a reload or a save.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                // For these four editors the screen ignores the result data and fetches the whole
                // resume again to show the change.
                case REQUEST_PERSON:
                    // 个人资料
                    qzz_info();
                    break;
                case REQUEST_QZYX:
                    // 求职意向
                    qzz_info();
                    break;
                case REQUEST_GZJY:
                    // 工作经验
                    qzz_info();
                    break;
                case REQUEST_JYJL:
                    // 教育经历
                    qzz_info();
                    break;
                case REQUEST_ZWPJ:
                    // 自我评价
                    if(data != null) {
                        String content = data.getStringExtra("content");
                        mTextZwpj.setText(content);

                        Map<String, String> map = new HashMap<>();
                        map.put("zwpj", content);
                        qzz_add(map);
                    }
                    break;
            }
        }
    }
}
