/*
 * Shows the user's locally stored menu as a four-column grid of app icons that does not scroll by
 * itself, plus a row of four shortcut buttons that fade in only when the app bar is fully
 * collapsed. initView wires up the toolbar, the app bar offset listener, the shortcut buttons and
 * the grid adapter. initEvent then fills appsList from the menu returned by
 * Globle_Mode.getLocalUser and appends a fixed live-stream entry. Grid taps are dispatched by item
 * title: two titles open fixed activities, and any other title is looked up in menuList to open
 * its URL in WebActivity. MobclickAgent is notified on each resume and pause.
 */
package org.linphone.activity.oa;

import android.animation.Animator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.NodePublisherActivity;
import org.linphone.activity.QRScanActivity;
import org.linphone.activity.WebActivity;
import org.linphone.activity.broadband.BroadbandMainActivity;
import org.linphone.activity.recharge.RechargeHomeActivity;
import org.linphone.activity.shop.ShopMainActivity;
import org.linphone.adapter.AppListAdapter;
import org.linphone.beans.CollapsingToolbarLayoutState;
import org.linphone.beans.MenuBean;
import org.linphone.beans.MenuItem;
import org.linphone.mode.Globle_Mode;

public class AppListActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mToolbar;
    private AppBarLayout mAppBarLayout;
    private RelativeLayout mLayoutBtnGroup;
    private ImageView mBtn1;
    private ImageView mBtn2;
    private ImageView mBtn3;
    private ImageView mBtn4;
    private TextView mText1;
    private TextView mText2;
    private TextView mText3;
    private TextView mText4;
    private RecyclerView mRecyclerView;

    private List<MenuBean> menuList = new ArrayList<>();
    private List<MenuItem> appsList = new ArrayList<>();
    /**
     * Last app bar state seen by the offset listener; it starts null, so the first offset callback
     * always assigns it.
     */
    private CollapsingToolbarLayoutState state;
    /**
     * The adapter is built on appsList itself, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    private AppListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initEvent();
    }

    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.activity_app_list_toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAppBarLayout = (AppBarLayout) findViewById(R.id.activity_app_list_layout_app_bar);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means fully expanded, an offset magnitude at or beyond
                // getTotalScrollRange means collapsed, and anything between is intermediate; with
                // a range of 300, offsets 0, -300 and -120 map to EXPANDED, COLLAPSED and
                // INTERNEDIATE.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        // The buttons are re-enabled only when the fade-in ends, so taps during
                        // the 300 ms animation do nothing.
                        mLayoutBtnGroup.animate().alpha(1.0F).setDuration(300L).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                setBtnsEnable(true);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        }).start();
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    // The fade-out runs only when leaving COLLAPSED; moving from EXPANDED into the
                    // intermediate range leaves the button group as it is.
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            mLayoutBtnGroup.animate().alpha(0.0F).setDuration(300L).setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    // Disabling at the start of the fade-out stops the fading,
                                    // soon invisible buttons from taking taps.
                                    setBtnsEnable(false);
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {

                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            }).start();
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
        mLayoutBtnGroup = (RelativeLayout) findViewById(R.id.activity_app_list_layout_btn_group);
        mBtn1 = (ImageView) findViewById(R.id.activity_app_list_btn_1);
        mBtn1.setOnClickListener(this);
        mBtn2 = (ImageView) findViewById(R.id.activity_app_list_btn_2);
        mBtn2.setOnClickListener(this);
        mBtn3 = (ImageView) findViewById(R.id.activity_app_list_btn_3);
        mBtn3.setOnClickListener(this);
        mBtn4 = (ImageView) findViewById(R.id.activity_app_list_btn_4);
        mBtn4.setOnClickListener(this);
        mText1 = (TextView) findViewById(R.id.activity_app_list_text_1);
        mText1.setOnClickListener(this);
        mText2 = (TextView) findViewById(R.id.activity_app_list_text_2);
        mText2.setOnClickListener(this);
        mText3 = (TextView) findViewById(R.id.activity_app_list_text_3);
        mText3.setOnClickListener(this);
        mText4 = (TextView) findViewById(R.id.activity_app_list_text_4);
        mText4.setOnClickListener(this);
        // The buttons start disabled and are first enabled after the app bar fully collapses.
        setBtnsEnable(false);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_app_list_recycler_view);
        // Disabling vertical scrolling here, together with setNestedScrollingEnabled(false) below,
        // leaves vertical scrolling to the surrounding layout that moves the app bar.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new AppListAdapter(this, appsList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch goes by the item's displayed title, not its position.
                String title = appsList.get(position).getTitle();
                switch (title) {
                    case "直播":
                        Intent intent = new Intent(AppListActivity.this, NodePublisherActivity.class);
                        startActivity(intent);
                        break;
                    case "来访验证":
                        Intent intent2 = new Intent(AppListActivity.this, QRScanActivity.class);
                        intent2.putExtra("flag", 2);
                        startActivity(intent2);
                        break;
                    default:
                        // The first MenuBean whose text equals the tapped title wins and later
                        // duplicates are ignored; a title with no match does nothing.
                        if (appsList != null && appsList.size() > 0) {
                            for (MenuBean bean : menuList) {
                                if (appsList.get(position).getTitle().equals(bean.getText())) {
                                    Intent intent3 = new Intent(AppListActivity.this, WebActivity.class);
                                    Bundle b = new Bundle();
                                    b.putString("url", bean.getUrl());
                                    intent3.putExtra("url_data", b);
                                    startActivity(intent3);
                                    return;
                                }
                            }
                        }
                        break;
                }
            }
        });
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Must run after initView because it notifies mAdapter; appsList is appended to without
     * clearing, so it is called once, from onCreate.
     */
    public void initEvent() {
        menuList.clear();
        menuList.addAll(Globle_Mode.getLocalUser(getApplicationContext()).getMenu());
        if (menuList != null && menuList.size() > 0) {
            for (MenuBean b : menuList) {
                appsList.add(new MenuItem(b.getIco(), b.getText(), true));
            }
        }
        // The live-stream entry is always last and has no matching MenuBean, so its tap is handled
        // by the title case in the click switch.
        appsList.add(new MenuItem("http://app.example:84/wap/img/sm96x96.png", "直播", true));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Each image button and its text label share one case, so either opens the same screen.
        switch (v.getId()) {
            case R.id.activity_app_list_btn_1:
            case R.id.activity_app_list_text_1:
                Intent intent1 = new Intent(this, AllAppActivity.class);
                startActivity(intent1);
                break;
            case R.id.activity_app_list_btn_2:
            case R.id.activity_app_list_text_2:
                Intent intent2 = new Intent(this, RechargeHomeActivity.class);
                startActivity(intent2);
                break;
            case R.id.activity_app_list_btn_3:
            case R.id.activity_app_list_text_3:
                Intent intent3 = new Intent(this, BroadbandMainActivity.class);
                startActivity(intent3);
                break;
            case R.id.activity_app_list_btn_4:
            case R.id.activity_app_list_text_4:
                Intent intent4 = new Intent(this, ShopMainActivity.class);
                startActivity(intent4);
                break;
        }
    }

    /**
     * Only the four image buttons are toggled; the four text labels keep their click listeners
     * whatever the group's alpha.
     */
    private void setBtnsEnable(boolean enable) {
        mBtn1.setEnabled(enable);
        mBtn2.setEnabled(enable);
        mBtn3.setEnabled(enable);
        mBtn4.setEnabled(enable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here is paired with MobclickAgent.onPause in onPause for each
        // visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
