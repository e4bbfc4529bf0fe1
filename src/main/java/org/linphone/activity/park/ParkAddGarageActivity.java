/*
 * Collects a garage's address, number, rental times, price, type and status, plus its coordinates,
 * and forwards them to ParkOrderMapActivity for confirmation. Without a "CheKuId" extra, the
 * coordinates come from the first GPS or network fix. With one, the stored garage is loaded and
 * every field, coordinates included, is filled from the server. next validates the form in a fixed
 * order, shows the first failing message and packs all fields into extras. When the confirmation
 * screen reports success, the result is passed up and this screen closes.
 */
package org.linphone.activity.park;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.SpinnerExt;
import org.linphone.beans.park.CtCheKuBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Park;
import org.linphone.ui.park.TimePickDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;
import org.linphone.utils.VeDate;

/**
 * 停车 - 发布车库 / 编辑车库: the garage form. The position is the phone's location; "下一步" opens
 * ParkOrderMapActivity, which publishes (Ck_Add) or updates (Ck_Update, extra "CheKuId") it.
 */
public class ParkAddGarageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the confirmation screen. onActivityResult reacts only to this code.
     */
    private static final int REQUEST_CONFIRM = 1;

    private EditText mEditSf, mEditCs, mEditXq, mEditXq2, mEditCkbh, mEditJg, mEditBz;
    private Spinner mSpinnerCklx, mSpinnerCzfs, mSpinnerZt;
    private TextView mTextCzsj1, mTextCzsj2, mTextCzsj3, mTextCzsj4, mTextLocation;
    private LinearLayout mLayoutCzsj34;

    /**
     * Created only when adding a new garage and left null when editing, hence the null check in
     * onDestroy.
     */
    private LocationClient mLocClient;
    /**
     * Empty for a new garage. next sends it as the "id" extra, so an empty id means add and a
     * non-empty one means update.
     */
    private String mId = "";
    /**
     * Coordinates held as text. next refuses to proceed while either is still empty, that is,
     * before a fix or the detail load has arrived.
     */
    private String mLa = "";
    private String mLo = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra("CheKuId");
        // A missing or empty extra keeps mId as the empty string, which puts the screen in add
        // mode.
        if (!TextUtils.isEmpty(id)) {
            mId = id;
        }
        getToolBar().setTitle(TextUtils.isEmpty(mId) ? "发布车库" : "编辑车库");
        // initView must run before initEvent, because initEvent's callbacks write into the views
        // that initView binds.
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_park_add_garage;
    }

    @Override
    public void initView() {
        mEditSf = (EditText) findViewById(R.id.activity_park_add_garage_edit_sf);
        mEditCs = (EditText) findViewById(R.id.activity_park_add_garage_edit_cs);
        mEditXq = (EditText) findViewById(R.id.activity_park_add_garage_edit_xq);
        mEditXq2 = (EditText) findViewById(R.id.activity_park_add_garage_edit_xq2);
        mEditCkbh = (EditText) findViewById(R.id.activity_park_add_garage_edit_ckbh);
        mEditJg = (EditText) findViewById(R.id.activity_park_add_garage_edit_jg);
        mEditBz = (EditText) findViewById(R.id.activity_park_add_garage_edit_bz);
        mTextLocation = (TextView) findViewById(R.id.activity_park_add_garage_text_location);

        mSpinnerCklx = (Spinner) findViewById(R.id.activity_park_add_garage_spinner_cklx);
        mSpinnerCklx.setAdapter(Globle_Park.cheKuLeiXingList(this));
        mSpinnerZt = (Spinner) findViewById(R.id.activity_park_add_garage_spinner_zt);
        mSpinnerZt.setAdapter(Globle_Park.ZtList(this));
        mSpinnerCzfs = (Spinner) findViewById(R.id.activity_park_add_garage_spinner_czfs);
        mSpinnerCzfs.setAdapter(Globle_Park.YdlxList(this));
        // 按时收费可设第二个出租时段
        mLayoutCzsj34 = (LinearLayout) findViewById(R.id.activity_park_add_garage_layout_czsj34);
        mSpinnerCzfs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The second rental-period row is visible only while the selected rental mode's
                // value equals Globle_Park.sffs1. For any other value the row is gone.
                mLayoutCzsj34.setVisibility(Globle_Park.sffs1.equals(getValue(mSpinnerCzfs)) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mTextCzsj1 = (TextView) findViewById(R.id.activity_park_add_garage_text_czsj1);
        mTextCzsj2 = (TextView) findViewById(R.id.activity_park_add_garage_text_czsj2);
        mTextCzsj3 = (TextView) findViewById(R.id.activity_park_add_garage_text_czsj3);
        mTextCzsj4 = (TextView) findViewById(R.id.activity_park_add_garage_text_czsj4);
        mTextCzsj1.setOnClickListener(this);
        mTextCzsj2.setOnClickListener(this);
        mTextCzsj3.setOnClickListener(this);
        mTextCzsj4.setOnClickListener(this);
        findViewById(R.id.activity_park_add_garage_btn_next).setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        if (TextUtils.isEmpty(mId)) {
            // 新车库的位置取当前定位, 只取第一次
            mLocClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            // Polls every 1000 ms until the first accepted fix, which stops the client.
            option.setScanSpan(1000);
            mLocClient.setLocOption(option);
            mLocClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Results that are neither GPS nor network fixes are ignored, and the client
                    // keeps polling.
                    if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                            && location.getLocType() != BDLocation.TypeNetWorkLocation)) {
                        return;
                    }
                    // The coordinates become strings by concatenation; for example, 39.9 becomes
                    // "39.9".
                    setLocation(location.getLatitude() + "", location.getLongitude() + "");
                    mLocClient.stop();
                }
            });
            mLocClient.start();
        } else {
            CkDetail(mId);
        }
    }

    /**
     * Updates the stored coordinates and the displayed text together. It is used both for the live
     * fix and for the loaded garage.
     */
    private void setLocation(String la, String lo) {
        mLa = la;
        mLo = lo;
        mTextLocation.setText(la + ", " + lo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_park_add_garage_text_czsj1:
                pickTime(mTextCzsj1, "出租开始时间:");
                break;
            case R.id.activity_park_add_garage_text_czsj2:
                pickTime(mTextCzsj2, "出租结束时间:");
                break;
            case R.id.activity_park_add_garage_text_czsj3:
                pickTime(mTextCzsj3, "第二时段开始:");
                break;
            case R.id.activity_park_add_garage_text_czsj4:
                pickTime(mTextCzsj4, "第二时段结束:");
                break;
            case R.id.activity_park_add_garage_btn_next:
                next();
                break;
        }
    }

    private void pickTime(TextView textView, String title) {
        String time = textView.getText().toString();
        // An empty time field opens the picker at 08:00; otherwise the picker starts at the time
        // already shown. The same TextView is handed to the dialog as its target.
        new TimePickDialog(this, VeDate.getCalendarByInintTime(TextUtils.isEmpty(time) ? "08:00" : time), null, null, title)
                .dateTimePickDialog(textView);
    }

    private String getValue(Spinner spinner) {
        // Every spinner passed here must hold SpinnerExt items, or the cast throws
        // ClassCastException. With no selected item, getValue throws NullPointerException.
        return ((SpinnerExt) spinner.getSelectedItem()).getValue();
    }

    /**
     * 检查表单, 打开发布确认
     */
    private void next() {
        String sf = mEditSf.getText().toString().trim();
        String cs = mEditCs.getText().toString().trim();
        String xq = mEditXq.getText().toString().trim();
        String ckbh = mEditCkbh.getText().toString().trim();
        String jg = mEditJg.getText().toString().trim();
        String czfs = getValue(mSpinnerCzfs);
        String czsj1 = mTextCzsj1.getText().toString();
        String czsj2 = mTextCzsj2.getText().toString();
        // The second period is sent only for the sffs1 mode. For other modes both fields go out
        // empty, even if the hidden views still hold text.
        String czsj3 = "";
        String czsj4 = "";
        if (Globle_Park.sffs1.equals(czfs)) {
            czsj3 = mTextCzsj3.getText().toString();
            czsj4 = mTextCzsj4.getText().toString();
        }
        // Checks run in this order: address, number, times, price, position. The first failure
        // shows its toast and stops. The second address line, the remark and the second period are
        // optional.
        if (TextUtils.isEmpty(sf) || TextUtils.isEmpty(cs) || TextUtils.isEmpty(xq)) {
            ToastUtils.showToast(getApplicationContext(), "请填写车库地址");
            return;
        }
        if (TextUtils.isEmpty(ckbh)) {
            ToastUtils.showToast(getApplicationContext(), "请填写车库编号");
            return;
        }
        if (TextUtils.isEmpty(czsj1) || TextUtils.isEmpty(czsj2)) {
            ToastUtils.showToast(getApplicationContext(), "请选择出租时间");
            return;
        }
        // The price must be digits with an optional decimal part and be above zero. "12.5" passes,
        // while "0", "0.0", ".5", "-3" and "12." fail. The regex runs first, so parseDouble never
        // sees malformed text.
        if (!jg.matches("\\d+(\\.\\d+)?") || Double.parseDouble(jg) <= 0) {
            ToastUtils.showToast(getApplicationContext(), "请填写价格");
            return;
        }
        // Reached in add mode before the first fix, or in edit mode before the detail load has
        // returned.
        if (TextUtils.isEmpty(mLa) || TextUtils.isEmpty(mLo)) {
            ToastUtils.showToast(getApplicationContext(), "正在确定车库位置，请稍后再试");
            return;
        }
        Intent intent = new Intent(this, ParkOrderMapActivity.class);
        intent.putExtra("id", mId);
        intent.putExtra("sf", sf);
        intent.putExtra("cs", cs);
        intent.putExtra("xq", xq);
        intent.putExtra("xq2", mEditXq2.getText().toString().trim());
        intent.putExtra("ckbh", ckbh);
        intent.putExtra("la", mLa);
        intent.putExtra("lo", mLo);
        intent.putExtra("czfs", czfs);
        intent.putExtra("zt", getValue(mSpinnerZt));
        intent.putExtra("cklx", getValue(mSpinnerCklx));
        intent.putExtra("czsj1", czsj1);
        intent.putExtra("czsj2", czsj2);
        intent.putExtra("czsj3", czsj3);
        intent.putExtra("czsj4", czsj4);
        intent.putExtra("jg", jg);
        intent.putExtra("bz", mEditBz.getText().toString().trim());
        startActivityForResult(intent, REQUEST_CONFIRM);
    }

    /**
     * 编辑时读取车库信息填入表单
     */
    private void CkDetail(String id) {
        // Offline in edit mode, the form stays empty. With no coordinates, next keeps refusing.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Park.CkDetail(getApplicationContext(), id, new NormalDataCallbackListener<CtCheKuBean>() {
                @Override
                public void onSuccess(String msg, final CtCheKuBean bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mEditSf.setText(bean.getSf());
                            mEditCs.setText(bean.getCs());
                            mEditXq.setText(bean.getXq());
                            mEditXq2.setText(bean.getXq2());
                            mEditCkbh.setText(bean.getCkbh());
                            mEditJg.setText(String.valueOf(bean.getJg()));
                            mEditBz.setText(bean.getBz());
                            mTextCzsj1.setText(bean.getCzsj1());
                            mTextCzsj2.setText(bean.getCzsj2());
                            mTextCzsj3.setText(bean.getCzsj3());
                            mTextCzsj4.setText(bean.getCzsj4());
                            // bean.getDsdx() selects the garage-type spinner, whose value next
                            // sends as "cklx".
                            Globle_Park.SetValue(mSpinnerCklx, bean.getDsdx());
                            Globle_Park.SetValue(mSpinnerCzfs, bean.getCzfs());
                            Globle_Park.SetValue(mSpinnerZt, bean.getZt());
                            // Edit mode takes the stored coordinates instead of a live fix, so the
                            // garage keeps its saved position.
                            setLocation(bean.getLa() + "", bean.getLo() + "");
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                            // A failed load closes the screen rather than leaving an empty edit
                            // form.
                            finish();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 发布确认成功时返回码为1
        if (requestCode == REQUEST_CONFIRM && resultCode == 1) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null in edit mode, where no location client is created.
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }
}
