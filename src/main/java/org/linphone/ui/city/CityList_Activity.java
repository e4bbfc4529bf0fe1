/*
 * Fetches the city names from the server once on creation and hands the tapped name back to the
 * caller. The names live in one list that the adapter shows, the result callback refills and the
 * click handler reads by position.
 */
package org.linphone.ui.city;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw.HotCityBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.utils.ToastUtils;

/**
 * City picker of the house screens: lists the cities the server offers (HotCity); a tap returns
 * the name under "City" with result code 1.
 */
public class CityList_Activity extends BaseActivity {

    /**
     * Equal to Activity.RESULT_FIRST_USER, so it differs from RESULT_OK (-1) and RESULT_CANCELED
     * (0), and the caller can tell a pick from the back key.
     */
    public static final int RESULT_CITY = 1;

    private ListView mListView;
    private final List<String> mCityNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("城市选择");
        // initView has to run first, because the request's callback uses mAdapter and mCityNames.
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mListView = findViewById(R.id.activity_city_list_listview);
        // The adapter is built over mCityNames itself, so editing that list and then calling
        // notifyDataSetChanged is enough to refresh the rows.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mCityNames);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("City", mCityNames.get(position));
            setResult(RESULT_CITY, data);
            finish();
        });
    }

    @Override
    public void initEvent() {
        Globle_Fcw.HotCity(getApplicationContext(), new NormalDataCallbackListener<List<HotCityBean>>() {
            @Override
            public void onSuccess(String prompt, List<HotCityBean> data) {
                // The list backs a ListView and can only be changed on the UI thread, whatever
                // thread the callback runs on.
                runOnUiThread(() -> {
                    mCityNames.clear();
                    // A null result leaves the list empty instead of failing.
                    if (data != null) {
                        for (HotCityBean bean : data) mCityNames.add(bean.getCityName());
                    }
                    mAdapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onError(String prompt) {
                runOnUiThread(() -> ToastUtils.showToast(getApplicationContext(), prompt));
            }
        });
    }
}
