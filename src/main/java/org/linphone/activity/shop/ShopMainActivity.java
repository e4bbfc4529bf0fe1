/*
 * Hosts the shop's four tabs (home, categories, cart and mine) in one container and switches
 * between them through a radio group at the bottom. Each tab's fragment is created the first time
 * its button is checked and after that is only hidden or shown, so a fragment keeps its state
 * while another tab is in front. The radio listener sends every switch to handleViewByPosition,
 * which records the position in iWhich, swaps fragments in one transaction and recolours the tab
 * labels. A new intent with an int extra "which" picks a tab by checking its button. The back key
 * first returns to the home tab and then asks before closing.
 */
package org.linphone.activity.shop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.litiangpsw_android.base.BaseActivity;
import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;

import org.linphone.activity.shop.fragment.MineFragment;
import org.linphone.activity.shop.fragment.ShopMainFragment;
import org.linphone.activity.shop.fragment.ShoppingCarFragment;
import org.linphone.activity.shop.fragment.TypeFragemnt;

/**
 * 作用 Shop主界面 (商城四个模块)
 */
public class ShopMainActivity extends BaseActivity {
    private ImageView mBtnBack;
    private ImageView mBtnMessage;
    private TextView mTextSearch;
    private RadioGroup mRadioGroup;

    /**
     * Search bar row, visible for the home and category tabs and gone for the cart and mine tabs.
     */
    private LinearLayout mLayoutSearch;
    private RadioButton mRbHome;
    private RadioButton mRbType;
    private RadioButton mRbCar;
    private RadioButton mRbMine;
    /**
     * Position of the current tab: 0 home, 1 category, 2 cart, 3 mine. onKeyDown reads it to
     * decide whether back returns to home or starts the exit check.
     */
    private int iWhich = 0;
    /**
     * The tab fragments stay null until their tab is first selected, except homeFragment, which
     * initView creates and adds at once. A null check in handleViewByPosition decides between
     * adding and showing.
     */
    private Fragment homeFragment;
    private Fragment typeFragment;
    private ShoppingCarFragment carFragment;
    private Fragment mineFragment;
    private FragmentManager mFm;
    /**
     * Time in milliseconds when the exit dialog was last shown. Starting at 0 means the first back
     * press on the home tab always shows the dialog.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.BaseOrangeTheme);
        setContentView(R.layout.activity_shop_main);

        // The translucent status bar flag exists only from KitKat (API 19), so older devices skip
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // initView must run first because it assigns mRadioGroup and the tab buttons that the
        // listener and initData use.
        initView();
        initEvent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so later getIntent calls see this one rather than
        // the launch intent. initData then picks the tab from it.
        setIntent(intent);
        initData(intent);
    }

    /**
     * Maps the "which" extra to a tab button. Checking the button fires the radio listener, and
     * the listener does the actual fragment switch. A missing extra gives 0, the home tab, and
     * values outside 0 to 3 change nothing.
     */
    private void initData(Intent intent) {
        int which = intent.getIntExtra("which", 0);
        switch (which) {
            // 首页
            case 0:
                mRadioGroup.check(R.id.activity_shop_main_rb_home);
                break;
            // 分类
            case 1:
                mRadioGroup.check(R.id.activity_shop_main_rb_type);
                break;
            // 购物车
            case 2:
                // Called before the cart button is checked, so ShoppingCarFragment receives true
                // and the "spid" extra (0 when absent) ahead of the switch to the cart tab.
                ShoppingCarFragment.setBtnBackVisibility(true, intent.getIntExtra("spid", 0));
                mRadioGroup.check(R.id.activity_shop_main_rb_car);
                break;
            // 我的
            case 3:
                mRadioGroup.check(R.id.activity_shop_main_rb_mine);
                break;
            default:
                break;
        }
    }

    /**
     * Wires the header buttons, adds the home fragment and highlights its label, then maps each
     * radio button id to its position 0 to 3 for handleViewByPosition. The home fragment is added
     * directly rather than through the listener, so startup needs no radio check.
     */
    private void initView() {
        mLayoutSearch = (LinearLayout) findViewById(R.id.activity_shop_main_layout_search);
        mTextSearch = (TextView) findViewById(R.id.activity_shop_main_text_search);
        mTextSearch.setOnClickListener(view -> {
            startActivity(new Intent(this, ShopSearchActivity.class));
        });
        mBtnBack = (ImageView) findViewById(R.id.activity_shop_main_btn_home);
        mBtnBack.setOnClickListener(view -> {
            finish();
        });
        mBtnMessage = (ImageView) findViewById(R.id.activity_shop_main_btn_message);
        mBtnMessage.setOnClickListener(view -> {
            startActivity(new Intent(this, ShopMessageActivity.class));
        });

        mRbHome = (RadioButton) findViewById(R.id.activity_shop_main_rb_home);
        mRbType = (RadioButton) findViewById(R.id.activity_shop_main_rb_type);
        mRbCar = (RadioButton) findViewById(R.id.activity_shop_main_rb_car);
        mRbMine = (RadioButton) findViewById(R.id.activity_shop_main_rb_mine);
        homeFragment = new ShopMainFragment();
        mFm = getSupportFragmentManager();
        mFm.beginTransaction().add(R.id.activity_shop_main_container, homeFragment).commit();
        mRbHome.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));

        mRadioGroup = (RadioGroup) findViewById(R.id.activity_shop_main_radio_graoup);
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.activity_shop_main_rb_car:
                    handleViewByPosition(2);
                    break;
                case R.id.activity_shop_main_rb_home:
                    handleViewByPosition(0);
                    break;
                case R.id.activity_shop_main_rb_mine:
                    handleViewByPosition(3);
                    break;
                case R.id.activity_shop_main_rb_type:
                    handleViewByPosition(1);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Hides every fragment created so far, then adds the selected one if it is still null or shows
     * it otherwise. All of this happens in one transaction committed at the end, so no
     * intermediate state with two tabs or none is committed. Example: going from home to cart for
     * the first time hides homeFragment, creates and adds carFragment, colours the cart label
     * orange and hides the search row. A position outside 0 to 3 still hides every fragment and
     * commits, which leaves the container empty.
     */
    private void handleViewByPosition(int position) {
        iWhich = position;
        FragmentTransaction ft = mFm.beginTransaction();
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (typeFragment != null) {
            ft.hide(typeFragment);
        }
        if (carFragment != null) {
            ft.hide(carFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
        switch (position) {
            case 0:
                if (null == homeFragment) {
                    homeFragment = new ShopMainFragment();
                    ft.add(R.id.activity_shop_main_container, homeFragment);
                } else {
                    ft.show(homeFragment);
                }
                paddingTabTextColor(iWhich);
                mLayoutSearch.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (null == typeFragment) {
                    typeFragment = new TypeFragemnt();
                    ft.add(R.id.activity_shop_main_container, typeFragment);
                } else {
                    ft.show(typeFragment);
                }
                paddingTabTextColor(iWhich);
                mLayoutSearch.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (null == carFragment) {
                    carFragment = new ShoppingCarFragment();
                    ft.add(R.id.activity_shop_main_container, carFragment);
                } else {
                    ft.show(carFragment);
                }
                paddingTabTextColor(iWhich);
                mLayoutSearch.setVisibility(View.GONE);
                break;
            case 3:
                if (null == mineFragment) {
                    mineFragment = new MineFragment();
                    ft.add(R.id.activity_shop_main_container, mineFragment);
                } else {
                    ft.show(mineFragment);
                }
                paddingTabTextColor(iWhich);
                mLayoutSearch.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        ft.commit();
    }

    /**
     * Colours the label of the tab at the given position orange and the other three colorD. Any
     * other position greys all four.
     */
    private void paddingTabTextColor(int position) {
        switch (position) {
            case 0:
                mRbHome.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                mRbType.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
                mRbCar.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
                mRbMine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
                break;
            case 1:
                mRbHome.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
                mRbType.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                mRbCar.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
                mRbMine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
                break;
            case 2:
                mRbHome.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
                mRbType.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
                mRbCar.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                mRbMine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
                break;
            case 3:
                mRbHome.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
                mRbType.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
                mRbCar.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
                mRbMine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                break;
            default:
                mRbHome.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
                mRbType.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
                mRbCar.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
                mRbMine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
                break;
        }
    }

    /**
     * Confirmation dialog in which the cancel button only dismisses the dialog and the confirm
     * button finishes the activity.
     */
    private void showExitDialog() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("退出")
                .setContentText("是否要退出商城?")
                .setCancelText("返回")
                .setConfirmText("退出")
                .showCancelButton(true)
                .showContentText(true)
                .setCancelClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismiss();
                })
                .setConfirmClickListener(sweetAlertDialog -> {
                    finish();
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to the Umeng analytics agent, paired with the pause report in
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the down action of the back key; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 是否退出应用
            if (iWhich != 0) {
                iWhich = 0;
                mRadioGroup.check(R.id.activity_shop_main_rb_home);
                return false;
            } else {
                // Two-second window. At t=10000 with exitTime 0, 10000 > 2000, so the dialog shows
                // and exitTime becomes 10000. A second press at 11500 gives 1500, so the activity
                // finishes without waiting for the dialog. A press at 13000 gives 3000 and shows
                // the dialog again.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    showExitDialog();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            // Returning true consumes the key, so the default back handling never runs on the home
            // tab.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initEvent() {

    }
}
