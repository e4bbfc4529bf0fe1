/*
 * Shows the account tab: the user's ID, balance and name, plus entries for finance records,
 * password change, username editing, the help page, recharge and logout. The layout is inflated
 * once and cached, and initView must run before initEvent because the username click listener is
 * attached to the txt_UserName view that initView looks up. onResume requires a logged-in user
 * from Globle.getUser; without one it finishes the activity and opens Login, otherwise
 * paddingUserInfo fills the three text views. Logout goes through a confirmation dialog that
 * clears the stored user before opening Login.
 */
package com.example.litiangpsw_android.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.litiangpsw_android.Login;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

public class HomeFragment_Im extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View view;
    private TextView txt_Id;
    private TextView txt_Je;
    private TextView txt_UserName;


    private Handler handler;


    private OnFragmentInteractionListener mListener;
    private SweetAlertDialog sweetAlertDialog;

    public HomeFragment_Im() {
        // Required empty public constructor
    }

    public static HomeFragment_Im newInstance(String param1, String param2) {
        HomeFragment_Im fragment = new HomeFragment_Im();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with its constructor rather than
        // newInstance, and then both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // The layout, the main-looper Handler and all listeners are set up only on first
            // inflation and reused afterwards.
            view = inflater.inflate(R.layout.fragment_home_im, container, false);
            handler = new Handler(Looper.getMainLooper());
            initView();
            initEvent();
        }

        return view;
    }

    private void initEvent() {
        view.findViewById(R.id.fragement_home_im_layout_cwjl).setOnClickListener(new View.OnClickListener() {//财务记录
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Activity_CaiWuJiLu.class));
            }
        });
        // Tapping the username opens the editor only when the stored name is blank after trimming;
        // otherwise the tap does nothing.
        txt_UserName.setOnClickListener(new View.OnClickListener() {//设置用户名
            @Override
            public void onClick(View v) {
                UserBean user = Globle.getUser(getContext());
                if (user.getUserName().trim().equals("")) {
                    startActivity(new Intent(getActivity(), Activity_EdUserName.class));
                }
            }
        });
        view.findViewById(R.id.fragement_home_im_layout_edpsw).setOnClickListener(new View.OnClickListener() {//修改密码
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Activity_EdPassword.class));
            }
        });
        view.findViewById(R.id.fragement_home_im_layout_bzzx).setOnClickListener(new View.OnClickListener() {//帮助中心
            @Override
            public void onClick(View v) {

                // Without a logged-in user the help entry opens Login. With a user it opens the
                // configured help URL, but only if the configuration is loaded; otherwise it
                // requests a reload and nothing opens on this tap.
                UserBean user=Globle.getUser(getContext());
                if(user==null){
                    Intent intent=new Intent(getActivity(),Login.class);
                    startActivity(intent);
                    return;
                }

                if(Globle_Mode.configBean!=null) {
                    String url=Globle_Mode.configBean.getHelp();
                    Globle.openWebView(getContext(),url,user);
                }else{
                    Globle_Mode.onConfiNull(getActivity());
                    Globle_Mode.upConfig();

                }
             }
        });
        // This entry opens the username editor unconditionally, unlike the username label above.
        view.findViewById(R.id.fragement_home_im_layout_eduser).setOnClickListener(new View.OnClickListener() {//设置用户名
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Activity_EdUserName.class));
            }
        });
        view.findViewById(R.id.fragement_home_im_layout_exit).setOnClickListener(new View.OnClickListener() {//退出登录
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap and kept in the sweetAlertDialog field.
                sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(LiTianUtil.getContentString(getActivity(), R.string.tishi));
                sweetAlertDialog.setConfirmText(getString(R.string.tuichu));
                sweetAlertDialog.setCancelText(getString(R.string.quxiao));
                sweetAlertDialog.setContentText(getString(R.string.ninshifoutuichudenglu));
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // finish() only schedules the activity's destruction, so getActivity() is
                        // still usable for clearing the stored user and starting Login afterwards.
                        getActivity().finish();
                        Globle.setUserInfo(getActivity(), null);//清空登陆缓存
                        Intent intent = new Intent(getActivity(), Login.class);
                        startActivity(intent);
                        sweetAlertDialog.dismiss();
                    }
                });
                sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
                sweetAlertDialog.show();
            }
        });


        view.findViewById(R.id.fragment_home_im_cz_bt).setOnClickListener(new View.OnClickListener() {  //充值按钮
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),Activity_Redcharge.class);
                startActivity(intent);
            }
        });




    }

    private void initView() {
        txt_Id = (TextView) view.findViewById(R.id.fragment_home_im_id);
        txt_Je = (TextView) view.findViewById(R.id.fragment_home_im_ye);
        txt_UserName = (TextView) view.findViewById(R.id.fragment_home_im_username);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Fills the name, ID and balance views; callers must pass a non-null user because there is no
     * null check here. A blank trimmed name shows the placeholder resource; otherwise the label,
     * the trimmed name and the user ID are joined with no separator. The ID view shows the
     * untrimmed name.
     */
    public void paddingUserInfo(UserBean userBean) {
        if (view == null) return;
        //这里要显示的东西
        if (userBean.getUserName().trim().equals("")) {
            txt_UserName.setText(R.string.shezhiyonghuming);
        } else {
            txt_UserName.setText(getString(R.string.yognhuming) + userBean.getUserName().trim()+ userBean.getUserID());
        }
        txt_Id.setText("ID:" + userBean.getUserName());//ID
        // The balance goes through string concatenation and Double.parseDouble, so an integer
        // balance of 12 would be shown as "12.0". Text that is not numeric throws
        // NumberFormatException.
        Double Je = Double.parseDouble("" + userBean.getDqye());   //余额
        txt_Je.setText("" + Je);

    }

    @Override
    public void onResume() {
        // Unlike the home tab, super.onResume runs first. A missing user ends the activity and
        // opens Login before paddingUserInfo, so paddingUserInfo never receives null from here.
        super.onResume();
        UserBean userBean = Globle.getUser(getContext());  //加载用户信息
        if (userBean == null) {
            getActivity().finish();
            startActivity(new Intent(getActivity(), Login.class));
            return;
        }
        paddingUserInfo(userBean);
    }


}
