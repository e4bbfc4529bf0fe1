/*
 * Shows the signed-in user's friend list in a RecyclerView, with a header row of shortcut buttons
 * for new friends, the friends circle and the shop, and reloads the list over SOAP on
 * pull-to-refresh. Each network call runs on a plain thread: it builds a JSON argument, decrypts
 * the AES reply using the device id as the key, and posts the result back through runOnUiThread. A
 * successful list fetch is cached to friends_list.txt and clears the static isAllowNetLoad flag,
 * so later views of this fragment fill the list from that cache in initEvent. onResume fetches the
 * badge count and the circle icon, and an EventBus subscription clears the badge; it is registered
 * in onCreate and unregistered in onDestroy.
 */
package org.linphone.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.linphone.activity.friends.FriendDetailActivity;
import org.linphone.activity.friends.FriendsCircleActivity;
import org.linphone.activity.friends.NewFriendsActivity;
import org.linphone.activity.shop.ShopMainActivity;
import org.linphone.adapter.FriendsListAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.ApiMode;
import org.linphone.beans.friends.FriendBean;
import org.linphone.beans.friends.IcoMsgBean;
import org.linphone.event.UpdateNewFriendBadgeViewEvent;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.AESUtils;
import org.linphone.utils.FileUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.PhoneUtils;
import org.linphone.utils.ToastUtils;
import org.xmlpull.v1.XmlPullParserException;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 该碎片用于展示当前登录用户的 好友列表
 */
public class FriendsListFragment extends BaseFragmentV4 implements SwipeRefreshLayout.OnRefreshListener {

    /******************************************* field *******************************************/
    private List<FriendBean> listFriends = new ArrayList<>();
    /**
     * Set true when a list-fetch thread starts and false as soon as the SOAP reply arrives, before
     * decryption.
     */
    private boolean isLoading = false;
    /**
     * Created in initEvent and reused by the fetch thread to write the cache, so initEvent must
     * run before hytxl_lst.
     */
    private FileUtils fu;

    /******************************************* view *******************************************/
    private View view;
    /**
     * Kept from onCreateView so initView can inflate the list header with the same inflater.
     */
    private LayoutInflater mInflater;
    /**
     * Lives in the list header, not the fragment layout. It is visible while a list fetch runs and
     * set to INVISIBLE on every outcome.
     */
    private ProgressBar mProbar;
    /**
     * Shown only when the list holds zero friends after a load from the cache or the network.
     */
    private TextView mTextPrompt;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Wraps listFriends itself, so every update clears and refills that same list and then calls
     * notifyDataSetChanged.
     */
    private FriendsListAdapter mAdapter;
    /**
     * Stays null when Globle_Mode.userBean was null during initView, which is why every use checks
     * for null.
     */
    private QBadgeView qBadgeView;// 新朋友按钮角标

    /**
     * Shows the latest circle icon, taken from the stored user first and then from the IcoMsg
     * reply.
     */
    private ImageView pyqIcon;

    /******************************************* SOAP *******************************************/
    private HttpTransportSE transport;
    /**
     * Static, so it outlives this fragment instance. It is true until the first successful
     * hytxl_lst, and after that initEvent reads the file cache instead.
     */
    public static boolean isAllowNetLoad = true;

    /******************************************* lifecycle *******************************************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Without the unregister, the bus would keep
        // delivering events to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        view = mInflater.inflate(R.layout.fragment_friends_list, container, false);
        // initView must come first, because initEvent uses mAdapter and mTextPrompt, which
        // initView creates.
        initView();
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the badge and icon refresh when returning from
        // NewFriendsActivity or FriendsCircleActivity.
        IcoMsg();
    }

    /******************************************* initialize *******************************************/
    private void initView() {
        // One transport with a 6000 ms timeout is shared by both SOAP calls and is disconnected in
        // onDestroy.
        transport = new HttpTransportSE(Globle.getApi(ApiMode.OA), 6000);
        mTextPrompt = (TextView) view.findViewById(R.id.fragment_friends_list_text_prompt);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_friends_list_refresh_layout);
        // The refresh spinner moves from 0 to 36dp converted to pixels; at a density of 2 that is
        // 72 px.
        mRefreshLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics()));
        mRefreshLayout.setColorSchemeResources(R.color.colorA);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_friends_list_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Uses the application context, so the adapter holds no reference to the activity.
        mAdapter = new FriendsListAdapter(getActivity().getApplicationContext(), listFriends);
        // Inflated with a null parent because the adapter, not a ViewGroup here, attaches the
        // header.
        View header = mInflater.inflate(R.layout.friend_list_header_layout, null);
        mProbar = (ProgressBar) header.findViewById(R.id.friends_list_header_layout_probar);
        header.findViewById(R.id.friend_list_header_btn_new_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the new-friends screen resets the stored hy count and the visible badge
                // before the launch, so both show zero on return.
                Globle_Mode.getLocalUser(getActivity()).setHy(0);
                if (null != qBadgeView) {
                    qBadgeView.setBadgeNumber(0);
                }
                Intent intent = new Intent(getActivity(), NewFriendsActivity.class);
                startActivity(intent);
            }
        });
        header.findViewById(R.id.friend_list_header_btn_friend_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the icon and clears the stored pyqico, so the next initView will not load
                // the old image again.
                pyqIcon.setVisibility(View.GONE);
                Globle_Mode.getLocalUser(getActivity()).setPyqico("");
                Intent intent = new Intent(getActivity(), FriendsCircleActivity.class);
                startActivity(intent);
            }
        });
        header.findViewById(R.id.friend_list_header_btn_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopMainActivity.class);
                startActivity(intent);
            }
        });
        // 显示最新一条朋友圈的头像或者只显示头像
        pyqIcon = (ImageView) header.findViewById(R.id.friend_list_header_img_first_icon);
        // The badge and the cached icon are set up only when a user bean exists, which leaves
        // qBadgeView null otherwise.
        if(null != Globle_Mode.userBean) {
            qBadgeView = new QBadgeView(getActivity());
            qBadgeView
                    .bindTarget(header.findViewById(R.id.friend_list_header_btn_new_friend))
                    .setBadgeNumber(Globle_Mode.userBean.getHy())
                    .setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.END)
                    .setShowShadow(true)
                    .setGravityOffset(12.0f, 0, true)
                    .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                        @Override
                        public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                            // A successful drag-to-dismiss zeroes only the visible badge. The
                            // stored hy value is left unchanged.
                            if (dragState == STATE_SUCCEED) {
                                badge.setBadgeNumber(0);
                            }
                        }
                    });
            // Loads the icon cached on the local user right away; IcoMsg may replace it after
            // onResume.
            String pyqico = Globle_Mode.getLocalUser(getActivity().getApplicationContext()).getPyqico();
            if(null != pyqico && !pyqico.isEmpty()) {
                Glide.with(getActivity()).load(pyqico).into(pyqIcon);
            }
        }
        mAdapter.addHeaderView(header);
        mAdapter.setHeaderViewAsFlow(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), FriendDetailActivity.class);
                // The cast requires FriendBean to be Parcelable, because the detail screen
                // receives the bean under the "friend" extra.
                intent.putExtra("friend", (Parcelable) listFriends.get(position));
                startActivity(intent);
            }
        });
    }

    private void initEvent() {
        fu = new FileUtils();
        // 已从网络加载过时，从本地缓存读取好友列表
        if (!isAllowNetLoad) {
            String jsonStr_local = fu.getString(getActivity(), "friends_list.txt");
            // A missing cache file leaves the list and the prompt as they were.
            if(null != jsonStr_local) {
                List<FriendBean> listBeans_local = new Gson().fromJson(jsonStr_local, new TypeToken<List<FriendBean>>() {}.getType());
                listFriends.clear();
                listFriends.addAll(listBeans_local);
                mAdapter.notifyDataSetChanged();
                if (listFriends.size() == 0) {
                    mTextPrompt.setVisibility(View.VISIBLE);
                } else {
                    mTextPrompt.setVisibility(View.GONE);
                }
            }
        }
    }

    /******************************************* prepare *******************************************/
    private void hytxl_lst(final String nc, final String sq_flag) {
        // When offline, no thread starts and the else branch only stops the refresh spinner.
        if (NetUtils.isConnected(getActivity().getApplicationContext())) {
            mProbar.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    isLoading = true;
                    HashMap<String, String> map = new HashMap<>();
                    // The request map carries pwd, timespan, nc and sq; getJson then wraps it
                    // together with the username.
                    map.put("pwd", Globle_Mode.getLocalUser(getActivity()).getPassword());
                    map.put("timespan", Globle_Mode.getTimeSpan());
                    map.put("nc", nc);
                    map.put("sq", sq_flag);
                    // The method name given here must match the one passed to getRemoteInfo,
                    // because that name forms the SOAP action.
                    SoapObject bodyOut = new SoapObject("http://voip.example/", "hytxl_lst");
                    bodyOut.addProperty("str", Globle_Mode.getJson(getActivity() , Globle_Mode.getLocalUser(getActivity()).getUsername(), map));
                    try {
                        String result = getRemoteInfo(bodyOut, "hytxl_lst");
                        isLoading = false;
                        // The device id is the decryption key. A null result counts as failure:
                        // the spinners stop and the current list is kept.
                        final String result_data = AESUtils.decrypt(result, PhoneUtils.getDeviceId(getActivity()));
                        if(null != result_data) {
                            if(null != getActivity()) {
                                // The cache is written before the UI update, so the next initEvent
                                // can read it even if this fragment is gone by then.
                                fu.saveString(getActivity(), "friends_list.txt", result_data);
                                isAllowNetLoad = false;
                                if(null != getActivity()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mProbar.setVisibility(View.INVISIBLE);
                                            mRefreshLayout.setRefreshing(false);
                                            // Parsing happens on the UI thread. An empty JSON
                                            // array clears the list and shows the prompt.
                                            List<FriendBean> listBeans = new Gson().fromJson(result_data, new TypeToken<List<FriendBean>>() {}.getType());
                                            listFriends.clear();
                                            listFriends.addAll(listBeans);
                                            if (listFriends.size() > 0) {
                                                mTextPrompt.setVisibility(View.GONE);
                                            } else {
                                                mTextPrompt.setVisibility(View.VISIBLE);
                                            }
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        } else {
                            if(null != getActivity()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProbar.setVisibility(View.INVISIBLE);
                                        mRefreshLayout.setRefreshing(false);
                                    }
                                });
                            }
                        }
                    } catch (ClassCastException | IOException | XmlPullParserException e) {
                        e.printStackTrace();
                        if(null != getActivity()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProbar.setVisibility(View.INVISIBLE);
                                    mRefreshLayout.setRefreshing(false);
                                }
                            });
                        }
                    }
                }
            }).start();
        } else {
            // Offline path: a toast appears and the swipe spinner stops. mProbar was never shown,
            // so it needs no reset.
            ToastUtils.showNetBreakToast(getActivity().getApplicationContext());
            mRefreshLayout.setRefreshing(false);
        }
    }

    // 获取新朋友角标数、朋友圈图标和封面图标
    private void IcoMsg() {
        if (NetUtils.isConnected(getActivity())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pwd", Globle_Mode.getLocalUser(getActivity()).getPassword());
                    map.put("timespan", Globle_Mode.getTimeSpan());
                    SoapObject bodyOut = new SoapObject("http://voip.example/", "IcoMsg");
                    bodyOut.addProperty("str", Globle_Mode.getJson(getActivity(), Globle_Mode.getLocalUser(getActivity()).getUsername(), map));
                    try {
                        String result = getRemoteInfo(bodyOut, "IcoMsg");
                        String json = AESUtils.decrypt(result, PhoneUtils.getDeviceId(getActivity()));// 对返回值进行AES解密
                        // getRemoteInfo maps an empty service reply to "", so an empty or null
                        // decryption result only logs and leaves the badge and icon unchanged.
                        if (!TextUtils.isEmpty(json)) {
                            final IcoMsgBean imb = new Gson().fromJson(json, IcoMsgBean.class);
                            if(null != getActivity()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // getNum is a string parsed here, so "3" shows a badge of
                                        // 3, and an empty value keeps the current badge.
                                        if (!TextUtils.isEmpty(imb.getNum()) && null != qBadgeView) {
                                            qBadgeView.setBadgeNumber(Integer.valueOf(imb.getNum()));
                                        }
                                        if (!TextUtils.isEmpty(imb.getPyqico())) {
                                            // Glide gets the application context from the view, so
                                            // the load is not tied to the activity lifecycle.
                                            Glide.with(pyqIcon.getContext().getApplicationContext()).load(imb.getPyqico()).into(pyqIcon);
                                        }
                                        if (!TextUtils.isEmpty(imb.getFmico())) {
                                            // fmico is only stored on the local user; this
                                            // fragment never displays it.
                                            Globle_Mode.getLocalUser(getActivity()).setFmico(imb.getFmico());
                                        }
                                    }
                                });
                            }
                        } else {
                            Logger.v("请求失败");
                        }
                    } catch (ClassCastException | IOException | XmlPullParserException | JsonParseException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            ToastUtils.showNetBreakToast(getActivity());
        }
    }

    /**
     * Sends one SOAP 1.2 request in .NET mode over the shared transport and returns the response
     * body's first property as a string. The SOAP action is the namespace plus Method. If bodyIn
     * is not a SoapObject, the cast throws ClassCastException, which both callers catch.
     */
    public String getRemoteInfo(SoapObject request, String Method) throws IOException, XmlPullParserException, ClassCastException {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;// 设置是否调用的是.Net开发的WebService
        envelope.setOutputSoapObject(request);
        transport.call("http://voip.example/" + Method, envelope);
        final SoapObject object = (SoapObject)envelope.bodyIn;
        String result = object.getProperty(0).toString();
        // ksoap2 renders an empty response element as "anyType{}", so it becomes "" for callers to
        // treat as empty.
        return "anyType{}".equals(result) ? "" : result;
    }

    /******************************************* fun *******************************************/
    private String readFriendsList(Context context, String filename) throws IOException {
        // Reads a file from the app's private storage, with the buffer sized by available(). The
        // bytes are decoded with the platform default charset.
        FileInputStream in = context.openFileInput(filename);
        byte[] buff = new byte[in.available()];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each read result is written as a whole buffer into the output stream until end of file.
        while ((in.read(buff)) != -1) {
            out.write(buff);
        }
        byte[] data = out.toByteArray();
        in.close();
        out.close();
        return new String(data);
    }

    /**
     * Writes message to the same friends_list.txt name the cache uses. MODE_PRIVATE replaces any
     * earlier content, and the bytes use the default charset.
     */
    private void writeFriendsList(Context context, String message) {
        FileOutputStream out = null;
        try {
            out = context.openFileOutput("friends_list.txt", Context.MODE_PRIVATE);
            out.write(message.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so a failed write still releases the file; a null
            // out means the open itself failed.
            if (null != out) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /******************************************* destruction *******************************************/
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            // Disconnects the transport's service connection when one exists. An IOException here
            // is only printed.
            if (transport.getServiceConnection() != null) {
                transport.getServiceConnection().disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /******************************************* interface *******************************************/
    @Override
    public void onRefresh() {
        // Pull-to-refresh is the only path to the network list fetch; it passes an empty nc and a
        // fixed sq value.
        hytxl_lst("", "同意");
    }

    /**
     * 接收更新新朋友角标事件，清除角标
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateNewFriendBadgeViewEvent event) {
        // The null check covers the case where no user bean existed during initView, so the badge
        // was never created.
        if (null != qBadgeView) {
            qBadgeView.setBadgeNumber(0);
        }
    }
}
