/*
 * Records a vehicle's entry into a car park. The user types a plate on a popup plate keyboard,
 * sets an entry time (loaded from the server or picked from the last seven days), optionally
 * attaches one photo, and submits. The "qyid" and "tccid" extras, the plate from mInputView, the
 * time label's text and the photo list all go to Globle_Tc.cljc_add; on success the activity
 * returns RESULT_OK and finishes. The time label mTextJrsj is shared state: current_time and the
 * picker write it, and isConfirmOk copies it into mJrsj just before submitting. mImage is one list
 * shared by the adapter, the image selector's result and the submit call.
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
import com.blankj.utilcode.util.TimeUtils;
import com.example.ltlinphone.R;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.linphone.activity.PhotoActivity;
import org.linphone.adapter.AddGoodsPicsAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.mode.Globle_Tc;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.TimeFormatUtils;
import org.linphone.utils.ToastUtils;

public class TcAddCljcActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once in onCreate from the "qyid" extra, together with mTccid from "tccid"; both are
     * passed unchanged to cljc_add.
     */
    private String mQyid;
    private String mTccid;

    private ProbarDialog mProbarDialog;

    private InputView mInputView;
    private Button mBtnChange;
    private TextView mTextJrsj;
    private TextView mBtnRefresh;
    private TextView mBtnCustom;
    private TextView mBtnConfirm;

    /**
     * Entry time as submitted; it is set only in isConfirmOk from the label text, so it can differ
     * from the label until confirm is pressed.
     */
    private String mJrsj;

    private RecyclerView mRv;
    private AddGoodsPicsAdapter mAdapter;

    /**
     * Maximum photo count passed to the selector and shown in the limit toast; the header's click
     * handler compares mImage.size() against the literal 1 rather than this field.
     */
    private final int IMAGE_COUNT = 1;
    /**
     * Request code that onActivityResult matches to recognise the image selector's result.
     */
    private final int REQUEST_IMAGE = 1110;
    /**
     * Checked together by Globle_Mode.hasPermissions before the image selector opens; if that
     * returns false the header tap does nothing here.
     */
    private String[] mPermissions = {
            Manifest.permission.CAMERA,//照相权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//存贮权限
    };

    /**
     * Photo paths backing the adapter; the adapter holds this same instance, so it is changed in
     * place (clear/addAll/remove) and never reassigned.
     */
    private ArrayList<String> mImage = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_add_cljc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("添加在场车辆");
        mQyid = getIntent().getStringExtra("qyid");
        mTccid = getIntent().getStringExtra("tccid");

        // initView must run before initEvent, because current_time writes to mTextJrsj, which
        // initView looks up.
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);

        mInputView = (InputView) findViewById(R.id.activity_tc_add_cljc_inputview);
        mBtnChange = (Button) findViewById(R.id.activity_tc_add_cljc_btn_change);
        mTextJrsj = (TextView) findViewById(R.id.activity_tc_add_cljc_text_jrsj);
        mBtnRefresh = (TextView) findViewById(R.id.activity_tc_add_cljc_btn_refresh);
        mBtnRefresh.setOnClickListener(this);
        mBtnCustom = (TextView) findViewById(R.id.activity_tc_add_cljc_btn_custom);
        mBtnCustom.setOnClickListener(this);
        mBtnConfirm = (TextView) findViewById(R.id.activity_tc_add_cljc_btn_confirm);
        mBtnConfirm.setOnClickListener(this);

        // The lock-type proxy recolours mBtnChange green in number mode and blue otherwise.
        final PopupKeyboard popupKeyboard = new PopupKeyboard(this);
        popupKeyboard.attach(mInputView, this);
        popupKeyboard.getController()
                .setDebugEnabled(true)
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(mBtnChange) {
                    @Override
                    public void onNumberTypeChanged(boolean isNumberType) {
                        super.onNumberTypeChanged(isNumberType);
                        if (isNumberType) {
                            mBtnChange.setBackground(ContextCompat.getDrawable(TcAddCljcActivity.this, R.drawable.btn_green_selector));
                        } else {
                            mBtnChange.setBackground(ContextCompat.getDrawable(TcAddCljcActivity.this, R.drawable.btn_blue_selector));
                        }
                    }
                })
                .addOnInputChangedListener(new OnInputChangedListener() {
                    @Override
                    public void onChanged(String number, boolean isAutoComplete) {
                        // Confirm is enabled or disabled on every change, following the
                        // isAutoComplete flag the keyboard reports.
                        mBtnConfirm.setEnabled(isAutoComplete);
                    }

                    @Override
                    public void onCompleted(String number, boolean isAutoComplete) {
                        // The keyboard is dismissed only when completion was typed manually; an
                        // auto-completed plate leaves it open.
                        if (!isAutoComplete) {
                            popupKeyboard.dismiss(TcAddCljcActivity.this);
                        }
                    }
                })
        ;
        popupKeyboard.getKeyboardEngine().setLocalProvinceName("福建省");
        // Starts input at the first plate field, so the keyboard opens there.
        mInputView.performFirstFieldView();

        mRv = (RecyclerView) findViewById(R.id.activity_tc_add_cljc_rv);

        // Four-column grid with vertical scrolling turned off, so the photo grid never scrolls on
        // its own.
        final GridLayoutManager layoutManager = new GridLayoutManager(TcAddCljcActivity.this, 4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv.setLayoutManager(layoutManager);
        mAdapter = new AddGoodsPicsAdapter(this, R.layout.photo_picker_recycler_item, mImage);
        mAdapter.setHeaderViewAsFlow(true);//header和图片在一个recyclerview里面
        View v = LayoutInflater.from(this).inflate(R.layout.ic_add_layout, null);
        //这个v是自己自定义的加载的图片那个，然后添加到mAdapter的head上面
        mAdapter.setHeaderView(v);
        mRv.setAdapter(mAdapter);
        // The header tile opens the selector only when permissions pass and no photo is chosen
        // yet; origin(mImage) preselects the current photos, and the choice comes back through
        // onActivityResult under REQUEST_IMAGE.
        v.setOnClickListener(view -> {
            if (Globle_Mode.hasPermissions(this, mPermissions)){
                if (mImage.size() < 1){
                    MultiImageSelector.create()
                            .showCamera(true)//是否显示相机
                            .count(IMAGE_COUNT)//最大照片数量
                            .multi()//选择模式
                            .origin(mImage)//原先照片
                            .start(this, REQUEST_IMAGE);//请求码
                }else {
                    ToastUtils.showToast(getApplicationContext(), "最多只能选择"+IMAGE_COUNT+"张");
                }
            }
        });
        // The adapter's position is used directly both as the index into mImage and as
        // PhotoActivity's starting "page".
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.photo_picker_recycler_item_img:
                    //点击图片,图片放大
                    Intent intent = new Intent(TcAddCljcActivity.this, PhotoActivity.class);
                    intent.putExtra("page", position);
                    // Each path is wrapped in an ImgsBean so the whole list can travel as the
                    // parcelable extra "imgs".
                    ArrayList<ImgsBean> arrayList = new ArrayList<>();
                    for (String path: mImage) {
                        ImgsBean bean = new ImgsBean();
                        bean.setImg(path);
                        arrayList.add(bean);
                    }
                    intent.putParcelableArrayListExtra("imgs", arrayList);
                    startActivity(intent);
                    break;
                case R.id.photo_picker_recycler_item_btn_remove:
                    //删除当前的照片
                    mImage.remove(position);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void initEvent() {
        // Fills the entry time label from the server when the screen opens.
        current_time();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_tc_add_cljc_btn_confirm:
                //确定，进场
                if (isConfirmOk()){
                    // The plate is read from mInputView at click time; isConfirmOk checks only the
                    // entry time.
                    cljc_add(mQyid, mTccid, mInputView.getNumber(), mJrsj, mImage);
                }
                break;
            case R.id.activity_tc_add_cljc_btn_custom:
                //自定义进场时间
                showTimeDialog();
                break;
            case R.id.activity_tc_add_cljc_btn_refresh:
                current_time();
                //获取当前时间
                break;
            default:
                break;
        }
    }

    private void showTimeDialog(){
        // The picker opens on the time shown in the label when it parses to a Date, otherwise on
        // the current time.
        Calendar selectedDate = Calendar.getInstance(Locale.CHINA);
        Date shownDate = TimeUtils.string2Date(mTextJrsj.getText().toString());
        if (shownDate != null) {
            selectedDate.setTime(shownDate);
        }
        //只能选择最近7天内的时间
        Calendar startDate = Calendar.getInstance(Locale.CHINA);
        // The allowed range runs from exactly seven days before now up to now; opened at 10:00 on
        // the 15th, the earliest choice is 10:00 on the 8th.
        startDate.add(Calendar.DATE, -7);
        Calendar endDate = Calendar.getInstance(Locale.CHINA);
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the label in the same yyyy-MM-dd HH:mm:ss form that showTimeDialog parses
                // back on the next open.
                mTextJrsj.setText(TimeFormatUtils.dateToStr("yyyy-MM-dd HH:mm:ss", date));
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, true, true, true})
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
        pvTime.show();
    }

    /**
     * 判断网络，获取服务器时间
     */
    private void current_time(){
        // When offline, only the network prompt is shown and the label keeps its previous text.
        if (NetworkUtils.isConnected()){
            Globle_Tc.current_time(getApplicationContext(), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String code, Object object) {
                    // The callbacks may arrive off the main thread, so every view update is posted
                    // with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback's code argument is itself used as the time text.
                            mTextJrsj.setText(code);
                        }
                    });
                }

                @Override
                public void onError(String error_msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(error_msg);
                        }
                    });
                }
            });
        }else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * 判断网络，在停车场添加车辆
     */
    private void cljc_add(String qyid, String tccid, String cph, String jrsj, ArrayList<String> image){
        if (NetworkUtils.isConnected()){
            // The progress dialog is shown before the request, and both callbacks dismiss it
            // before reporting.
            mProbarDialog.show();
            Globle_Tc.cljc_add(getApplicationContext(), qyid, tccid, cph, jrsj, image, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object object) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(msg);
                        // Signals success to the activity that started this screen, then closes
                        // it.
                        setResult(RESULT_OK);
                        finish();
                    });
                }

                @Override
                public void onError(String error_msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            LtBaseUtils.showErrorPrompt(error_msg);
                        }
                    });
                }
            });
        }else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * 检测进场信息是否正确
     * true代表没有错误
     *
     * @return
     */
    private boolean isConfirmOk(){
        boolean confirm_ok_flag = true;
        StringBuilder sb = new StringBuilder();
        // This is the only place mJrsj is set, so the value sent is whatever the label shows at
        // confirm time.
        mJrsj = mTextJrsj.getText().toString();
        if (TextUtils.isEmpty(mJrsj)){
            sb.append("进场时间不能为空");
            sb.append("\n");
            confirm_ok_flag = false;
        }


        if (!confirm_ok_flag){
            // Each error line ends with "\n", and the substring drops the last character to trim
            // it; "进场时间不能为空\n" (9 characters) becomes its first 8.
            ToastUtils.showLongToast(getApplicationContext(), sb.toString().substring(0, sb.length()-1));
        }
        return confirm_ok_flag;
    }

    /**
     * 按下键盘外部时隐藏键盘
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When an EditText has focus, a touch outside its global visible rectangle clears the
        // focus and hides the soft keyboard; the event is still dispatched normally afterwards.
        View v = getCurrentFocus();
        if (v != null && (v instanceof EditText)){
            Rect outRect = new Rect();
            v.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())){
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //resultCode：-1成功，0失败
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE){
            mImage.clear();
            mImage.addAll(data.getStringArrayListExtra("select_result"));
            mAdapter.notifyDataSetChanged();
        }
    }
}
