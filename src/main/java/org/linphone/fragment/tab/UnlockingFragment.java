/*
 * Shows the signed-in user's door keys in a paged, pull-to-refresh list, with an ad banner and a
 * rotating notice line as the list header. Pages come from the SOAP call wy_sq_lst, run on a
 * worker thread. The decrypted JSON fills listAllKey (the adapter's own list), mAdList and
 * listAllNotice, and then the UI thread redraws. Buttons on each row open other screens, send an
 * open-door request (wy_mj_add or wy_mj_add_v2) or fetch a visitor link and open a share board.
 * onCreate registers with EventBus so list and login events can trigger a refresh. initView must
 * run before the first request, because that request uses the refresh layout and adapter.
 * onDestroy cancels the notice timer, disconnects the transport and unregisters.
 */
package org.linphone.fragment.tab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.linphone.activity.LinphoneActivity;
import org.linphone.activity.WebActivity;
import org.linphone.activity.face.FaceMainActivity;
import org.linphone.activity.oa.MessageActivity;
import org.linphone.activity.unlocking.UnlockingCyManageActivity;
import org.linphone.activity.unlocking.UnlockingMembersManageActivity;
import org.linphone.activity.unlocking.UnlockingVideoDialogActivity;
import org.linphone.activity.unlocking.WyFkfxInfoActivity;
import org.linphone.adapter.unlocking.UnlockingAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.ApiMode;
import org.linphone.beans.UserBean;
import org.linphone.beans.fcw_v2.AdBean;
import org.linphone.beans.oa.AllAppBean;
import org.linphone.beans.unlocking.UnlockingBean;
import org.linphone.beans.unlocking.UnlockingKeyBean;
import org.linphone.event.UpdateLoginEvent;
import org.linphone.event.UpdateUnlockingListEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Mode;
import org.linphone.mode.Globle_Wy;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.AESUtils;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.PhoneUtils;
import org.linphone.utils.ToastUtils;
import org.xmlpull.v1.XmlPullParserException;

public class UnlockingFragment extends BaseFragmentV4 implements View.OnClickListener, OnRefreshListener {
    /**
     * Period in milliseconds of the Timer that calls next(), so each notice title stays up for
     * three seconds.
     */
    private static final long NOTICE_DURATION = 3000;//轮播消息时间间隔
    /**
     * Kept as a String because it goes straight into the request map under "PageSize".
     */
    private final String PAGE_SIZE = "30";//一页数量
    private View view, mHeaderView;
    private ProbarDialog mProbarDialog;
    private RelativeLayout mLayoutNotice;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private UnlockingAdapter mAdapter;
    private Banner mBanner;
    private TextSwitcher mTextSwitcher;
    /**
     * The same list object is handed to the adapter, so it is only changed in place and then
     * notified. A page-1 response clears it and later pages append to it. Row click positions
     * index into it.
     */
    private List<UnlockingBean> listAllKey = new ArrayList<>();
    /**
     * Notice titles cycled by next(). They are replaced only when a response carries at least one
     * notice.
     */
    private List<UnlockingKeyBean.XqBean> listAllNotice = new ArrayList<>();
    /**
     * Banner items, in the same order as the images given to the banner, so a banner click
     * position indexes this list directly.
     */
    private List<AdBean> mAdList = new ArrayList<>();
    private Timer mTimer;
    /**
     * Running counter for next(). It is taken modulo the notice count, so it never indexes out of
     * range, and it is reset to 0 whenever new notices arrive.
     */
    private int curPosition;
    /**
     * One-based page of the key list. load-more advances it before the request, onRefresh resets
     * it to 1, and a failed page request steps it back.
     */
    private int PageIndex = 1;
    /**
     * Written on the worker thread in each result branch of wy_sq_lst and read by the load-more
     * listener on the UI thread.
     */
    private boolean isLoadFinish = true;
    /**
     * Set from the response's tjtz field equal to "1". When true, a tap on the notice bar also
     * passes one sub item to the message screen.
     */
    private boolean isTjtz = false;
    /**
     * next() checks this first. It is cleared after a lone notice is shown, and after that the
     * timer no longer changes the text.
     */
    private boolean isSlide = true;//是否允许消息滚动
    /**
     * One-shot flag: the menu fields sfky and wy are read from the first successful page only.
     */
    private boolean canAddMenu = true;
    /**
     * One transport with a 6000 ms timeout, built in initView and shared by every SOAP call here.
     * onDestroy disconnects it.
     */
    private HttpTransportSE mTransport;
    private String[] mPermissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.MANAGE_EXTERNAL_STORAGE"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the two @Subscribe onEvent methods below; onDestroy makes the matching
        // unregister call.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_unlocking, container, false);
        // The header is inflated on its own and added to the adapter as a header row. Adapter rows
        // are therefore one ahead of listAllKey indexes, which is why the unlock code looks up
        // position + 1.
        mHeaderView = inflater.inflate(R.layout.fragment_unlocking_header_layout, container, false);
        // initView must come first, since initEvent starts a request whose callbacks use
        // mRefreshLayout and mAdapter.
        initView();
        initEvent();
        return view;
    }

    private void initView() {
        mProbarDialog = new ProbarDialog(getActivity());
        mTransport = new HttpTransportSE(Globle.getApi(ApiMode.WY), 6000);
        mLayoutNotice = mHeaderView.findViewById(R.id.fragment_unlocking_layout_notice);
        mLayoutNotice.setOnClickListener(this);
        view.findViewById(R.id.fragment_unlocking_btn_apply_broadband).setOnClickListener(this);
        mBanner = mHeaderView.findViewById(R.id.fragment_unlocking_banner);
        mBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        mBanner.setIndicatorGravity(Banner.RIGHT);
        // GlideImageLoader expects each banner item to be an AdBean, which holds because mAdList
        // is what gets passed to setImages.
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setDelayTime(5000);
        mBanner.setOnBannerListener(position -> {
            AdBean adsBean = mAdList.get(position);
            if (adsBean != null) Globle.onAdsImgClick(getActivity(), adsBean);
        });
        mTextSwitcher = mHeaderView.findViewById(R.id.fragment_unlocking_switcher);
        // The TextSwitcher calls this factory to build its child TextViews and animates between
        // them on each setText.
        mTextSwitcher.setFactory(() -> {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            TextView t = new TextView(getActivity());
            t.setLayoutParams(layoutParams);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            t.setGravity(Gravity.CENTER_VERTICAL);
            t.setTextColor(ContextCompat.getColor(getActivity(), R.color.brown));
            return t;
        });
        // Timer(true) runs on a daemon thread, so it does not keep the process alive.
        mTimer = new Timer(true);
        TimerTask task = new TimerTask() {
            public void run() {
                // The task runs on the timer thread, so next() is posted to the UI thread. The
                // first tick runs at once, before any notice is loaded, and then does nothing
                // because listAllNotice is empty. Ticks are skipped when LinphoneActivity has no
                // instance.
                if (LinphoneActivity.isInstanciated())
                    LinphoneActivity.instance().runOnUiThread(new Runnable() {
                        public void run() {
                            next();
                        }
                    });
            }
        };
        mTimer.schedule(task, 0, NOTICE_DURATION);
        mRefreshLayout = view.findViewById(R.id.fragment_unlocking_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = view.findViewById(R.id.fragment_unlocking_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds listAllKey itself, so later in-place changes show up after a notify
        // call.
        mAdapter = new UnlockingAdapter(LinphoneActivity.instance(), listAllKey);
        mAdapter.addHeaderView(mHeaderView);
        mRecyclerView.setAdapter(mAdapter);
        // The code uses this position directly as an index into listAllKey, and adds one for the
        // header only when it looks up the row's view.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.unlocking_recycler_item_btn_add_face://人脸管理
                    Intent intent = new Intent(getActivity(), FaceMainActivity.class);
                    intent.putExtra("facesb", listAllKey.get(position).getFacesb());
                    intent.putExtra("qyid", listAllKey.get(position).getQyid());
                    startActivity(intent);
                    break;
                case R.id.unlocking_recycler_item_btn_gl:
                    // A row whose lx is "0" opens the per-unit member screen with the whole bean.
                    // Any other lx opens the general member screen without extras.
                    if (listAllKey.get(position).getLx().equals("0")) {
                        //单元成员管理
                        Intent intent1 = new Intent(getActivity(), UnlockingCyManageActivity.class);
                        intent1.putExtra("bean", listAllKey.get(position));
                        startActivity(intent1);
                    } else startActivity(new Intent(getActivity(), UnlockingMembersManageActivity.class));
                    break;
                case R.id.unlocking_recycler_item_btn_share://分享
                    if (getActivity() != null) {
                        // When ba is set and not "0", the share details screen opens. Otherwise a
                        // visitor link is requested with cxl "1" and the other fields empty, and
                        // its result goes to openShare.
                        if (listAllKey.get(position).getBa() != null && !listAllKey.get(position).getBa().equals("0")) {
                            Intent intent1 = new Intent(getActivity(), WyFkfxInfoActivity.class);
                            intent1.putExtra("mdid", listAllKey.get(position).getMdid());
                            intent1.putExtra("sbid", listAllKey.get(position).getSbid());
                            startActivity(intent1);
                        } else fkfx_add_v3(listAllKey.get(position).getSbid(), "", "", "", "1");
                    }
                    break;
                case R.id.unlocking_recycler_item_btn_unlocking://开门
                    // An lx of "1" unlocks by the integer mdid through wy_mj_add. Every other lx
                    // unlocks by the string sbid through wy_mj_add_v2.
                    if (listAllKey.get(position).getLx().equals("1"))
                        wy_mj_add(position, listAllKey.get(position).getMdid(), "");
                    else wy_mj_add_v2(position, listAllKey.get(position).getSbid(), "");
                    break;
                case R.id.unlocking_recycler_item_btn_video://播放
                    Intent intent2 = new Intent(getActivity(), UnlockingVideoDialogActivity.class);
                    intent2.putExtra("url", listAllKey.get(position).getAv());
                    startActivity(intent2);
                    break;
            }
        });
        // Called by the adapter when the list scrolls to its end.
        mAdapter.setOnLoadMoreListener(() -> {
            // isLoadFinish blocks a second page request while one is still running. The page
            // number moves forward before the call is made, and a failed page steps it back.
            if (isLoadFinish) wy_sq_lst(++PageIndex, true);
        }, mRecyclerView);
    }

    private void initEvent() {
        //获取钥匙列表
        wy_sq_lst(PageIndex, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_unlocking_btn_apply_broadband:
                // isLogin is called with true and ends the click when it reports no login. The URL
                // comes from the user's kdsq field and is wrapped in a Bundle under "url_data".
                if (getActivity() == null || !Globle_Mode.isLogin(getActivity(), true)) return;
                UserBean info = Globle_Mode.getLocalUser(getActivity());
                Intent intent = new Intent(getActivity(), WebActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("url", info.getKdsq());
                intent.putExtra("url_data", mBundle);
                startActivity(intent);
                break;
            case R.id.fragment_unlocking_layout_notice:
                if (getActivity() == null) return;
                if (!Globle_Mode.isLogin(getActivity(), true)) return;
                Intent intent1 = new Intent(LinphoneActivity.instance(), MessageActivity.class);
                intent1.putExtra("lx", "xq");
                // isTjtz reflects the last successful list response; before any response it is
                // false.
                if (isTjtz) {
                    ArrayList<AllAppBean.MenuBean.ItemBean.SubBean> mSubList = new ArrayList<>();
                    AllAppBean.MenuBean.ItemBean.SubBean subBean = new AllAppBean.MenuBean.ItemBean.SubBean();
                    subBean.setText("添加通知");
                    mSubList.add(subBean);
                    intent1.putParcelableArrayListExtra("sub", mSubList);
                }
                startActivity(intent1);
                break;
        }
    }

    //列表刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the response clear listAllKey before adding, so the list is
        // replaced rather than extended.
        PageIndex = 1;
        wy_sq_lst(PageIndex, true);
    }

    //跑马灯
    private void next() {
        // Example with three notices: successive ticks show indexes 0, 1, 2, 0, 1, … every three
        // seconds. With one notice it is shown once, and isSlide goes false.
        if (isSlide && listAllNotice.size() > 0) {
            if (listAllNotice.size() == 1) {
                mTextSwitcher.setText(listAllNotice.get(0).getBt());
                isSlide = false;
            } else {
                // Post-increment: the current counter picks the index and then the counter moves
                // on. With curPosition 4 and 3 notices, index 1 is shown and the counter becomes
                // 5.
                int position = curPosition++ % listAllNotice.size();
                String text = listAllNotice.get(position).getBt();
                mTextSwitcher.setText(text);
                isSlide = true;
            }
        }
    }

    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The banner hands back each item it was given, here an AdBean, and its xt field is
            // loaded by Glide and stretched to the view with FIT_XY.
            AdBean ads = (AdBean) path;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(ads.getXt()).into(imageView);
        }
    }

    //获取钥匙列表
    private void wy_sq_lst(int pageIndex, boolean isRefresh) {
        // The network check and user lookup run on the calling thread and the SOAP call runs on a
        // new thread. The reply is AES-decrypted with the device id as key, and a retun_code of
        // 500 counts as success. Every outcome calls finishRefresh on the UI thread. With no local
        // user it returns at once and leaves isLoadFinish as it was.
        if (NetUtils.isConnected(LinphoneActivity.instance().getApplicationContext())) {
            UserBean userBean = Globle_Mode.getLocalUser(getActivity());
            if (userBean == null) return;
            // Cleared before the worker thread starts and set again when the request finishes.
            // Load-more stays blocked until then.
            isLoadFinish = false;
            new Thread(() -> {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", userBean.getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());
                map.put("xqm", "");
                map.put("ldm", "");
                map.put("mdm", "");
                map.put("PageSize", PAGE_SIZE);
                map.put("PageIndex", String.valueOf(PageIndex));

                // The request JSON, built by Globle_Mode.getJson from the username and this map,
                // is sent as the single SOAP property "str".
                SoapObject soapObject = new SoapObject("http://voip-service.example/", "wy_sq_lst");
                String json = Globle_Mode.getJson(LinphoneActivity.instance().getApplicationContext(), userBean.getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String result = getRemoteInfo(soapObject, "wy_sq_lst");
                    String resultBody = AESUtils.decrypt(result, PhoneUtils.getDeviceId(LinphoneActivity.instance().getApplicationContext()));
                    if (!TextUtils.isEmpty(resultBody)) {
                        // Set on the worker thread as soon as a non-empty body arrives, so another
                        // page may be requested even if parsing below fails.
                        isLoadFinish = true;
                        JSONObject jsonObject = new JSONObject(resultBody);
                        String msg = jsonObject.getString("retun_code");
                        String msgContent = jsonObject.getString("retun_msg");
                        int code = Integer.valueOf(msg);
                        if (code == 500) {
                            String msgJson = jsonObject.getString("data");
                            Logger.v("***:" + msgJson);
                            UnlockingKeyBean keyBean = new Gson().fromJson(msgJson, UnlockingKeyBean.class);
                            List<UnlockingBean> beanList = keyBean.getData();
                            List<UnlockingKeyBean.XqBean> beanXqList = keyBean.getXq();
                            // Parsing happens on the worker thread. Only the lists captured here
                            // are touched later on the UI thread.
                            isTjtz = keyBean.getTjtz().equals("1");
                            // If the fragment has lost its activity, the result is dropped and
                            // nothing else is updated.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(() -> {
                                mRefreshLayout.finishRefresh(true);
                                // Page 1 replaces the keys and later pages append to them.
                                if (pageIndex == 1) listAllKey.clear();
                                if (canAddMenu) {
                                    boolean sfky = keyBean.getSfky().equals("1");
                                    boolean wy = keyBean.getWy().equals("1");
                                    canAddMenu = false;
                                }
                                // A qyid other than "0" marks the shared static flag as true, and
                                // "0" marks it false.
                                Globle_Mode.IS_REGIST_COMPANY = !keyBean.getQyid().equals("0");//更新是否注册过企业
                                // Ads are replaced and the banner restarted on every successful
                                // page, including load-more pages.
                                mAdList.clear();
                                mAdList.addAll(keyBean.getAdv());
                                mBanner.setImages(mAdList);
                                mBanner.start();
                                // Only a non-empty notice list replaces the old one and restarts
                                // the rotation at index 0. With no notices, the old list is kept
                                // and the placeholder text is set once.
                                if (beanXqList != null && beanXqList.size() > 0) {
                                    listAllNotice.clear();
                                    listAllNotice.addAll(beanXqList);
                                    curPosition = 0;
                                } else {
                                    //无消息
                                    mTextSwitcher.setText("暂无通知");
                                }
                                if (beanList != null && beanList.size() > 0) {
                                    view.findViewById(R.id.fragment_unlocking_text_prompt_none).setVisibility(View.GONE);
                                    listAllKey.addAll(beanList);
                                    // Every call in this class passes isRefresh true, so the whole
                                    // list is redrawn after appending.
                                    if (isRefresh) mAdapter.notifyDataSetChanged();
                                    mAdapter.loadMoreComplete();
                                    // Turns load-more off when the rows do not yet fill the
                                    // RecyclerView, so a short first page does not trigger a page
                                    // 2 request.
                                    mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                } else {
                                    //加载结束
                                    // An empty page 1 has cleared the old keys above; redraw so
                                    // they are not left on screen.
                                    if (pageIndex == 1) mAdapter.notifyDataSetChanged();
                                    if (listAllKey.size() == 0) //数据为空
                                        view.findViewById(R.id.fragment_unlocking_text_prompt_none).setVisibility(View.VISIBLE);
                                    // Tells the adapter there are no more pages, so the load-more
                                    // footer stops asking.
                                    mAdapter.loadMoreEnd();
                                }
                            });
                        } else {//提示失败
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(() -> {
                                mRefreshLayout.finishRefresh(true);
                                // A failed page 1 leaves PageIndex alone. For a later page,
                                // PageIndex steps back only while it still equals the failed page,
                                // so a refresh that reset it to 1 meanwhile is not undone.
                                // Example: page 3 fails, so PageIndex goes back to 2 and the next
                                // scroll asks for 3 again.
                                if (pageIndex > 1) {
                                    if (PageIndex == pageIndex) PageIndex = pageIndex - 1;
                                    mAdapter.loadMoreFail();
                                }
                                ToastUtils.showToast(getActivity(), msgContent);
                            });
                        }
                    } else {
                        isLoadFinish = true;
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(() -> {
                            mRefreshLayout.finishRefresh(true);
                            if (pageIndex > 1) {
                                if (PageIndex == pageIndex) PageIndex = pageIndex - 1;
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToast(getActivity(), "获取数据失败，请重试");
                        });
                    }
                } catch (XmlPullParserException | JSONException | IOException | JsonParseException e) {
                    isLoadFinish = true;
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            mRefreshLayout.finishRefresh(true);
                            if (pageIndex > 1) {
                                if (PageIndex == pageIndex) PageIndex = pageIndex - 1;
                                mAdapter.loadMoreFail();
                            }
                            LtBaseUtils.showErrorPrompt("数据解析失败，请重试");
                        });
                    e.printStackTrace();
                }
            }).start();
        } else {
            // Without a network the spinner stops as failed, a load-more fails and steps its page
            // back, and no request is sent.
            mRefreshLayout.finishRefresh(false);
            // This branch runs on the UI thread right after ++PageIndex, so the step back here
            // needs no equality check.
            mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
            if (pageIndex > 1) {
                PageIndex = pageIndex - 1;
                mAdapter.loadMoreFail();
            }
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    //开门
    private void wy_mj_add(int position, int mdid, String czlx) {
        if (getActivity() == null) {
            ToastUtils.showToast(getActivity(), "已销毁");
            return;
        }
        // The network check and dialog run on the UI thread, and the SOAP call on a worker thread.
        if (NetUtils.isConnected(getActivity())) {
            UserBean userBean = Globle_Mode.getLocalUser(getActivity());
            if (userBean == null) return;
            // The progress dialog and the disabled unlock button block repeated taps until a
            // result comes back. position + 1 skips the header row.
            mProbarDialog.show();
            mAdapter.getViewByPosition(mRecyclerView, position + 1, R.id.unlocking_recycler_item_btn_unlocking).setEnabled(false);
            new Thread(() -> {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", userBean.getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());
                // The integer mdid is sent under the "sbid" key.
                map.put("sbid", String.valueOf(mdid));
                map.put("czlx", czlx);
                SoapObject soapObject = new SoapObject("http://voip-service.example/", "wy_mj_add");
                String json = Globle_Mode.getJson(LinphoneActivity.instance().getApplicationContext(), userBean.getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String result = getRemoteInfo(soapObject, "wy_mj_add");
                    String resultBody = AESUtils.decrypt(result, PhoneUtils.getDeviceId(LinphoneActivity.instance().getApplicationContext()));
                    if (!TextUtils.isEmpty(resultBody)) {
                        JSONObject jsonObject = new JSONObject(resultBody);
                        // Read as an int here. A code of 500 is success, and any other code shows
                        // the server's message as an error.
                        int code = jsonObject.getInt("retun_code");
                        String msgContent = jsonObject.getString("retun_msg");
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(() -> {
                            mProbarDialog.dismiss();
                            // The button and dialog are restored here, for an empty body below and
                            // when an exception is caught.
                            enableUnlockButton(position);
                            if (code == 500) LtBaseUtils.showPrompt(msgContent);
                            else LtBaseUtils.showErrorPrompt(msgContent);
                        });
                    } else {
                        // An empty body gives no prompt; the dialog is dismissed and the button
                        // enabled again.
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(() -> {
                            mProbarDialog.dismiss();
                            enableUnlockButton(position);
                        });
                    }
                } catch (XmlPullParserException | IOException | JSONException e) {
                    e.printStackTrace();
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt("发生错误");
                        enableUnlockButton(position);
                    });
                }
            }).start();
        } else {
            if (getActivity() == null) return;
            new StatusPopupWindow(getActivity()).setType(StatusPopupWindow.Type.POP_TYPE_FAIL).setContentText("您的手机未连接网络...").showPopupWindow();
        }
    }

    /**
     * Looks up the unlock button in the row at position + 1, because of the header. The row may be
     * off screen or recycled, so a null view is skipped.
     */
    private void enableUnlockButton(int position) {
        View view = mAdapter.getViewByPosition(mRecyclerView, position + 1, R.id.unlocking_recycler_item_btn_unlocking);
        if (view != null) view.setEnabled(true);
    }

    //开门v2
    private void wy_mj_add_v2(int position, String sbid, String czlx) {
        // Same flow as wy_mj_add, except that the sbid string is sent as is and the SOAP method is
        // wy_mj_add_v2.
        if (getActivity() == null) {
            ToastUtils.showToast(getActivity(), "已销毁");
            return;
        }
        if (NetUtils.isConnected(getActivity())) {
            UserBean userBean = Globle_Mode.getLocalUser(getActivity());
            if (userBean == null) return;
            mProbarDialog.show();
            mAdapter.getViewByPosition(mRecyclerView, position + 1, R.id.unlocking_recycler_item_btn_unlocking).setEnabled(false);
            new Thread(() -> {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", userBean.getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());
                map.put("sbid", String.valueOf(sbid));
                map.put("czlx", czlx);
                SoapObject soapObject = new SoapObject("http://voip-service.example/", "wy_mj_add_v2");
                String json = Globle_Mode.getJson(LinphoneActivity.instance().getApplicationContext(), userBean.getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String result = getRemoteInfo(soapObject, "wy_mj_add_v2");
                    String resultBody = AESUtils.decrypt(result, PhoneUtils.getDeviceId(LinphoneActivity.instance().getApplicationContext()));
                    if (!TextUtils.isEmpty(resultBody)) {
                        JSONObject jsonObject = new JSONObject(resultBody);
                        int code = jsonObject.getInt("retun_code");
                        String msgContent = jsonObject.getString("retun_msg");
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(() -> {
                            mProbarDialog.dismiss();
                            enableUnlockButton(position);
                            if (code == 500) LtBaseUtils.showPrompt(msgContent);
                            else LtBaseUtils.showErrorPrompt(msgContent);
                        });
                    } else {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(() -> {
                            mProbarDialog.dismiss();
                            enableUnlockButton(position);
                        });
                    }
                } catch (XmlPullParserException | IOException | JSONException e) {
                    e.printStackTrace();
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt("发生错误");
                        enableUnlockButton(position);
                    });
                }
            }).start();
        } else {
            if (getActivity() == null) return;
            new StatusPopupWindow(getActivity()).setType(StatusPopupWindow.Type.POP_TYPE_FAIL).setContentText("您的手机未连接网络...").showPopupWindow();
        }
    }

    /**
     * Blocking call on the shared mTransport, so it is only used from worker threads here. It
     * wraps rpc in a SOAP 1.2 envelope in .NET mode, posts it with namespace plus method name as
     * the action, and returns the first property of the response body as text. ksoap2 renders an
     * empty element as "anyType{}", which is returned as "".
     */
    public String getRemoteInfo(SoapObject rpc, String methodName) throws IOException, XmlPullParserException, ClassCastException {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        String soapAction = "http://voip-service.example/" + methodName;
        mTransport.call(soapAction, envelope);
        SoapObject object = (SoapObject) envelope.bodyIn;
        String resultStr = object.getProperty(0).toString();
        if ("anyType{}".equals(resultStr)) return "";
        return resultStr;
    }

    //分享门禁
    private void fkfx_add2(int mdid, String wcfs, String sjh, String ksrq, String jsrq) {
        if (getActivity() == null || !NetUtils.isConnected(getActivity())) {
            LtBaseUtils.showNetBreakPrompt();
            return;
        }
        Globle_Wy.fkfx_add2(getActivity(), String.valueOf(mdid), wcfs, sjh, ksrq, jsrq, new NormalDataCallbackListener<JSONObject>() {
            @Override
            public void onSuccess(String msg, JSONObject data) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> {
                    try {
                        openShare(data.getString("ms") + "\r\n" + data.getString("url"), data.getString("url"), data.getString("ms"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onError(String msg) {
                LtBaseUtils.showPrompt(msg);
            }
        });
    }

    //分享访客v3
    private void fkfx_add_v3(String sbid, String wcfs, String sjh, String bcsj, String cxl) {
        // A missing activity or no network shows the network prompt and sends nothing.
        if (getActivity() == null || !NetUtils.isConnected(getActivity())) {
            LtBaseUtils.showNetBreakPrompt();
            return;
        }
        // Globle_Wy performs the request. On success, data carries "ms" and "url", and the first
        // argument to openShare is ms, a CRLF and then url.
        Globle_Wy.fkfx_add_v3(getActivity(), sbid, wcfs, sjh, bcsj, cxl, new NormalDataCallbackListener<JSONObject>() {
            @Override
            public void onSuccess(String msg, JSONObject data) {
                // The callback may arrive off the UI thread, so the share board is opened through
                // runOnUiThread, and only while an activity remains.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            openShare(data.getString("ms") + "\r\n" + data.getString("url"), data.getString("url"), data.getString("ms"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(String msg) {
                LtBaseUtils.showPrompt(msg);
            }
        });
    }

    /**
     * The share board offers only WEIXIN and SMS. SMS sends allShareContent as plain text. WEIXIN
     * sends a web card that links to shareContent, uses the launcher icon as thumbnail and
     * shareTitle as description, and reports success, failure or cancel with a prompt.
     */
    private void openShare(String allShareContent, String shareContent, String shareTitle) {
        new ShareAction(UnlockingFragment.this.getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS).setShareboardclickCallback((snsPlatform, share_media) -> {
            if (share_media == SHARE_MEDIA.SMS) new ShareAction(UnlockingFragment.this.getActivity()).withText(allShareContent).setPlatform(share_media).share();
            else {
                UMWeb web = new UMWeb(shareContent);
                web.setTitle("访客开门链接");
                web.setThumb(new UMImage(UnlockingFragment.this.getActivity(), R.mipmap.ic_launcher));
                web.setDescription(shareTitle);
                new ShareAction(UnlockingFragment.this.getActivity()).withMedia(web).setPlatform(share_media).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LtBaseUtils.showPrompt("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        LtBaseUtils.showPrompt("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        LtBaseUtils.showPrompt("取消分享");
                    }
                }).share();
            }
        }).open();
    }

    //banner
    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-play follows the fragment's visibility: it starts on resume and stops on
        // pause. mBanner is null until initView has run.
        if (mBanner != null) mBanner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) mBanner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Disconnecting the shared transport's connection ends any open service connection.
            // getServiceConnection can throw IOException, which is only logged.
            if (mTransport != null && mTransport.getServiceConnection() != null)
                mTransport.getServiceConnection().disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stops the notice ticks. A cancelled Timer cannot be rescheduled, so a new fragment
        // instance is needed to restart them.
        if (mTimer != null) mTimer.cancel();
        // Matches the register call in onCreate, so no more events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    //刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUnlockingListEvent event) {
        // autoRefresh shows the header spinner and calls onRefresh through the listener set in
        // initView, which reloads page 1.
        mRefreshLayout.autoRefresh();
    }

    //更新登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLoginEvent event) {
        // Only the LOGGED state is handled. The refresh is skipped when no local user is stored,
        // because wy_sq_lst would return without a request.
        switch (event.getState()) {
            case LOGGED:
                if (Globle_Mode.getLocalUser(getActivity()) != null) mRefreshLayout.autoRefresh();
                break;
        }
    }
}
