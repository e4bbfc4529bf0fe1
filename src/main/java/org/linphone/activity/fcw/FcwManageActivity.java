/*
 * Shows the signed-in user's avatar and name, plus a points balance, an scb balance and a notice
 * text, and sends taps on its rows and buttons to other screens. Avatar and name come from the
 * local user when the screen is created. The balances and the notice come from a network login
 * call made on every resume. Its callback moves to the UI thread and stores them through
 * paddingUserInfos. The stored balances gate the recharge and scb screens. Publish buttons start
 * screens for a result, and a successful result opens the matching list.
 */
package org.linphone.activity.fcw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import org.linphone.activity.fcw_v2.FcwV2CollectActivity;
import org.linphone.activity.fcw_v2.FcwV2JfRecordActivity;
import org.linphone.activity.fcw_v2.FcwV2PurchasedActivity;
import org.linphone.activity.fcw_v2.FcwV2RechargeActivity;
import org.linphone.activity.fcw_v2.FcwV2ScbActivity;
import org.linphone.activity.fcw_v2.FcwV2ScbRecordActivity;
import org.linphone.activity.fcw_v2.QzqgListActivity;
import org.linphone.activity.fcw_v2.QzqgMineActivity;
import org.linphone.activity.fcw_v2.QzqgPublishActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw.FcwUserBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.ui.niv.NiceImageView;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 管理中心
 */

public class FcwManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Distinct request codes let onActivityResult tell which of the three publish flows returned;
     * their only requirement is to differ from each other.
     */
    public static final int REQUEST_CS = 0x855;
    public static final int REQUEST_CZ = 0x856;
    public static final int REQUEST_QZQG = 0x857;

    private NiceImageView mImgIcon;
    private TextView mTextName;
    private TextView mTextJf;
    private TextView mTextScb;
    private TextView mTextFbsm;

    private RelativeLayout mLayoutMember;
    private RelativeLayout mLayoutZhcz;
    private TextView mBtnCs;
    private TextView mBtnCz;
    private TextView mBtnQzqg;
    private RelativeLayout mLayoutScb;
    private TextView mBtnIssueCs;
    private TextView mBtnIssueCz;
    private TextView mBtnIssueQzqg;
    private RelativeLayout mLayoutCollect;



    private RelativeLayout mLayoutPurchased;
    private RelativeLayout mLayoutScbRecord;
    private RelativeLayout mLayoutJfRecord;


    /**
     * Empty until a refresh succeeds; the recharge and scb taps treat an empty value as not loaded
     * and do nothing.
     */
    private String mDqjf = "";
    private String mScb = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("管理中心");
        
        initView();
        initData();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fcw_manage;
    }

    @Override
    public void initView() {
        // Every view found here that takes a tap gets this activity as its listener, so all taps
        // are handled in the single onClick switch by view id.
        mImgIcon = (NiceImageView) findViewById(R.id.main_fm_im_touxiang);
        mTextName = (TextView) findViewById(R.id.main_fm_im_txt_username);
        mTextJf = (TextView) findViewById(R.id.main_fm_im_bt_dqjf);

        mTextScb = (TextView) findViewById(R.id.activity_fcw_manage_text_scb);
        mTextFbsm = (TextView) findViewById(R.id.activity_fcw_manage_text_fbsm);


        mLayoutMember = findViewById(R.id.main_fm_im_top);
        mLayoutMember.setOnClickListener(this);
        mLayoutZhcz = findViewById(R.id.main_fm_im_re_zhcz_cs);
        mLayoutZhcz.setOnClickListener(this);
        mBtnCs = findViewById(R.id.main_fm_im_re_wdfz_cs);
        mBtnCs.setOnClickListener(this);
        mBtnCz = findViewById(R.id.main_fm_im_re_wdfz_cz);
        mBtnCz.setOnClickListener(this);
        mBtnQzqg = findViewById(R.id.main_fm_im_re_wdfz_qzqg);
        mBtnQzqg.setOnClickListener(this);
        mLayoutScb = findViewById(R.id.activity_fcw_manage_layout_scb);
        mLayoutScb.setOnClickListener(this);

        mBtnIssueCs = findViewById(R.id.activity_fcw_manage_btn_issue_cs);
        mBtnIssueCs.setOnClickListener(this);
        mBtnIssueCz = findViewById(R.id.activity_fcw_manage_btn_issue_cz);
        mBtnIssueCz.setOnClickListener(this);
        mBtnIssueQzqg = findViewById(R.id.activity_fcw_manage_btn_issue_qzqg);
        mBtnIssueQzqg.setOnClickListener(this);


        mLayoutCollect = findViewById(R.id.main_fm_im_re_wdlp);
        mLayoutCollect.setOnClickListener(this);


        mLayoutPurchased = findViewById(R.id.activity_fcw_manage_layout_purchased);
        mLayoutPurchased.setOnClickListener(this);

        mLayoutScbRecord = findViewById(R.id.activity_fcw_manage_layout_scb_record);
        mLayoutScbRecord.setOnClickListener(this);

        mLayoutJfRecord = findViewById(R.id.activity_fcw_manage_layout_jf_record);
        mLayoutJfRecord.setOnClickListener(this);

    }

    @Override
    public void initEvent() {

    }


    private void initData(){
        // Only avatar and name are filled here from local data; balances wait for the network
        // refresh in onResume.
        Glide.with(this).load(getLocalUser().getIco()).into(mImgIcon);
        mTextName.setText(getUsername());
    }

    @Override
    public void onClick(View v) {
        // One shared intent variable is reused by whichever case matches; ids not listed fall to
        // default and nothing starts.
        Intent intent = null;
        switch (v.getId()){
            case R.id.main_fm_im_top:{
                //启动会员中心
                intent = new Intent(this, MemberCenterActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.main_fm_im_re_zhcz_cs:{
                //帐户充值
                if(TextUtils.isEmpty(mDqjf)){
                    return;
                }
                intent = new Intent(this, FcwV2RechargeActivity.class);
                intent.putExtra("dqjf", mDqjf);
                startActivity(intent);
                break;
            }
            case R.id.main_fm_im_re_wdfz_cs: {
                //我的房子出售
                intent = new Intent(this, MySaleActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.main_fm_im_re_wdfz_cz: {
                //我的房子出租
                intent = new Intent(this, MyRentActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.main_fm_im_re_wdfz_qzqg: {
                //我的求租求购
                intent = new Intent(this, QzqgMineActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.activity_fcw_manage_layout_scb:{
                //搜巢币
                if(TextUtils.isEmpty(mScb)){
                    return;
                }
                intent = new Intent(this, FcwV2ScbActivity.class);
                intent.putExtra("scb", mScb);
                startActivity(intent);
                break;
            }
            case R.id.activity_fcw_manage_btn_issue_cs:{
                //发布出售
                intent = new Intent(this, IssueSaleRentActivity.class);
                // Sale and rent publishing share one screen. The "fylb" extra ("cs" or "cz")
                // selects the mode, and each uses its own request code so the result opens the
                // right list.
                intent.putExtra("fylb", "cs");
                startActivityForResult(intent, REQUEST_CS);
                break;
            }
            case R.id.activity_fcw_manage_btn_issue_cz:{
                //发布出租
                intent = new Intent(this, IssueSaleRentActivity.class);
                intent.putExtra("fylb", "cz");
                startActivityForResult(intent, REQUEST_CZ);
                break;
            }
            case R.id.activity_fcw_manage_btn_issue_qzqg:{
                //发布求租求购
                intent = new Intent(this, QzqgPublishActivity.class);
                startActivityForResult(intent, REQUEST_QZQG);
                break;
            }
            case R.id.main_fm_im_re_wdlp:{
                //我的收藏
                intent = new Intent(this, FcwV2CollectActivity.class);
                startActivity(intent);
                break;

            }
            case R.id.activity_fcw_manage_layout_purchased:{
                //已购记录
                intent = new Intent(this, FcwV2PurchasedActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.activity_fcw_manage_layout_scb_record:{
                //搜巢币记录
                intent = new Intent(this, FcwV2ScbRecordActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.activity_fcw_manage_layout_jf_record:{
                //积分记录
                intent = new Intent(this, FcwV2JfRecordActivity.class);
                startActivity(intent);
                break;
            }
            default:break;
        }
    }


    private void fcwlogin(){
        // Connectivity is checked first. When offline, only a toast is shown and the views and
        // stored balances keep whatever values they already had.
        if(NetUtils.isConnected(getApplicationContext())){
            Globle_Fcw.fcwlogin(getApplicationContext(), new NormalDataCallbackListener<FcwUserBean>() {
                @Override
                public void onSuccess(String dataParser, final FcwUserBean bean) {
                    // runOnUiThread makes sure views are touched and toasts shown on the main
                    // thread, whichever thread the callback is delivered on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            paddingUserInfos(bean);
                        }
                    });
                }

                @Override
                public void onError(final String exception) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The error text from the callback is shown as it is; the stored
                            // balances are left unchanged, so the gated taps keep their previous
                            // state.
                            ToastUtils.showToast(getApplicationContext(), exception);
                        }
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Stores the balances before displaying them, so later clicks pass on the same values the user
     * sees. For example, a points value of "120" is kept in mDqjf and shown as "积分:120".
     */
    public void paddingUserInfos(FcwUserBean bean) {
        mDqjf = bean.getDqjf();
        mScb = bean.getScb();
        mTextJf.setText("积分:" + mDqjf);
        mTextScb.setText("搜巢币:" + mScb);
        mTextFbsm.setText(bean.getFbsm());
    }

    @Override
    protected void onResume() {
        // Refreshing here rather than in onCreate fetches the balances again each time the screen
        // returns to the foreground, including after coming back from recharge or any other screen
        // started from here.
        super.onResume();
        fcwlogin();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled publish, opens nothing; onResume
        // still refreshes the balances afterwards.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CS:{
                    //发布成功
                    Intent intent = new Intent(this, MySaleActivity.class);
                    startActivity(intent);

                    break;
                }
                case REQUEST_CZ:{
                    // After a successful rent publish the user is taken to their own rent list.
                    Intent intent = new Intent(this, MyRentActivity.class);
                    startActivity(intent);

                    break;
                }
                case REQUEST_QZQG:{
                    //发布成功跳转求租求购列表
                    Intent  intent = new Intent(this, QzqgListActivity.class);
                    startActivity(intent);

                    break;
                }
                default:break;
            }
        }
    }
}
