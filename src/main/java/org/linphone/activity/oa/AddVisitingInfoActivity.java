/*
 * Lets the user add a new client visit record or edit an existing one, with a title picked from a
 * client search, free-text content, up to IMAGE_COUNT photos and, when adding, the current GPS
 * position and address. Edit mode is chosen when the launching intent carries a
 * VisitingClientsBean list under "data"; its first item fills the form and its server images enter
 * imgsList with flag 1, while photo paths picked here enter with flag 0. A location client starts
 * in onResume and stops in onPause; the first callback unlocks the text fields, and the first GPS
 * fix with an address sets isGpsOk, which adding requires. The toolbar button sends an add or an
 * edit request carrying only the flag-0 paths, and a successful edit then deletes the server
 * images whose flag-1 entries the user removed. Each successful save posts an UpdateRecyclerEvent
 * on EventBus before the activity finishes.
 */
package org.linphone.activity.oa;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.AddVisitingInfoSearchAdapter;
import org.linphone.adapter.EditGoodsPicsAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.PicsBean;
import org.linphone.beans.oa.ClientSearchBean;
import org.linphone.beans.oa.VisitingClientsBean;
import org.linphone.event.UpdateRecyclerEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.LocationUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

import static android.util.TypedValue.COMPLEX_UNIT_SP;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class AddVisitingInfoActivity extends BaseActivity implements View.OnClickListener{
    private EditText mEditTitle;
    private EditText mEditContent;
    private ImageView mBtnPhoto;
    private TextView mTextLocation;
    private TextView mBtnSearch;
    private TextView mTextNoEdit;
    private RecyclerView mRecyclerPhoto;
    private LocationClient mLocationClient;
    private BDLocationListener mListener;
    private EditGoodsPicsAdapter mAdapter;
    /**
     * Shared by the edit flow and images_del, which dismisses it after the follow-up delete
     * request; adding uses its own local dialog instead.
     */
    private MaterialDialog dialog;
    /**
     * Backs mAdapter directly, so each change here must be followed by notifyDataSetChanged. Flag
     * 1 marks an image already on the server together with its id, flag 0 a local path picked in
     * this session; only flag-0 paths are uploaded.
     */
    private ArrayList<PicsBean> imgsList=new ArrayList<>();

    /**
     * Upper bound on pictures per record; the selector's limit is this minus the flag-1 pictures
     * still kept, e.g. 4 - 3 = 1.
     */
    public static final int IMAGE_COUNT=4;
    /**
     * Request code passed to the image selector and matched in onActivityResult.
     */
    public static final int REQUEST_IMAGE=10088;
   /**
    * Latitude and longitude from the latest GPS-type fix; both stay 0.0 until one arrives, which
    * the isGpsOk check in sendBfkh_add guards against.
    */
   private double la = 0.0 ;
    private double lo = 0.0 ;
    private PopupWindow popWin;
    /**
     * True until the first location callback of any type has unlocked the text fields.
     */
    boolean isFirstLocal=true;
    /**
     * Set only by a GPS-type fix that also carries a non-empty address; sendBfkh_add refuses to
     * send while it is false.
     */
    boolean isGpsOk=false;
    /**
     * Id of the client picked from the search popup, as a string; stays empty if the user never
     * picks one, and is sent only when adding.
     */
    private String khid="";
    /**
     * Non-null means edit mode: taken from the first entry of the "data" extra, and checked
     * throughout to switch titles, field locking and which request is sent.
     */
    private VisitingClientsBean mBean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_visiting_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the permission check, so it also holds when setup is
        // skipped; onDestroy unregisters in both cases.
        EventBus.getDefault().register(this);
        ArrayList<VisitingClientsBean> list=getIntent().getParcelableArrayListExtra("data");
        if (list!=null&&list.size()>0){
            mBean=list.get(0);
        }
        // Without fine location permission, setup is skipped and the views, adapter and location
        // client stay null; onActivityResult with request code 1024 runs initBar, initView and
        // initEvent once the permission is present.
        if (!Globle_Mode.hasPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION})){
            return;
        }
        initBar();
        initView();
        initEvent();
    }

    /**
     * Builds the toolbar's custom text button that submits the form and sets the toolbar title by
     * mode; it reads mBean, so it must run after onCreate has set it.
     */
    private void initBar(){

        LinearLayout.LayoutParams layoutparm=new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        layoutparm.gravity=Gravity.CENTER_VERTICAL;

        TextView txtAdd=new TextView(this);
        txtAdd.setLayoutParams(layoutparm);
        // 8 dp of horizontal padding and half of it, 4 dp, vertically.
        int px= DimenUtils.dp2px(getApplicationContext(), 8);
        txtAdd.setPadding(px,px/2,px,px/2);



        txtAdd.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorA));
        txtAdd.setTextSize(COMPLEX_UNIT_SP,18);
        txtAdd.setBackgroundResource(R.drawable.btn_trans_selector);
        txtAdd.setText("完成");
        txtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> pics=new ArrayList<>();
                // Only newly picked local paths are sent; pictures already on the server (flag 1)
                // are dealt with through deletion after an edit.
                for (PicsBean pic:imgsList)if (pic.getFlag()==0) pics.add(pic.getPic());
                // mBean decides the request: add sends coordinates and khid, while edit sends the
                // record id and never changes location or client.
                if (mBean==null){
                    sendBfkh_add(mEditContent.getText().toString(),mEditTitle.getText().toString(),pics,khid,String.valueOf(la),String.valueOf(lo));
                }else {
                    sendBfkh_edit(mBean.getId(),mEditContent.getText().toString(),mEditTitle.getText().toString(),pics);
                }
            }
        });

        if (mBean==null){
            getToolBar().setTitle("添加拜访");
        }else {
            getToolBar().setTitle("编辑拜访");
        }
        getToolBar().setCustomView(txtAdd);
    }


    /**
     * Binds views, sets up the photo grid over imgsList and configures the location client, which
     * is only registered here; when this runs from onActivityResult, the following onResume starts
     * it.
     */
    @Override
    public void initView() {
        mEditTitle= (EditText) findViewById(R.id.activity_add_visiting_info_edit_title);
        mEditContent= (EditText) findViewById(R.id.activity_add_visiting_info_edit_content);
        mBtnPhoto= (ImageView) findViewById(R.id.activity_add_visiting_info_btn_photo);
        mTextLocation= (TextView) findViewById(R.id.activity_add_visiting_info_text_location);
        mBtnSearch= (TextView) findViewById(R.id.activity_add_visiting_info_btn_search);
        mTextNoEdit= (TextView) findViewById(R.id.activity_add_visiting_info_text_no_edit);
        mRecyclerPhoto= (RecyclerView) findViewById(R.id.activity_add_visiting_info_recycler_photo);
        // Four columns with vertical scrolling switched off, so the grid never scrolls by itself.
        GridLayoutManager layoutManager=new GridLayoutManager(this,4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerPhoto.setLayoutManager(layoutManager);
        mAdapter=new EditGoodsPicsAdapter(this,R.layout.photo_picker_recycler_item,imgsList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.photo_picker_recycler_item_btn_remove:
                        // Removing a flag-1 entry is what later marks that server image for
                        // deletion in sendBfkh_edit; a removed flag-0 entry is simply left out of
                        // the upload.
                        imgsList.remove(position);
                        adapter.notifyDataSetChanged();
                        break;

                }
            }
        });
        mRecyclerPhoto.setAdapter(mAdapter);
        // Both fields start locked until handleLocatedData sees the first location; in edit mode
        // the content is editable at once and the title stays locked for good.
        mEditTitle.setFocusable(false);
        if (mBean==null){
            mEditContent.setFocusable(false);
        }
        mBtnPhoto.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);

        // 定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        mListener = new BDLocationListenerImpl();
        LocationClientOption option = new LocationClientOption();
        //设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回的定位结果坐标系
        option.setCoorType("bd09ll");
        //需要地址信息
        option.setIsNeedAddress(true);
        //定位请求的间隔，单位ms
        option.setScanSpan(5000);
        mLocationClient.setLocOption(option);
        // Callbacks arrive every 5 s once started, until a GPS-type fix stops the client.
        mLocationClient.registerLocationListener(mListener);
    }

    @Override
    public void initEvent() {

        // Edit mode hides the client search and location line, shows the not-editable notice and
        // fills the form from mBean; server images enter as flag 1 with their ids so later
        // deletions can be matched against them.
        if (mBean!=null){
            mBtnSearch.setVisibility(View.GONE);
            mTextLocation.setVisibility(View.GONE);
            mTextNoEdit.setVisibility(View.VISIBLE);
            mEditTitle.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.grey));
            mEditTitle.setText(mBean.getCustomer());
            mEditTitle.setFocusable(false);
            mEditTitle.setFocusableInTouchMode(false);
            mEditContent.setText(mBean.getZjrz());
            if (mBean.getImgs()!=null&&mBean.getImgs().size()>0){
                for (ImgsBean img:mBean.getImgs()){
                    PicsBean pics=new PicsBean();
                    pics.setFlag(1);
                    pics.setPic(img.getImg());
                    pics.setId(img.getId());
                    imgsList.add(pics);
                }
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_add_visiting_info_btn_photo:
                ArrayList<String> oldPics=new ArrayList<>();
                int count=0;
                // Flag-0 paths go back to the selector as the preselected set, and each flag-1
                // entry lowers the allowance. With 2 server images and 1 local pick, count is 2,
                // the limit is 4 - 2 = 2 and the single path is preselected.
                for (PicsBean pic:imgsList) {if (pic.getFlag()==0) oldPics.add(pic.getPic());else count++;}
                MultiImageSelector.create()
                        .showCamera(true)
                        .count(IMAGE_COUNT-count)
                        .multi()
                        .origin(oldPics)
                        .start(this,REQUEST_IMAGE);
                break;
            case R.id.activity_add_visiting_info_btn_search:
                // Searches with whatever is typed in the title field; the results open under the
                // search button.
                khgl_search(mEditTitle.getText().toString());
                break;

        }
    }

    /**
     * Shows the search results in a focusable drop-down under v; an empty list shows the popup's
     * notice text instead of the recycler.
     */
    private void showPopupWindow(View v, List<ClientSearchBean> searchLists) {
        View view=LayoutInflater.from(this).inflate(R.layout.pop_client_search_layout,null);
        popWin=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popWin.setTouchable(true);
        if (searchLists.size()>0){
            final RecyclerView recycler_list= (RecyclerView)view. findViewById(R.id.pop_client_search_layout_recycler);
            recycler_list.setLayoutManager(new LinearLayoutManager(this));
            AddVisitingInfoSearchAdapter adapter=new AddVisitingInfoSearchAdapter(R.layout.add_visiting_info_recycler_search_item,searchLists);
            recycler_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Choosing a client copies its name into the title, moves the cursor to the
                    // end and keeps its id in khid for sendBfkh_add.
                    mEditTitle.setText(searchLists.get(position).getDwmc());
                    mEditTitle.setSelection(mEditTitle.getText().toString().length());
                    khid=String.valueOf(searchLists.get(position).getId());
                    popWin.dismiss();
                }
            });
        }else {
            TextView textView= (TextView) view. findViewById(R.id.pop_client_search_layout_text);
            textView.setVisibility(View.VISIBLE);
        }

        popWin.setTouchInterceptor(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves every touch to the popup's normal handling.
            return false;
        }
    });
        //设置弹出窗体的背景
        popWin.setBackgroundDrawable(ContextCompat.getDrawable(AddVisitingInfoActivity.this,R.color.transparent));

        // The popup opens below the anchor view, here the search button.
        popWin.showAsDropDown(v);

    }

    /**
     * Checks in order a non-empty title, a usable GPS fix, a network connection and enabled GPS;
     * each failing check shows its own message and sends nothing. The progress dialog is local and
     * final, so only these callbacks close it.
     */
    private void sendBfkh_add(String content,String title,ArrayList<String> pics,String khid,String latitude,String lontitude){
        if (TextUtils.isEmpty(title)){
            Toast.makeText(this,"公司名称或客户名称不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isGpsOk){
            new StatusPopupWindow(AddVisitingInfoActivity.this)
                    .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                    .setContentText("GPS信号弱，请重试")
                    .showPopupWindow();
            return;
        }
        if (NetUtils.isConnected(this)) {
            if (LocationUtils.isGpsEnabled(getApplicationContext())) {
                final MaterialDialog dialog=new MaterialDialog.Builder(this)
                        .title("上传中").content("请稍候...").progress(true,0).canceledOnTouchOutside(false).build();
                dialog.show();


                // latitude and lontitude arrive as the String.valueOf forms of la and lo, and khid
                // may be empty if no client was picked.
                Globle_Mode.sendBfkh_add(
                        getApplicationContext(),
                        getLocalUser().getUsername(),
                        getLocalUser().getPassword(),
                        content,
                        title,
                        pics,
                        khid,
                        latitude,
                        lontitude,
                        new BaseDataCallbackListener() {

                            @Override
                            public void callBack(boolean isOk, String str) {
                                // A response with isOk false closes the progress dialog, shows a
                                // failure message and keeps the activity on screen.
                                if (isOk) {
                                    // Each outcome posts its UI work through runOnUiThread before
                                    // touching the dialog or toasts.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Posted before finish so any subscriber learns of the
                                            // new record.
                                            EventBus.getDefault().post(new UpdateRecyclerEvent());
                                            ToastUtils.showToast(AddVisitingInfoActivity.this,"发送成功");
                                            if (dialog.isShowing()) dialog.dismiss();
                                            finish();
                                        }
                                    });

                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (dialog.isShowing()) dialog.dismiss();
                                            ToastUtils.showToast(AddVisitingInfoActivity.this,"发送失败");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void networkError() {
                                // A network error or a timeout behaves like a rejected send:
                                // dialog closed, failure toast, activity stays open.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog.isShowing()) dialog.dismiss();
                                        ToastUtils.showToast(AddVisitingInfoActivity.this,"发送失败");
                                    }
                                });

                            }

                            @Override
                            public void networkConttionTimeOut() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog.isShowing()) dialog.dismiss();
                                        ToastUtils.showToast(AddVisitingInfoActivity.this,"发送失败");
                                    }
                                });
                            }
                        });

            }else {
                ToastUtils.showLocationBreakToast(this);
            }
        }else {
            ToastUtils.showNetBreakToast(this);
        }
    }

    /**
     * Unlike adding, this needs no GPS fix, and it keeps its dialog in the field so images_del can
     * close it after the follow-up request.
     */
    private void sendBfkh_edit(String id,String content,String title,ArrayList<String> pics){
        if (title.isEmpty()){
            Toast.makeText(AddVisitingInfoActivity.this,"公司名称或客户名称不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (NetUtils.isConnected(getApplicationContext())) {
            dialog=new MaterialDialog.Builder(this)
                    .title("修改中").content("请稍候...").progress(true,0).canceledOnTouchOutside(false).build();
            dialog.show();

            Globle_Mode.sendBfkh_edit(
                    getApplicationContext(),
                    getLocalUser().getUsername(),
                    getLocalUser().getPassword(),
                    id,
                    content,
                    title,
                    pics,
                    new BaseDataCallbackListener() {
                        @Override
                        public void callBack(boolean isOk, String str) {
                            if (isOk){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new UpdateRecyclerEvent());

                                        // Finds server images the user removed: each id in mBean's
                                        // original images that no flag-1 entry still carries. With
                                        // originals 5, 7, 9 and kept entries 5, 9, ids becomes
                                        // "7," and the trailing comma is cut so images_del
                                        // receives "7".
                                        if (mBean!=null){
                                            StringBuilder ids=new StringBuilder();
                                            boolean hasRemovedImgs=false;
                                            List<Integer> idList=new ArrayList<>();
                                            for(PicsBean pic:imgsList){
                                                if (pic.getFlag()==1) idList.add(pic.getId());
                                            }
                                            if (mBean.getImgs()!=null) {
                                                for (ImgsBean imgsBean:mBean.getImgs()) {
                                                    if (!idList.contains(imgsBean.getId())){
                                                        hasRemovedImgs=true;
                                                        ids.append(imgsBean.getId()).append(",");

                                                    }

                                                }
                                            }
                                            // When something was removed, images_del takes over
                                            // closing the dialog and finishing; otherwise this
                                            // branch does it directly.
                                            if (hasRemovedImgs) images_del(ids.substring(0,ids.length()-1));
                                            else runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.showToast(getApplicationContext(),"修改成功");
                                                    if (dialog.isShowing()) dialog.dismiss();
                                                    finish();
                                                }
                                            });

                                        }else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.showToast(getApplicationContext(),"发布成功");
                                                    if (dialog.isShowing()) dialog.dismiss();
                                                    finish();
                                                }
                                            });
                                        }
                                    }
                                });


                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog.isShowing()) dialog.dismiss();
                                        ToastUtils.showToast(AddVisitingInfoActivity.this,"发送失败");
                                    }
                                });
                            }
                        }

                        @Override
                        public void networkError() {
                            // A network error or a timeout closes the dialog and shows the failure
                            // toast, leaving the form open for another try.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog.isShowing()) dialog.dismiss();
                                    ToastUtils.showToast(AddVisitingInfoActivity.this,"发送失败");
                                }
                            });

                        }

                        @Override
                        public void networkConttionTimeOut() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog.isShowing()) dialog.dismiss();
                                    ToastUtils.showToast(AddVisitingInfoActivity.this,"发送失败");
                                }
                            });
                        }
                    });


        }else {
            ToastUtils.showNetBreakToast(this);
        }

    }


    /**
     * Queries clients by the name mc; on success the body is parsed as a JSON list of
     * ClientSearchBean and the popup opens on the UI thread. A false result, a network error, a
     * timeout or no connection shows nothing.
     */
    private void khgl_search(String mc){
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.khgl_search(
                    getApplicationContext(),
                    getLocalUser().getUsername(),
                    getLocalUser().getPassword(),
                    mc,
                    new BaseDataCallbackListener() {
                        @Override
                        public void callBack(boolean b, String str) {
                            if (b) {
                                // Parsing runs in the callback itself, before the switch to the UI
                                // thread.
                                List<ClientSearchBean> searchlist = new Gson().fromJson(str, new TypeToken<List<ClientSearchBean>>() {
                                }.getType());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showPopupWindow(mBtnSearch,searchlist);

                                    }
                                });
                            }
                        }

                        @Override
                        public void networkError() {

                        }

                        @Override
                        public void networkConttionTimeOut() {

                        }
                    });
        }
    }

    /**
     * Sends the comma-separated ids with the literal "oa"; whatever the outcome, it dismisses the
     * dialog field set by sendBfkh_edit and finishes, with a toast only when a response came back.
     */
    private void images_del(String ids){
        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Mode.images_del(getApplicationContext(), ids, "oa", new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isOk, String s) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isOk){
                                ToastUtils.showToast(getApplicationContext(),"修改成功");
                            }else {
                                ToastUtils.showToast(getApplicationContext(),"图片删除失败");
                            }
                                dialog.dismiss();
                                finish();
                        }
                    });

                }

                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateRecyclerEvent event) {

    }

    /**
     * Forwards each non-null location to handleLocatedData.
     */
    private class BDLocationListenerImpl implements BDLocationListener{

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                handleLocatedData(bdLocation);
            }
        }
    }

    /**
     * Runs on the UI thread through runOnUiThread. The first callback of any type unlocks the text
     * fields; only a GPS-type fix updates la and lo, copies them as strings to Globle.la and
     * Globle.lo and stops the client, so other fix types leave the client running.
     */
    private void handleLocatedData(final BDLocation bdLocation){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // In edit mode the title stays locked because it holds the stored client name.
                if (isFirstLocal){
                    if (mBean==null){
                        mEditTitle.setFocusable(true);
                        mEditTitle.setFocusableInTouchMode(true);
                        mEditTitle.requestFocus();
                        mEditTitle.requestFocusFromTouch();
                    }
                    mEditContent.setFocusable(true);
                    mEditContent.setFocusableInTouchMode(true);
                    // Content is focused last, so it ends up holding focus in both modes.
                    mEditContent.requestFocus();
                    mEditContent.requestFocusFromTouch();
                    isFirstLocal=false;
                }

                if (bdLocation != null) {
                    if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                        la = bdLocation.getLatitude();
                        lo = bdLocation.getLongitude();
                        Globle.la=String.valueOf(la);
                        Globle.lo=String.valueOf(lo);
                        // isGpsOk also needs an address; a GPS fix without one still records
                        // coordinates and stops the client, leaving isGpsOk false until onResume
                        // starts the client again.
                        if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
                            mTextLocation.setText("当前位置："+bdLocation.getAddrStr());
                            isGpsOk=true;
                        }
                        mLocationClient.stop();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers setup skipped for missing permission. Each resume restarts
        // updates, even after a GPS fix had stopped them, so la, lo and the address can change
        // again.
        if (mLocationClient!=null)mLocationClient.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location updates while the screen is not in front.
        if (mLocationClient!=null)mLocationClient.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_IMAGE:
                if (resultCode==RESULT_OK){
                    // The selector was seeded with the current flag-0 paths, so its result is the
                    // full new local selection: flag-1 entries are kept and all flag-0 entries
                    // replaced. With [server A, p1, p2] and result [p2, p3], the list becomes [A,
                    // p2, p3].
                    ArrayList<PicsBean> oldFlagList=new ArrayList<>();
                    for (PicsBean pic :imgsList)if (pic.getFlag()==1) oldFlagList.add(pic);
                    imgsList.clear();
                    imgsList.addAll(oldFlagList);
                    ArrayList<String> ss=data.getStringArrayListExtra("select_result");
                    for (String s:ss){
                        PicsBean pics=new PicsBean();
                        pics.setFlag(0);
                        pics.setPic(s);
                        imgsList.add(pics);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            // If fine location is now granted, the setup skipped in onCreate runs here, before
            // onResume starts the location client.
            case 1024:
                if (XXPermissions.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    initBar();
                    initView();
                    initEvent();
                }
                break;
        }
    }
}
