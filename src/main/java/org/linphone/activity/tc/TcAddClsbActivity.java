/*
 * Collects a vehicle declaration and sends it through Globle_Tc.AddShrz with type "1". The
 * declaration holds a plate number typed on a popup plate keyboard, the owner's name and phone, a
 * reason, a remark, up to three photos and an end date, for the entry named by the intent's qyid
 * and tccid. onCreate reads those extras and builds the form only when the camera and storage
 * permissions are already held. Otherwise a later result with request code 1024 runs the same
 * setup. Submit is enabled only while the plate is complete, and a click first checks that a date
 * was picked. On success it posts UpdateTcShEvent, returns RESULT_OK and closes.
 */
package org.linphone.activity.tc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.hjq.permissions.XXPermissions;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.PhotoActivity;
import org.linphone.adapter.AddGoodsPicsAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.event.UpdateTcShEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.mode.Globle_Tc;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.TimeFormatUtils;
import org.linphone.utils.ToastUtils;

public class TcAddClsbActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the image selector; onActivityResult matches it to take the picked paths.
     */
    private final int REQUEST_IMAGE = 1;
    /**
     * Photo limit, used both by the header's size check and as the selector's count.
     */
    private final int IMAGE_COUNT = 3;
    private TextView mBtnDqsj;
    private Button mBtnChange;
    /**
     * Both must be held before onCreate builds the form; the 1024 result rechecks this same array.
     */
    private String[] mPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private RecyclerView mRv;
    /**
     * Paths of the picked photos. The adapter is built on this same list object, so every change
     * needs only notifyDataSetChanged. The list is also passed as is to AddShrz.
     */
    private ArrayList<String> mImage;
    private AddGoodsPicsAdapter mAdapter;
    private PopupKeyboard mPopupKeyboard;
    private ProbarDialog mProbarDialog;

    /**
     * 车牌号输入框
     */
    private InputView mInputView;

    private TextView mBtnSubmit;
    private EditText mEditSqyy;
    private EditText mEditBz;
    private EditText mEditCzxm;
    private EditText mEditCzhm;
    private TextView mTextMc;

    private String mMc = "";
    private String mQyid = "";
    private String mTccid = "";
    private String mTjr = "";
    /**
     * Declaration type sent to the server, fixed here; the company form sends "2".
     */
    private String mLx = "1";
    private String mNr = "";
    private String mBz = "";
    private String mCzxm = "";
    private String mCzhm = "";
    private String mSqyy = "";
    /**
     * Text of the date button, refreshed by isConfirmOk; it holds a yyyy-MM-dd day once one is
     * picked.
     */
    private String mDqsj = "";


    {
        // Runs before onCreate, so the list exists when initView wraps it in the adapter.
        mImage = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_add_clsb;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("车辆申报");
        // 注册 EventBus
        EventBus.getDefault().register(this);
        // Without both permissions no view is bound here. The 1024 branch in onActivityResult
        // repeats these steps once they are granted.
        if (!Globle_Mode.hasPermissions(this, mPermissions)){
            return;
        }
        mQyid = getIntent().getStringExtra("qyid");
        mTccid = getIntent().getStringExtra("tccid");
        mMc = getIntent().getStringExtra("mc");
        mTjr = getUsername();
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mTextMc = (TextView) findViewById(R.id.activity_tc_add_clsb_text_mc);
        mEditCzxm = (EditText) findViewById(R.id.activity_tc_add_clsb_edit_czxm);
        mEditCzhm = (EditText) findViewById(R.id.activity_tc_add_clsb_edit_czhm);
        mEditSqyy = (EditText) findViewById(R.id.activity_tc_add_clsb_edit_sqyy);
        mEditBz = (EditText) findViewById(R.id.activity_tc_add_clsb_edit_bz);
        mBtnChange = (Button) findViewById(R.id.activity_tc_add_clsb_btn_change);

        mBtnDqsj = (TextView) findViewById(R.id.activity_tc_add_clsb_btn_date_end);
        mBtnDqsj.setOnClickListener(this);

        mBtnSubmit = (TextView) findViewById(R.id.activity_tc_add_clsb_btn_submit);
        mBtnSubmit.setOnClickListener(this);

        mInputView = (InputView) findViewById(R.id.activity_tc_add_clsb_inputview);

        mPopupKeyboard = new PopupKeyboard(this);
        // 附加到InputView View
        mPopupKeyboard.attach(mInputView, this);
        // The controller ties the change button and the change listener to the plate keyboard
        // attached just above.
        mPopupKeyboard.getController()
                .setDebugEnabled(true)
                // 绑定一个用于切换车牌输入类型的View
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(mBtnChange) {
                    @Override
                    public void onNumberTypeChanged(boolean numberType) {
                        super.onNumberTypeChanged(numberType);
                        if (numberType) {
                            // Green background while the number-type lock is on, blue otherwise.
                            mBtnChange.setBackground(ContextCompat.getDrawable(TcAddClsbActivity.this, R.drawable.btn_green_selector));
                        } else {
                            mBtnChange.setBackground(ContextCompat.getDrawable(TcAddClsbActivity.this, R.drawable.btn_blue_selector));
                        }
                    }
                })
                // 设置车牌号输入完成后的回调
                .addOnInputChangedListener(new OnInputChangedListener() {
                    @Override
                    public void onChanged(String number, boolean isCompleted) {
                        // Submit follows plate completeness, so a partial plate cannot be sent.
                        // The keyboard closes as soon as the last character completes it.
                        mBtnSubmit.setEnabled(isCompleted);
                        if (isCompleted) {
                            mPopupKeyboard.dismiss(TcAddClsbActivity.this);
                        }
                    }

                    @Override
                    public void onCompleted(String number, boolean isAutoCompleted) {
                        // A completion the user made closes the keyboard; an automatic completion
                        // leaves it as it is.
                        if (!isAutoCompleted) {
                            mPopupKeyboard.dismiss(TcAddClsbActivity.this);
                        }
                    }
                });
        mPopupKeyboard.getKeyboardEngine().setLocalProvinceName("福建省");
        // Puts input on the first plate character, so typing starts there.
        mInputView.performFirstFieldView();

        mRv = (RecyclerView) findViewById(R.id.activity_tc_add_clsb_rv);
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
        // The header view serves as the add button and sits in the grid as the first cell.
        mAdapter.setHeaderViewAsFlow(true);
        View headerView = LayoutInflater.from(this).inflate(R.layout.ic_add_layout, null);
        mAdapter.setHeaderView(headerView);
        mRv.setAdapter(mAdapter);

        headerView.setOnClickListener(view -> {
            // With 3 photos the selector is not opened. Below that it opens for 3 with the current
            // list as origin, so the result is the whole new selection, not an addition to it.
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
                        // ImgsBean so the full set can be paged through.
                        Intent intent = new Intent(TcAddClsbActivity.this, PhotoActivity.class);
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
                        // Removes the path from the list the adapter shares, then redraws the grid
                        // from it.
                        mImage.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

    }


    @Override
    public void initEvent() {
        // Shows the name from the mc extra; setText shows nothing when the extra is absent.
        mTextMc.setText(mMc);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_tc_add_clsb_btn_date_end:
                showTimeDialog();
                break;
            case R.id.activity_tc_add_clsb_btn_submit:
                if (isConfirmOk()) {
                    // Fields are read only after the date check passes; isConfirmOk has already
                    // refreshed mDqsj.
                    mCzxm = mEditCzxm.getText().toString();
                    mCzhm = mEditCzhm.getText().toString();
                    mSqyy = mEditSqyy.getText().toString();
                    mBz = mEditBz.getText().toString();
                    mNr = mInputView.getNumber();
                    // The picked day gets " 23:59:59.000" appended, so the end time sent is the
                    // last moment of that day, in the form yyyy-MM-dd 23:59:59.000.
                    AddShrz(mQyid, mTccid, mTjr, mLx, mNr, mBz, mCzxm, mCzhm, mSqyy, mDqsj + " 23:59:59.000", mImage);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the date button and fails while it is empty or still shows its placeholder "选择日期".
     * Each message is added with a trailing newline, and the last character is cut before the
     * toast. With this single check the toast is just that one message.
     */
    private boolean isConfirmOk() {
        boolean isConfirm = true;
        StringBuilder info = new StringBuilder();
        mDqsj = mBtnDqsj.getText().toString();

        if (TextUtils.isEmpty(mDqsj) || mDqsj.equals("选择日期")) {
            isConfirm = false;
            info.append("请选择优惠截止期").append("\n");
        }
        if (!isConfirm) {
            ToastUtils.showLongToast(getApplicationContext(), info.toString().substring(0, info.length() - 1));
        }
        return isConfirm;
    }

    /**
     * When offline, it shows the network prompt and sends nothing. When online, it shows the
     * progress dialog and posts the declaration.
     */
    private void AddShrz(String qyid, String tccid, String tjr, String lx, String nr, String bz, String czxm, String czhm, String sqyy, String dqsj, ArrayList<String> imagePaths) {
        if (NetworkUtils.isConnected()) {
            mProbarDialog.show();
            // Both outcomes are moved onto the main thread with runOnUiThread before touching
            // views or the dialog.
            Globle_Tc.AddShrz(getApplicationContext(), qyid, tccid, tjr, lx, nr, bz, czxm, czhm, sqyy, dqsj, imagePaths, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Tells subscribers to refresh; this activity's own empty handler
                            // receives it too.
                            EventBus.getDefault().post(new UpdateTcShEvent());
                            // onDestroy may have cleared the dialog before the reply arrives.
                            if (mProbarDialog != null) {
                                mProbarDialog.dismiss();
                            }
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
                            if (mProbarDialog != null) {
                                mProbarDialog.dismiss();
                            }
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

    private void showTimeDialog() {
        //1.设置当前时间，同时作为可选范围的起点
        Calendar selectedDate = Calendar.getInstance(Locale.CHINA);
        //2.设置时间期限
        Calendar endDate = Calendar.getInstance(Locale.CHINA);
        // The last selectable day is two years from today and the first is today; the picker opens
        // on today.
        endDate.add(Calendar.YEAR, 2);
        //3.创建时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The button text is the only place the chosen day is kept until isConfirmOk reads
                // it back.
                mBtnDqsj.setText(TimeFormatUtils.dateToStr("yyyy-MM-dd", date));
            }
        })
                //只显示年月日
                .setType(new boolean[]{true, true, true, false, false, false})
                //设置当前时间
                .setDate(selectedDate)
                //设置时间期限
                .setRangDate(selectedDate, endDate)
                .build();

        pvTime.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTcShEvent event) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismisses a still-visible progress dialog so it does not outlive the window, then clears
        // it; the callbacks check for that null.
        if (mProbarDialog != null && mProbarDialog.isShowing()) {
            mProbarDialog.dismiss();
            mProbarDialog = null;
        }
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
                mMc = getIntent().getStringExtra("mc");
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
