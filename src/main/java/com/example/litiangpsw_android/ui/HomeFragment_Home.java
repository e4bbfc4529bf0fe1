/*
 * Builds the home tab: a banner carousel filled from the shared configuration's advert list, rows
 * of menu entries built at runtime from the configuration's menu list, and a panel with the user's
 * balance, terminal count and ID. onCreateView inflates the layout once and caches it in the view
 * field, so initView, and with it the dynamic menu rows, runs only on that first inflation. When
 * Globle_Mode.configBean is null, initView and getAdyList both call Globle_Mode.onConfiNull and
 * ask for a refresh through upConfig instead of filling anything. onResume refreshes the carousel
 * while isGetAdy is false and reloads the user panel from Globle.getUser on every resume.
 */
package com.example.litiangpsw_android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.litiangpsw_android.Home_Activity;
import com.example.litiangpsw_android.base.BaseFragment;
import com.example.litiangpsw_android.bean.ConfigBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.litiangpsw_android.myview.LunBoView;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment_Home extends BaseFragment {

    /**
     * Root view cached across onCreateView calls; paddingUserInfo returns early while it is null,
     * and addMenu appends rows into its fragment_home_menus container.
     */
    private View view;
    /**
     * Host activity set in onAttach and cleared in onDetach; onButtonPressed forwards to it only
     * while it is non-null.
     */
    private OnFragmentInteractionListener mListener;
    private LunBoView lunBoView;
    private ImageView mBtnBack;
    /**
     * Gates the carousel refresh in onResume; paddingAdy sets it back to false after starting the
     * carousel.
     */
    private boolean isGetAdy = false;

    public HomeFragment_Home() {
        // Required empty public constructor
    }

    /**
     * Neither parameter is stored; the fragment receives an empty arguments Bundle.
     */
    public static HomeFragment_Home newInstance(String param1, String param2) {
        HomeFragment_Home fragment = new HomeFragment_Home();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reusing the cached view means initView is not run again, so the dynamically added menu
        // rows are not appended a second time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_home, container, false);
            initView();
            initEvent();
        }
        return view;
    }

    /**
     * The three fixed menu entries open their activities directly, with no login check, unlike the
     * dynamic entries built in addMenu.
     */
    private void initEvent() {

        view.findViewById(R.id.fragment_home_home_menu_gps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Activity_CarList.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.fragment_home_home_menu_cz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Activity_Redcharge.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.fragment_home_home_menu_cpxf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//续费列表
                startActivity(new Intent(getActivity(), Activity_XuFeiCarList.class));
            }
        });
    }

    private void initView() {
        lunBoView = (LunBoView) view.findViewById(R.id.fragement_home_home_lunboview);
        mBtnBack = (ImageView) view.findViewById(R.id.fragement_home_home_btn_back);
        // The back button requires the host to be a Home_Activity, since it casts getActivity()
        // before calling exitApp.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Home_Activity) getActivity()).exitApp();
            }
        });

        // With no configuration loaded, no menu is built here; onConfiNull is told and upConfig
        // asked to reload.
        if (Globle_Mode.configBean != null) {
            List<ConfigBean.MenuBean> list = Globle_Mode.configBean.getMenu();
            LoadNetMenu(list); //加载动态菜单功能
            Globle_Mode.configBean.getXs();
        } else {
            Globle_Mode.onConfiNull(getActivity());
            Globle_Mode.upConfig();
        }
    }


    /**
     * 加载动态NetMenu
     */
    public void LoadNetMenu(List<ConfigBean.MenuBean> list) {
        // Splits the list, in order, into rows of three plus one shorter row for the remainder.
        // For 7 items, lineCont is 2 and lastNumb is 1, giving rows [0,1,2], [3,4,5] and [6]. For
        // 6 items the trailing list is empty, and addMenu returns at its size check, so no empty
        // row is added.
        if (list == null || list.size() < 1) return;
        int lineCont = list.size() / 3;
        int lastNumb = list.size() % 3;
        for (int i = 0; i < lineCont; i++) {
            ArrayList<ConfigBean.MenuBean> menuArrayList = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                menuArrayList.add(list.get(i * 3 + j));
            }
            addMenu(menuArrayList);
        }
        // Collects the lastNumb leftover items that start at index lineCont * 3.
        ArrayList<ConfigBean.MenuBean> menuArrayList = new ArrayList<>();
        for (int i = 0; i < lastNumb; i++) {
            menuArrayList.add(list.get(lineCont * 3 + i));
        }
        addMenu(menuArrayList);

    }

    /**
     * Inflates a three-slot row template, fills slot i from item i and makes it visible, then
     * appends the row and a separator to the fragment_home_menus container. Color.parseColor
     * throws IllegalArgumentException on a colour string it cannot parse, so each item's getColor
     * value must be a valid colour.
     */
    public void addMenu(ArrayList<ConfigBean.MenuBean> menus) {
        if (menus == null || menus.size() < 1) return;

        // Inflated with a null parent, so the template's root layout params are not applied; the
        // row's size is set explicitly before it is added.
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.fragement_home_menu_item, null);
        for (int i = 0; i < menus.size(); i++) {
            ConfigBean.MenuBean menuBean = menus.get(i);
            if (i == 0) {
                LinearLayout mLayout = (LinearLayout) view1.findViewById(R.id.fragment_home_home_menu_no1);
                SimpleDraweeView mIcon = (SimpleDraweeView) view1.findViewById(R.id.fragment_home_home_ico_menu1);
                TextView mTxt = (TextView) view1.findViewById(R.id.fragment_home_home_txt_menu1);
                mTxt.setText(menuBean.getTxt());
                mTxt.setTextColor(Color.parseColor(menuBean.getColor()));
                loadMenuIco(mIcon,menuBean.getImg());
                mLayout.setVisibility(View.VISIBLE);
                mTxt.setVisibility(View.VISIBLE);
                mIcon.setVisibility(View.VISIBLE);
                view1.findViewById(R.id.fragment_home_home_fege_menu1).setVisibility(View.VISIBLE);
                // Each click needs a logged-in user from Globle.getUser; without one a toast is
                // shown and nothing opens. Otherwise this item's URL is opened in the web view
                // together with the user.
                mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBean userBean = Globle.getUser(getContext());
                        if (userBean == null) {
                            LiTianUtil.showToast(getActivity(), getString(R.string.qingchongxindenglu), Toast.LENGTH_SHORT);
                            return;
                        }
                        Globle.openWebView(HomeFragment_Home.this.getContext(), menuBean.getUrl(), userBean);

                    }
                });

            } else if (i == 1) {
                LinearLayout mLayout = (LinearLayout) view1.findViewById(R.id.fragment_home_home_menu_no2);
                SimpleDraweeView mIcon = (SimpleDraweeView) view1.findViewById(R.id.fragment_home_home_ico_menu2);
                TextView mTxt = (TextView) view1.findViewById(R.id.fragment_home_home_txt_menu2);
                mTxt.setText(menuBean.getTxt());
                mTxt.setTextColor(Color.parseColor(menuBean.getColor()));
                loadMenuIco(mIcon,menuBean.getImg());
                mLayout.setVisibility(View.VISIBLE);
                mTxt.setVisibility(View.VISIBLE);
                mIcon.setVisibility(View.VISIBLE);
                view1.findViewById(R.id.fragment_home_home_fege_menu2).setVisibility(View.VISIBLE);
                mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBean userBean = Globle.getUser(getContext());
                        if (userBean == null) {
                            LiTianUtil.showToast(getActivity(), getString(R.string.qingchongxindenglu), Toast.LENGTH_SHORT);
                            return;
                        }
                        Globle.openWebView(HomeFragment_Home.this.getContext(), menuBean.getUrl(), userBean);

                    }
                });

            } else {
                // Every index from 2 upward lands in this third slot, and unlike the first two
                // slots it has no divider view made visible after it.
                LinearLayout mLayout = (LinearLayout) view1.findViewById(R.id.fragment_home_home_menu_no3);
                SimpleDraweeView mIcon = (SimpleDraweeView) view1.findViewById(R.id.fragment_home_home_ico_menu3);
                TextView mTxt = (TextView) view1.findViewById(R.id.fragment_home_home_txt_menu3);
                mTxt.setText(menuBean.getTxt());
                mTxt.setTextColor(Color.parseColor(menuBean.getColor()));
                loadMenuIco(mIcon,menuBean.getImg());
                mLayout.setVisibility(View.VISIBLE);
                mTxt.setVisibility(View.VISIBLE);
                mIcon.setVisibility(View.VISIBLE);
                mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBean userBean = Globle.getUser(getContext());
                        if (userBean == null) {
                            LiTianUtil.showToast(getActivity(), getString(R.string.qingchongxindenglu), Toast.LENGTH_SHORT);
                            return;
                        }
                        Globle.openWebView(HomeFragment_Home.this.getContext(), menuBean.getUrl(), userBean);

                    }
                });
            }

        }
        // A full-width separator line one pixel high, appended after every row including the last
        // one.
        View viewfenge=new View(getContext());
       LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        viewfenge.setBackgroundResource(R.color.fengexian1);
        viewfenge.setLayoutParams(layoutParams);

        // Each row is given a fixed height of 80dp, converted to pixels by dip2px.
        view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LiTianUtil.dip2px(getContext(),80)));
        ((LinearLayout) view.findViewById(R.id.fragment_home_menus)).addView(view1);
        ((LinearLayout) view.findViewById(R.id.fragment_home_menus)).addView(viewfenge);


    }

    /**
     * Each icon gets its own hierarchy with FIT_CENTER scaling, so the whole image is scaled to
     * fit inside the view before the URI is loaded.
     */
    private void loadMenuIco(SimpleDraweeView simpleDraweeView, String img) {
        Uri uri = Uri.parse(img);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build();
        simpleDraweeView.setHierarchy(hierarchy);
        simpleDraweeView.setImageURI(uri);
    }

    /**
     * Passes the URI to the host listener only while the fragment is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails with a RuntimeException unless the host implements
        // OnFragmentInteractionListener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * 给轮播图赋值
     */
    private void paddingAdy(List<ConfigBean.AdvBean> list) {
        // Maps each advert to an ImageBean, with its url as the link and its img as the image,
        // hands the list to the carousel and starts automatic rotation with the argument 3800. If
        // lunBoView is null, nothing happens and isGetAdy keeps its value.
        if (lunBoView != null) {
            ArrayList<LunBoView.ImageBean> mdatas = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ConfigBean.AdvBean mConfigBean = list.get(i);
                LunBoView.ImageBean ib = new LunBoView.ImageBean();
                ib.setImageHref(mConfigBean.getUrl());
                ib.setImageUrl(mConfigBean.getImg());
                mdatas.add(ib);
            }
            lunBoView.setData(mdatas);
            lunBoView.startAutoLunbo(3800);
            isGetAdy = false;
        }
    }


    /**
     * Fills the carousel from the loaded configuration; otherwise it reports the missing
     * configuration and requests a reload, leaving the carousel unchanged.
     */
    public void getAdyList() {
        if (Globle_Mode.configBean != null) {
            paddingAdy(Globle_Mode.configBean.getAdv());
        } else {
            Globle_Mode.onConfiNull(getActivity());
            Globle_Mode.upConfig();
        }
    }

    /**
     * 给金额账号赋值
     */
    public void paddingUserInfo(UserBean userBean) {
        // Both guards are needed: onResume can pass a null user, and the text views exist only
        // after inflation.
        if (view == null) return;
        if (userBean == null) return;
        //这里要显示的东西
        ((TextView) view.findViewById(R.id.fragment_home_home_dqye)).setText(userBean.getDqye() + "");//当前金额
        ((TextView) view.findViewById(R.id.fragment_home_home_dwgl_txt)).setText(userBean.getZdsl());//当前定位终端数量
        // ID and username are written only when the trimmed username is non-empty. The username
        // label is the resource string, the name and the user ID joined with no separator, so a
        // name "ab" with user ID 7 would show as the label followed by "ab7".
        String id = userBean.getUserName().trim();
        if (TextUtils.isEmpty(id) == false) {
            ((TextView) view.findViewById(R.id.fragment_home_home_id)).setText("ID:" + id);//用户ID
            ((TextView) view.findViewById(R.id.fragment_home_home_username)).setText(getString(R.string.yonghuming) + id + userBean.getUserID());//用户名
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onResume() {
        // Refreshes the carousel and then the user panel before calling super.onResume, so both
        // are updated on every resume.
        if (isGetAdy == false) {
            getAdyList();
        }
        UserBean userBean = Globle.getUser(getActivity());
        paddingUserInfo(userBean);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
