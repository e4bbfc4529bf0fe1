/*
 * Collects a company declaration and sends it through Globle_Tc.AddShrz with type "2", leaving the
 * owner and date fields empty. The declaration holds a company name, a value from a slider, a
 * reason, a remark and up to three photos. The name and slider value travel together in one
 * content field as name*value. Setup runs in onCreate only when the camera and storage permissions
 * are held, or later when a result with request code 1024 comes back with them granted. Submit is
 * enabled by the name watcher. On success the activity posts UpdateTcShEvent, returns RESULT_OK
 * and closes.
 */
package org.linphone.activity.tc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.hjq.permissions.XXPermissions;

import java.text.DecimalFormat;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.linphone.activity.PhotoActivity;
import org.linphone.adapter.AddGoodsPicsAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.event.UpdateTcShEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.mode.Globle_Tc;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.lt.timeview.rangeseekbar.OnRangeChangedListener;
import org.linphone.ui.lt.timeview.rangeseekbar.RangeSeekBar;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.ToastUtils;

public class TcAddGssbActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the image selector, matched in onActivityResult.
     */
    private final int REQUEST_IMAGE = 1;
    /**
     * Photo limit, used by the header's size check and as the selector's count.
     */
    private final int IMAGE_COUNT = 3;
    private String[] mPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private RecyclerView mRv;
    /**
     * Picked photo paths. The adapter shares this list object, and AddShrz sends it.
     */
    private ArrayList<String> mImage;
    private AddGoodsPicsAdapter mAdapter;
    private ProbarDialog mProbarDialog;
    private TextView mBtnSubmit;
    private EditText mEditGsmc;
    private EditText mEditSqyy;
    private EditText mEditBz;
    private RangeSeekBar mRsb;

    private String mBz = "";
    private String mTjr = "";
    /**
     * Declaration type sent to the server, fixed here; the vehicle form sends "1".
     */
    private String mLx = "2";
    private String mNr = "";
    private String mSqyy = "";
    private String mQyid;
    private String mTccid;
    /**
     * The slider's value as it shows it, "0.00" formatted; set by the listener, which setProgress
     * fires too, so an untouched slider sends its starting "1.00".
     */
    private String mVal = "";


    {
        // Runs before onCreate, so the list exists when initView hands it to the adapter.
        mImage = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_add_gssb;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("公司申报");
        // Without both permissions no view is bound, and the 1024 branch in onActivityResult
        // repeats these steps later.
        if (!Globle_Mode.hasPermissions(this, mPermissions)){
            return;
        }
        mQyid = getIntent().getStringExtra("qyid");
        mTccid = getIntent().getStringExtra("tccid");
        mTjr = getUsername();
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mBtnSubmit = (TextView) findViewById(R.id.activity_tc_add_gssb_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mEditSqyy = (EditText) findViewById(R.id.activity_tc_add_gssb_edit_sqyy);
        mEditBz = (EditText) findViewById(R.id.activity_tc_add_gssb_edit_bz);

        mEditGsmc = (EditText) findViewById(R.id.activity_tc_add_gssb_edit_gsmc);
        mEditGsmc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Submit follows the total length of the text, so it stays enabled while any text
                // is left.
                mBtnSubmit.setEnabled(charSequence.length() != 0);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        // Only the left value of the slider is kept; the right value is ignored.
        mRsb = (RangeSeekBar) findViewById(R.id.activity_tc_add_gssb_rsb);
        mRsb.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                // Two decimals, padded with zeros: a left value of 0.5 gives "0.50".
                mVal = decimalFormat.format(leftValue);//format 返回的是字符串

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Starting value of the slider, set after the listener so that mVal gets it too.
        mRsb.setProgress(1.0f);

        mRv = (RecyclerView) findViewById(R.id.activity_tc_add_gssb_rv);
        // Four photo cells per row, with vertical scrolling turned off for the grid itself.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                //重写该方法返回false
                return false;
            }
        };
        mRv.setLayoutManager(layoutManager);
        mAdapter = new AddGoodsPicsAdapter(this, R.layout.photo_picker_recycler_item, mImage);
        mAdapter.setHeaderViewAsFlow(true);
        View headerView = LayoutInflater.from(this).inflate(R.layout.ic_add_layout, null);
        mAdapter.setHeaderView(headerView);
        mRv.setAdapter(mAdapter);

        // With 3 photos the selector is not opened. Below that it opens with the current list as
        // origin, so its result is the whole new selection.
        headerView.setOnClickListener(view -> {
            if (mImage.size() < IMAGE_COUNT) {
                MultiImageSelector.create()
                        .showCamera(true) // show camera or not. true by default
                        .count(IMAGE_COUNT)  // max select image size, 9 by default. used width `.multi()`
                        .multi()   // multi mode, default mode;
                        .origin(mImage) // original select data set, used width `.multi()`
                        .start(this, REQUEST_IMAGE);
            } else {
                ToastUtils.showToast(getApplicationContext(), "最多只能选择" + IMAGE_COUNT + "张");
            }
        });


        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.photo_picker_recycler_item_img:
                        // Opens the viewer at the tapped index, with every path wrapped in an
                        // ImgsBean.
                        Intent intent = new Intent(TcAddGssbActivity.this, PhotoActivity.class);
                        intent.putExtra("page", position);
                        ArrayList<ImgsBean> imgBeans = new ArrayList<>();
                        for (String img : mImage){
                            ImgsBean bean = new ImgsBean();
                            bean.setImg(img);
                            imgBeans.add(bean);
                        }
                        intent.putParcelableArrayListExtra("imgs", imgBeans);
                        startActivity(intent);
                        break;
                    case R.id.photo_picker_recycler_item_btn_remove:
                        // Removes the path from the shared list and redraws the grid from it.
                        mImage.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_tc_add_gssb_btn_submit :

                mBz = mEditBz.getText().toString();
                // Packs the name and slider value into one content string: name ABC with the
                // slider at 0.5 gives "ABC*0.50".
                mNr = mEditGsmc.getText().toString() + ("*" + mVal);
                mSqyy = mEditSqyy.getText().toString();

                // Owner name, phone and end date are sent empty. No field check runs first, so the
                // name watcher alone decides when this click is possible.
                AddShrz(mQyid, mTccid, mTjr, mLx, mNr, mBz, "", "", mSqyy, "", mImage);

                break;
            default:break;
        }
    }

    /**
     * When offline, it shows the network prompt and sends nothing. When online, it shows the
     * progress dialog and posts the declaration.
     */
    private void AddShrz(String qyid, String tccid, String tjr, String lx, String nr, String bz, String czxm, String czhm, String sqyy, String dqsj, ArrayList<String> imagePaths) {
        if (NetworkUtils.isConnected()) {
            mProbarDialog.show();
            // Both outcomes are moved onto the main thread with runOnUiThread before touching the
            // dialog or views.
            Globle_Tc.AddShrz(getApplicationContext(), qyid, tccid, tjr, lx, nr, bz, czxm, czhm, sqyy, dqsj, imagePaths, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Tells subscribers to refresh their lists; this activity posts but
                            // has no handler of its own.
                            EventBus.getDefault().post(new UpdateTcShEvent());
                            mProbarDialog.dismiss();
                            LtBaseUtils.showPrompt(msg);
                            // RESULT_OK tells the caller a declaration was added before the screen
                            // closes.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            // The form stays as entered, so the user can submit again.
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }




    @Override
    public void initEvent() {

    }

    //隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //判断是否有焦点
        View v = getCurrentFocus();
        //如果不是落在EditView区域，则需要关闭输入法
        if ((v != null) && (v instanceof EditText)) {
            // The focused EditText's visible area, compared with the touch's raw position.
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);

            //如果触点在当前焦点控件区域内，不进行操作
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                //不在该区域则清除focus
                v.clearFocus();
                // The soft keyboard is hidden only when the touch lands outside the focused field.
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The touch is always passed on, so hiding the keyboard never swallows the tap.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 1024 with both permissions now held reruns the setup that
        // onCreate skipped.
        if (requestCode == 1024) {
            if (XXPermissions.hasPermission(this, mPermissions)) {
                mQyid = getIntent().getStringExtra("qyid");
                mTccid = getIntent().getStringExtra("tccid");
                mTjr = getUsername();
                initView();
                initEvent();
            }
        }
        // A selector result replaces the whole list with the returned paths, which already include
        // any kept from origin.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE) {
            ArrayList<String> selectedList = data.getStringArrayListExtra("select_result");
            mImage.clear();
            mImage.addAll(selectedList);
            mAdapter.notifyDataSetChanged();
        }
    }
}
