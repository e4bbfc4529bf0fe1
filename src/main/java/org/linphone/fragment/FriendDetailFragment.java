/*
 * Shows one friend's details, read from the "friend" fragment argument, and handles taps on its
 * buttons. onCreateView inflates the layout once and keeps it in view. initView looks up the
 * widgets and registers this fragment as their click listener, then initEvent fills the text views
 * from mBean. onClick either pops the back stack, opens WebActivity with the local user's shop
 * address and the friend's getHyhy value, or opens PhotoActivity with a one-image list.
 */
package org.linphone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.ArrayList;

import org.linphone.activity.PhotoActivity;
import org.linphone.activity.WebActivity;
import org.linphone.base.BaseFragment;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.UserBean;
import org.linphone.beans.friends.FriendBean;
import org.linphone.mode.Globle_Mode;

public class FriendDetailFragment extends BaseFragment implements View.OnClickListener {

    /************************** views **************************/
    private View view;

    private ImageView mBtnBack;
    private TextView mBtnCall;
    private TextView mBtnChat;
    private ImageView mBtnShop;

    private ImageView mImgIcon;
    private TextView mTextName;
    private TextView mTextId;
    private TextView mTextNickname;

    /************************** fields **************************/
    private FriendBean mBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so on later calls the arguments are not read again and the
        // widgets are not looked up again.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_friend_detail, container, false);
            // The arguments must hold a FriendBean under the "friend" key.
            mBean = (FriendBean) getArguments().get("friend");
            // initView has to run before initEvent, because initEvent writes into the text views
            // that initView looks up.
            initView();
            initEvent();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        mBtnBack = (ImageView) view.findViewById(R.id.fragment_friend_detail_btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnCall = (TextView) view.findViewById(R.id.fragment_friend_detail_btn_call);
        mBtnCall.setOnClickListener(this);
        mBtnChat = (TextView) view.findViewById(R.id.fragment_friend_detail_btn_chat);
        mBtnChat.setOnClickListener(this);
        mBtnShop = (ImageView) view.findViewById(R.id.fragment_friend_detail_btn_shop);
        mBtnShop.setOnClickListener(this);
        mImgIcon = (ImageView) view.findViewById(R.id.fragment_friend_detail_img_icon);
        mImgIcon.setOnClickListener(this);
        mTextName = (TextView) view.findViewById(R.id.fragment_friend_detail_text_name);
        mTextId = (TextView) view.findViewById(R.id.fragment_friend_detail_text_id);
        mTextNickname = (TextView) view.findViewById(R.id.fragment_friend_detail_text_nickname);
    }

    private void initEvent() {
        // getNc must not return null. When it is empty, both the name and the nickname line fall
        // back to getHyhy, so nc "" with hyhy "1380" shows the name "1380".
        if (mBean.getNc().isEmpty()) {
            mTextName.setText(mBean.getHyhy());
            mTextNickname.setText("昵称：" + mBean.getHyhy());
        } else {
            mTextName.setText(mBean.getNc());
            mTextNickname.setText("昵称：" + mBean.getNc());
        }
        // The account line always shows getHyhy, whichever branch ran above.
        mTextId.setText("账号：" + mBean.getHyhy());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_friend_detail_btn_back:
                // The pop runs synchronously rather than being queued.
                getFragmentManager().popBackStackImmediate();
                break;
            case R.id.fragment_friend_detail_btn_shop:
                UserBean bean = Globle_Mode.getLocalUser(getActivity().getApplicationContext());
                // Without a stored local user, the tap does nothing.
                if (null != bean) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("url", bean.getShop());
                    extras.putString("phone", mBean.getHyhy());
                    // WebActivity gets both values inside a nested Bundle under "url_data", not as
                    // top-level extras.
                    intent.putExtra("url_data", extras);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_friend_detail_img_icon:
                Intent intent = new Intent(getActivity(), PhotoActivity.class);
                ArrayList<ImgsBean> list = new ArrayList<>();
                ImgsBean imgsBean = new ImgsBean();
                // The list always holds this one fixed URL, whichever friend is shown.
                imgsBean.setImg("https://static.pgyer.com/static-20170705/assets/img/logoNewest.png");
                list.add(imgsBean);
                intent.putParcelableArrayListExtra("imgs", list);
                getActivity().startActivity(intent);
                break;
        }
    }
}
