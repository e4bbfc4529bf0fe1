/*
 * Runs turn-by-turn guidance in the Baidu route guide view and keeps moving its destination to a
 * tracked car's latest reported position. onCreate builds the guide view and reads the first
 * destination and the car from intent extras. onResume starts a Timer that polls Car_Mode for the
 * car, and onPause cancels it, so polling happens only while the screen is in the foreground. Poll
 * results are posted to a main-thread Handler, where a move of more than 500 metres from the
 * current destination replaces the route's end node. Lifecycle, back and configuration events are
 * forwarded to the route guide manager.
 */
package com.example.litiangpsw_android.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.CarBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Car_Mode;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 导航页面，定时刷新车辆位置并更新导航终点。
 */
public class Activity_Navigation extends BaseActivity {
    /**
     * Extras key for the BNRoutePlanNode whose coordinates become the first destination.
     */
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    /**
     * Extras key for the parcelable CarBean whose ID is polled.
     */
    public static final String CARDATAKEY = "carky";
    private LinearLayout lin_root;
    private View bd_View;
    private Timer timer;
    private Handler handler;
    private CarBean carBean;
    /**
     * Current destination, compared with each polled position to decide whether to reroute; null
     * when no plan node was passed.
     */
    private LatLng end_Local;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        initView();
        initData();
        initNavigation();
        // Created in onCreate without a looper argument, so it is bound to the main thread; it
        // exists before onResume starts the timer that posts to it.
        handler = new Handler();



        Log.e(getPackageName(), "onCreate");
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        if (carBean == null) {
           BNRoutePlanNode planNode = (BNRoutePlanNode) extras.getSerializable(ROUTE_PLAN_NODE);
            carBean = extras.getParcelable(CARDATAKEY);
            // A missing plan node still keeps the car but leaves end_Local null, so the first
            // successful poll sets the end node.
            if (planNode == null) {
                return;
            }

            end_Local = new LatLng(planNode.getLatitude(), planNode.getLongitude());

        }
    }

    private void initView() {
        // The bottom-view callback reserves 50 dp, converted to pixels by ScreenUtil, under the
        // guide screen and supplies no view of its own.
        BNGuideConfig guideConfig = new BNGuideConfig.Builder()
                .addBBottomViewCallback(new IBNRouteGuideManager.NaviAddViewCallback() {
                    @Override
                    public int getViewHeight() {
                        return ScreenUtil.getInstance().dip2px(50);
                    }

                    @Override
                    public View getAddedView() {
                        return null;
                    }
                })
                .build();


        // The route guide manager creates the guidance view, which is then added to the root
        // LinearLayout.
        bd_View = BaiduNaviManagerFactory.getRouteGuideManager().onCreate(this, guideConfig);

        lin_root = (LinearLayout) findViewById(R.id.activity_navigationdh);
        lin_root.addView(bd_View);

    }

    /**
     * Cancelling first keeps at most one timer running if onResume repeats. The task first runs
     * after 2000 ms and then every 15000 ms on the Timer's own thread; only result handling moves
     * to the main thread.
     */
    public void startGetCarDataTimer()
    {
        cancalGetDataTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                UserBean user = Globle.getUser(getApplicationContext());
                // With no cached user the tick is skipped and the timer keeps running.
                if(user!=null)
                {
                    Car_Mode.getCarDataListener(getApplicationContext(),user.getUserName(),user.getPassword(),carBean.getCarID(),new Car_Mode.ongetCarListener()
                    {

                        @Override
                        public void getCarListener(final boolean isOk,final ArrayList<CarBean> data,final String msg) {
                            handler.post(() -> {
                                if (isOk) {
                                    if (data != null && data.size() > 0) {
                                        // Only the first car in the result is used, and it
                                        // replaces carBean, so later ticks query its ID.
                                        carBean = data.get(0);
                                        // getLa and getLo must hold numeric strings for
                                        // parseDouble.
                                        LatLng po = new LatLng(Double.parseDouble(carBean.getLa()), Double.parseDouble(carBean.getLo()));
                                      if(end_Local!=null)
                                      {
                                          // Distance is in metres and measured from the last
                                          // destination, not the last poll. Two 300 m moves in one
                                          // direction give 600 m on the second tick, which resets
                                          // the end node there.
                                          if (DistanceUtil.getDistance(po, end_Local) > 500) {
                                              LiTianUtil.showToast(getApplication(), "追踪车辆变化超过500米，重新规划线路后继续追踪 ", Toast.LENGTH_SHORT);
                                              end_Local=po;
                                              BNRoutePlanNode planNode = new BNRoutePlanNode
                                                      .Builder()
                                                      .latitude(po.latitude)
                                                      .longitude(po.longitude)
                                                      .build();
                                              BaiduNaviManagerFactory.getRouteGuideManager().resetEndNodeInNavi(planNode);
                                          }
                                      }else{
                                          // end_Local stays null in this branch, so each
                                          // successful poll resets the end node to the latest
                                          // position.
                                          BNRoutePlanNode planNode = new BNRoutePlanNode
                                                  .Builder()
                                                  .latitude(po.latitude)
                                                  .longitude(po.longitude)
                                                  .build();
                                          BaiduNaviManagerFactory.getRouteGuideManager().resetEndNodeInNavi(planNode);
                                      }
                                    }
                                } else {
                                    // A failed query shows the server message while the timer
                                    // keeps polling.
                                    LiTianUtil.showToast(getApplication(), msg, Toast.LENGTH_SHORT);
                                }
                            });
                        }

                        @Override
                        public void netWorkErr() {
                            handler.post(()->{
                                LiTianUtil.showToast(getApplication(), getString(R.string.networderror), Toast.LENGTH_SHORT);
                            });
                        }

                        @Override
                        public void netConnectTimeOut() {
                            handler.post(()->{
                                LiTianUtil.showToast(getApplication(), getString(R.string.conntionout), Toast.LENGTH_SHORT);
                            });

                        }
                    });
                }
            }
        },2000,15000);
    }
    /**
     * Does nothing when no timer exists; clearing the field lets startGetCarDataTimer create a
     * fresh one.
     */
    public void cancalGetDataTimer()
    {
        if(timer!=null)
        {
            timer.cancel();
            timer=null;
        }
    }




    private void initNavigation() {
    }



    @Override
    protected void onResume() {
        super.onResume();
        BaiduNaviManagerFactory.getRouteGuideManager().onResume();
        startGetCarDataTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops new polls while the activity is not in the foreground.
        cancalGetDataTimer();
        BaiduNaviManagerFactory.getRouteGuideManager().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BaiduNaviManagerFactory.getRouteGuideManager().onStop();
        Log.e(getPackageName(), "onStop");
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back handling is left entirely to the guide manager.
        BaiduNaviManagerFactory.getRouteGuideManager().onBackPressed(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        BaiduNaviManagerFactory.getRouteGuideManager().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancalGetDataTimer();
        BaiduNaviManagerFactory.getRouteGuideManager().onDestroy(true);
        Log.e(getPackageName(), "onDestroy");
    }


}
