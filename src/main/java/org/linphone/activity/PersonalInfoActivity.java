/*
 * Shows the locally stored user's profile and lets the user edit the icon, nickname, sex, city and
 * signature. Clicks open an input or choice dialog, an image picker followed by a UCrop square
 * crop, or the area selection screen, whose answer comes back as a SelectAreaEvent over EventBus.
 * Every edit ends in UserInfo_Upd with an ALTER_* flag. On success the callback moves to the UI
 * thread, writes that one field into the local user, refreshes the matching view and saves the
 * user; on failure it shows a toast.
 */
package org.linphone.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.UserBean;
import org.linphone.beans.oa.SelectAreaEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ForceClickImageView;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 个人信息
 */
public class PersonalInfoActivity extends BaseActivity
        implements View.OnClickListener{
    private ForceClickImageView mImgIcon;
    private TextView mTextNickname, mTextSex, mTextAddress, mTextSignature, mTextId;
    private RelativeLayout mLayoutIcon, mLayoutNickname, mLayoutSex, mLayoutAddress, mLayoutSignature,
            mLayoutId;
    /**
     * The ALTER_* values tell UserInfo_Upd which field to write into the local user after a
     * successful request. They are separate from the 0/1/2 codes that showAlterDialog takes.
     */
    private final int ALTER_ICO = 100;
    private final int ALTER_NC = 101;
    private final int ALTER_SEX = 102;
    private final int ALTER_QM = 103;
    private final int ALTER_CITY = 104;
    /**
     * Request code for the single image pick; the crop that follows reports back under
     * UCrop.REQUEST_CROP instead.
     */
    private static final int MULTI_REQUEST = 1;
    /**
     * Set when the crop is started and read again when the crop result arrives, so both stages
     * depend on this field surviving between the two onActivityResult calls.
     */
    private File destinationFile;
    /**
     * Loaded once in initEvent and used by skipPhoto; UserInfo_Upd does not use it and reads the
     * local user again instead.
     */
    private UserBean ub;
    // 申请的权限组（危险权限）
    private String[] mPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("个人信息");
        // Registration lets onEvent receive the address chosen in SelectAreaActivity; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // initView must run first because initEvent writes into the views it looks up.
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mImgIcon = (ForceClickImageView) findViewById(R.id.activity_personal_info_img_icon);
        mImgIcon.setOnClickListener(this);
        mTextNickname = (TextView) findViewById(R.id.activity_personal_info_text_nickname);
        mTextId = (TextView) findViewById(R.id.activity_personal_info_text_id);
        mTextSex = (TextView) findViewById(R.id.activity_personal_info_text_sex);
        mTextAddress = (TextView) findViewById(R.id.activity_personal_info_text_address);
        mTextSignature = (TextView) findViewById(R.id.activity_personal_info_text_signature);
        mLayoutIcon = (RelativeLayout) findViewById(R.id.activity_personal_info_layout_icon);
        mLayoutIcon.setOnClickListener(this);
        mLayoutNickname = (RelativeLayout) findViewById(R.id.activity_personal_info_layout_nickname);
        mLayoutNickname.setOnClickListener(this);
        mLayoutId = (RelativeLayout) findViewById(R.id.activity_personal_info_layout_id);
        mLayoutId.setOnClickListener(this);
        mLayoutSex = (RelativeLayout) findViewById(R.id.activity_personal_info_layout_sex);
        mLayoutSex.setOnClickListener(this);
        mLayoutAddress = (RelativeLayout) findViewById(R.id.activity_personal_info_layout_address);
        mLayoutAddress.setOnClickListener(this);
        mLayoutSignature = (RelativeLayout) findViewById(R.id.activity_personal_info_layout_signature);
        mLayoutSignature.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        ub = Globle_Mode.getLocalUser(getApplicationContext());
        if (ub != null){
            // A user without an icon gets the launcher icon as a placeholder.
            Glide.with(this)
                    .load(ub.getIco() == null? R.mipmap.ic_launcher : ub.getIco())
                    .into(mImgIcon);
            // Empty or null fields set only a hint, so getText stays empty; the nickname and
            // signature dialogs are then prefilled with an empty string, not with the hint.
            if (ub.getNc() != null && !ub.getNc().isEmpty())
                mTextNickname.setText(ub.getNc());
            else
                mTextNickname.setHint("匿名");
            // The id row has a click listener, but onClick has no case for it, so tapping it does
            // nothing.
            mTextId.setText(ub.getUsername());//id
            if (ub.getSex() != null && !ub.getSex().isEmpty())
                mTextSex.setText(ub.getSex());
            else
                mTextSex.setHint("未知");
            if (ub.getCityName() != null && !ub.getCityName().isEmpty())
                mTextAddress.setText(ub.getCityName());
            else
                mTextAddress.setHint("未知");
            if (ub.getQm() != null && !ub.getQm().isEmpty())
                mTextSignature.setText(ub.getQm());
            else
                mTextSignature.setHint("这个人很懒，什么都没留下。");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_personal_info_img_icon://查看头像
                skipPhoto();
                break;
            case R.id.activity_personal_info_layout_address://修改地址
                // If hasPermissions returns false, this branch does nothing more; the icon branch
                // behaves the same way with mPermissions.
                if (Globle_Mode.hasPermissions(PersonalInfoActivity.this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION})){
                    Intent intent = new Intent(PersonalInfoActivity.this, SelectAreaActivity.class);
                    // The chosen area does not come back through onActivityResult; it arrives
                    // later as a SelectAreaEvent in onEvent.
                    intent.putExtra("flag","personal");
                    startActivity(intent);
                }
                break;
            case R.id.activity_personal_info_layout_icon://修改头像
                if (Globle_Mode.hasPermissions(PersonalInfoActivity.this, mPermissions)){
                    // Single-selection mode; the picked path comes back to onActivityResult under
                    // MULTI_REQUEST.
                    MultiImageSelector.create()
                            .single()
                            .start(this, MULTI_REQUEST);
                }
                break;
            case R.id.activity_personal_info_layout_nickname://修改昵称
                showAlterDialog(0,mTextNickname.getText().toString());
                break;
            case R.id.activity_personal_info_layout_sex://选择性别
                // The sex dialog ignores content and reads the current value from the local user
                // instead.
                showAlterDialog(1,"");
                break;
            case R.id.activity_personal_info_layout_signature://修改签名
                showAlterDialog(2,mTextSignature.getText().toString());
                break;
        }
    }

    /**
     * 查看头像
     */
    private void skipPhoto(){
        Intent intent = new Intent(PersonalInfoActivity.this, PhotoActivity.class);
        ArrayList<ImgsBean> list = new ArrayList<>();
        ImgsBean bean = new ImgsBean();
        // Passes a one-element list holding the current icon. No "flag" extra is set, so
        // PhotoActivity shows the download button and hides the delete button.
        bean.setImg(ub.getIco());
        list.add(bean);
        intent.putParcelableArrayListExtra(PhotoActivity.IMGS,list);
        startActivity(intent);
    }

    /**
     * 修改昵称，选择性别，修改签名
     * @param flag 0昵称 1性别 2个性签名
     * @param content 输入框原值
     */
    private void showAlterDialog(int flag, String content){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(PersonalInfoActivity.this);
        switch (flag){
            case 0:
                builder
                        .title("昵称")
                        .content("好名字可以让你的朋友更容易记住你")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .inputRange(1, 15)
                        .input(null, content, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                // Non-icon edits send an empty icon list. listIco is shared with
                                // the crop path, which passes a copy instead, so clearing it here
                                // cannot empty a pending icon update.
                                listIco.clear();
                                // 进行修改相关操作
                                UserInfo_Upd(ALTER_NC,listIco,input.toString(),"","","","");
                            }
                        })
                        .positiveText("保存");
                break;
            case 1:
                final String[] ss = {"男","女"};
                final String sex = Globle_Mode.getLocalUser(getApplicationContext()).getSex();
                int checkedId = 0;
                // The stored sex is mapped to a preselected index: "男" gives 0, "女" gives 1, and
                // null or any other value gives -1, meaning no item is preselected.
                if (sex != null && sex.equals(ss[0]))//男
                    checkedId = 0;
                else if (sex != null && sex.equals(ss[1]))//女
                    checkedId = 1;
                else
                    checkedId = -1;
                final int selectedIndex = checkedId;
                builder
                        .title("性别")
                        .items(ss)
                        .itemsCallbackSingleChoice(checkedId, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // Picking the item that was already selected sends no request. For
                                // example, a stored "女" (index 1) followed by a tap on "女" does
                                // nothing, while tapping "男" updates to "男". The callback returns
                                // true in both cases.
                                if (selectedIndex != which) {
                                    listIco.clear();
                                    // 进行修改相关操作
                                    UserInfo_Upd(ALTER_SEX,listIco,"","","",text.toString(),"");
                                }
                                return true;
                            }
                        });
                break;
            case 2:
                builder
                        .title("个性签名")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .inputRange(0, 45)
                        .input(null, content, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                listIco.clear();
                                // 进行修改相关操作
                                UserInfo_Upd(ALTER_QM,listIco,"","","","",input.toString());
                            }
                        })
                        .positiveText("保存");
                break;
        }
        // The builder is shown only after the switch; a flag other than 0, 1 or 2 would show a
        // dialog with nothing configured.
        builder.show();
    }

    /**
     * 修改用户信息
     * @param flag 100头像 101昵称 102性别 103签名 104地址
     */
    private void UserInfo_Upd(final int flag, final ArrayList<String> ico, final String nc,
            final String city,final String CityName,final String sex, final String qm ){
        // With no connection, no request is made; only the network-broken toast is shown.
        if (NetUtils.isConnected(getApplicationContext())){
            // The username and password are read from the local user on every call. The callback
            // captures ico, nc, sex, qm and the city values to apply them on success.
            Globle_Mode.UserInfo_Upd(getApplicationContext(),
                    Globle_Mode.getLocalUser(getApplicationContext()).getUsername(),
                    Globle_Mode.getLocalUser(getApplicationContext()).getPassword(),
                     ico, null, nc, city, sex, qm,
                    new BaseDataCallbackListener() {
                @Override
                public void callBack(final boolean isOk, final String msg) {
                    // Each callback switches to the UI thread before touching views or the local
                    // user, because the callback thread is not guaranteed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isOk){
                                // Only the field selected by flag is changed before the whole user
                                // is saved. For example, ALTER_NC with "abc" sets the nickname and
                                // the text to "abc" and leaves the other fields as stored.
                                UserBean user = Globle_Mode.getLocalUser(getApplicationContext());
                                switch (flag){
                                    case ALTER_ICO:
                                        // This depends on ico holding exactly the cropped file
                                        // path, which the crop path supplies as its own copied
                                        // list.
                                        user.setIco(ico.get(0));
                                        Glide.with(PersonalInfoActivity.this)
                                                .load(ico.get(0))
                                                .into(mImgIcon);
                                        break;
                                    case ALTER_NC:
                                        user.setNc(nc);
                                        mTextNickname.setText(nc);
                                        break;
                                    case ALTER_SEX:
                                        user.setSex(sex);
                                        mTextSex.setText(sex);
                                        break;
                                    case ALTER_QM:
                                        user.setQm(qm);
                                        mTextSignature.setText(qm);
                                        break;
                                    // Only stored fields change here; the address text was already
                                    // set in onEvent before the request was sent.
                                    case ALTER_CITY:
                                        user.setCity(city);
                                        user.setCityName(CityName);
                                        break;
                                }
                                Globle_Mode.saveUserInfoToLocal(getApplicationContext(),user);
                            }
                            else
                                ToastUtils.showToast(getApplicationContext(),msg);
                        }
                    });
                }

                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(),"修改失败");
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(),"修改失败");
                        }
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Scratch list shared by every edit path; it is cleared before each use.
     */
    private ArrayList<String> listIco = new ArrayList<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First stage: the picked image is cropped to a square of at most 200x200 and written to a
        // cache file named after the current milliseconds.
        if (requestCode == MULTI_REQUEST && resultCode == RESULT_OK){
            // Only the first entry of "select_result" is used, which matches the single-selection
            // picker.
            String imgResult = data.getStringArrayListExtra("select_result").get(0);
            Uri sourceUri = Uri.fromFile(new File(imgResult));
            destinationFile = new File(getCacheDir(), System.currentTimeMillis()+".jpg");
            UCrop.of(sourceUri, Uri.fromFile(destinationFile))
                    .withAspectRatio(1,1)
                    .withMaxResultSize(200,200)
                    .start(this);
        }
        // Second stage: the cropped file is uploaded through UserInfo_Upd with ALTER_ICO. A new
        // list is passed so later clears of listIco do not affect it.
        if(requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK){
            listIco.clear();
            listIco.add(destinationFile.getAbsolutePath());
            Logger.v("resultUri = " + listIco.get(0));
            UserInfo_Upd(ALTER_ICO,new ArrayList<>(listIco),"","","","","");
        }
        // 从权限设置界面返回
        if (requestCode == 1024) {
            // 判断授予的权限有哪些
            if (XXPermissions.hasPermission(this, mPermissions)) {
                // The prompt appears only if both camera and storage permissions are granted;
                // otherwise nothing happens.
                LtBaseUtils.showPrompt("相机访问权限已打开");
            }
        }
    }

    /**
     * 地址选择回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectAreaEvent event){
        // The address text changes at once, before the request finishes, unlike the other fields,
        // which change only in the success callback.
        mTextAddress.setText(event.getCityName());
        listIco.clear();
        // 进行修改相关操作
        UserInfo_Upd(ALTER_CITY,listIco,"",event.getCityID(),event.getCityName(),"","");
    }
}
