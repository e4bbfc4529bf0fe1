/*
 * Shows the cities of one province in a list and returns the tapped city through the default
 * EventBus. onCreate registers with the bus, reads the province id from the launching intent,
 * builds the list and then fetches cities with S_City. The JSON response is parsed into AreaBean
 * objects and copied into listAllCity, the list the adapter displays. A tap posts a
 * SelectAreaEvent carrying that city's id and name and closes the screen, and onDestroy
 * unregisters.
 */
package org.linphone.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import org.linphone.adapter.SelectAreaCityAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.oa.AreaBean;
import org.linphone.beans.oa.SelectAreaEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class SelectCityActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Backing list shared with mAdapter. It is refilled in place rather than replaced, so the
     * adapter keeps reading the same object.
     */
    private List<AreaBean> listAllCity = new ArrayList<>();
    private SelectAreaCityAdapter mAdapter;

    private String ProvinceID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("城市选择");
        // Registration comes before any post from this screen and is undone in onDestroy.
        EventBus.getDefault().register(this);
        // getStringExtra gives null when the intent lacks this extra, and the value is passed on
        // unchanged to S_City.
        ProvinceID = getIntent().getStringExtra("ProvinceID");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_select_city_recycler_view);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mAdapter = new SelectAreaCityAdapter(listAllCity);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectAreaEvent selectAreaEvent = new SelectAreaEvent();
                // position indexes listAllCity directly, which holds because the adapter was built
                // over that same list.
                selectAreaEvent.setCityID(listAllCity.get(position).getCityID());
                selectAreaEvent.setCityName(listAllCity.get(position).getCityName());
                EventBus.getDefault().post(selectAreaEvent);
                // The screen closes right after posting, so whichever subscriber receives the
                // event decides what to do with the chosen city.
                finish();
            }
        });
    }

    @Override
    public void initEvent() {
        S_City(ProvinceID);
    }

    /**
     * Requests cities only when a network is reported; otherwise a disconnect toast is shown and
     * the list stays as it was. The two empty string arguments are passed as they are.
     */
    private void S_City(String ProvinceID) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.S_City(getApplicationContext(), ProvinceID, "", "", new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean flag, String response) {
                    // A false flag is ignored silently and leaves the previous rows in place.
                    if (flag) {
                        Gson mGson = new Gson();
                        // The TypeToken keeps the generic element type, so Gson builds AreaBean
                        // objects rather than plain maps.
                        List<AreaBean> list = mGson.fromJson(response, new TypeToken<List<AreaBean>>() {
                        }.getType());


                        // Clearing and refilling happen on the main thread, where the adapter
                        // reads the same list, right before the notify.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listAllCity.clear();
                                listAllCity.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }
                        });


                    }
                }

                @Override
                public void networkError() {
                    // Both failure callbacks only log, so the user sees no message and the list is
                    // left unchanged.
                    Logger.v("city--error");
                }

                @Override
                public void networkConttionTimeOut() {
                    Logger.v("city--error");
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectAreaEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from keeping a reference to the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
