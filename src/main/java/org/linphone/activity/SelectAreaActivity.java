/*
 * Lets the user pick a city, either by tapping a header that shows the current location from the
 * Baidu LocationClient or by choosing a province, which opens SelectCityActivity. The province
 * list comes from Globle_Mode.S_Province as JSON, which Gson parses into listAllProvince for the
 * adapter. Choosing the located city resolves it through Globle_Mode.S_City and posts a
 * SelectAreaEvent on EventBus. This activity subscribes to that event and finishes whenever one is
 * posted, so a choice made on another screen also closes it. EventBus registration happens in
 * onCreate and is undone in onDestroy.
 */
package org.linphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.SelectAreaProvinceAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.oa.AreaBean;
import org.linphone.beans.oa.SelectAreaEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 地区选择界面
 */
public class SelectAreaActivity extends BaseActivity {
    private LocationClient mLocationClient;
    private BDLocationListener mListener = new MyLocationListener();
    private RecyclerView mRecyclerView;
    private SelectAreaProvinceAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is refilled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<AreaBean> listAllProvince = new ArrayList<>();

    private TextView mTextPrompt, mTextCountry, mTextProvince, mTextCity;
    /**
     * Set from the first location fix; it stays null until then, which the header tap checks.
     */
    private String cityName;

    private String flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("地区选择");

        EventBus.getDefault().register(this);

        flag = getIntent().getStringExtra("flag");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        // Asks for high-accuracy fixes in bd09ll coordinates every 1000 ms with address details,
        // which supply the country, province and city names shown in the header.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(mListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_select_area_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SelectAreaProvinceAdapter(listAllProvince);
        // The header is inflated without a parent and handed to the adapter to sit above the
        // province rows; its text views are kept so the location listener can fill them.
        View view = getLayoutInflater().inflate(R.layout.select_area_item_header, null);
        mTextPrompt = (TextView) view.findViewById(R.id.select_area_item_header_text_prompt);
        mTextCountry = (TextView) view.findViewById(R.id.select_area_item_header_text_country);
        mTextProvince = (TextView) view.findViewById(R.id.select_area_item_header_text_province);
        mTextCity = (TextView) view.findViewById(R.id.select_area_item_header_text_city);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a fix arrives, cityName is null and a tap only shows a waiting toast.
                if (cityName != null && !cityName.isEmpty())
                    S_City(cityName);
                else ToastUtils.showToast(getApplicationContext(), "定位中，请稍候");
            }
        });
        mAdapter.setHeaderView(view);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SelectAreaActivity.this, SelectCityActivity.class);
                // Concatenating with the empty string passes the province ID as a String extra.
                intent.putExtra("ProvinceID", listAllProvince.get(position).getProvinceID() + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void initEvent() {
        // Without a connection only a toast is shown and the list stays empty; errors and timeouts
        // from S_Province are ignored as well.
        if (NetUtils.isConnected(getApplicationContext()))
            Globle_Mode.S_Province(getApplicationContext(), new BaseDataCallbackListener() {
                @Override
                public void networkError() {
                }

                @Override
                public void networkConttionTimeOut() {
                }

                @Override
                public void callBack(boolean issuccess, String result) {
                    if (issuccess) {
                        List<AreaBean> list = new Gson().fromJson(result, new TypeToken<List<AreaBean>>() {
                        }.getType());

                        // The callback thread is not assumed to be the main thread, so the list
                        // and the adapter are refreshed there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listAllProvince.clear();
                                listAllProvince.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
        else ToastUtils.showNetBreakToast(getApplicationContext());
    }

    private void S_City(String city) {
        if (NetUtils.isConnected(getApplicationContext()))
            Globle_Mode.S_City(getApplicationContext(), "", "", city, new BaseDataCallbackListener() {
                @Override
                public void networkError() {
                    Logger.v("city--error");
                }

                @Override
                public void networkConttionTimeOut() {
                    Logger.v("city--error");
                }

                @Override
                public void callBack(boolean issuccess, String result) {
                    if (issuccess) {
                        List<AreaBean> list = new Gson().fromJson(result, new TypeToken<List<AreaBean>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            final AreaBean ab = list.get(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The event reaches every subscriber, including onEvent here,
                                    // which closes this screen.
                                    SelectAreaEvent selectAreaEvent = new SelectAreaEvent();
                                    selectAreaEvent.setCityID(ab.getCityID());
                                    selectAreaEvent.setCityName(ab.getCityName());
                                    EventBus.getDefault().post(selectAreaEvent);
                                }
                            });
                        }
                    }
                }
            });
        else ToastUtils.showNetBreakToast(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location updates restart on each resume, and the listener stops them again after the
        // first non-null fix.
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectAreaEvent selectAreaEvent) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_area;
    }

    /**
     * Fills the header on the main thread with the fix's country, province and city, then stops
     * the client, so only the first non-null location is shown.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation bdLocation) {
            if (bdLocation != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTextPrompt.setVisibility(View.GONE);
                        mTextCountry.setText(bdLocation.getCountry());
                        mTextProvince.setText(bdLocation.getProvince());
                        cityName = bdLocation.getCity();
                        mTextCity.setText(cityName);
                        mLocationClient.stop();
                    }
                });
            }
        }
    }
}
