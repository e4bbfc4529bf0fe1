/*
 * Lets the user search for a friend by typed text, either by filtering a locally stored friend
 * list or by asking the server, and opens FriendDetailActivity for the chosen result. When flag
 * equals FLAG_FRIENDS_LIST, initEvent loads the list from friends_list.txt through Gson, and each
 * text change filters it into resultList, which the adapter shows in place. Any non-empty text
 * also reveals a prompt layout. Tapping it sends the text to Globle_Mode.userinfo_lst, and each
 * callback posts its view changes through runOnUiThread.
 */
package org.linphone.activity.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.FriendsSearchListAdapter;
import org.linphone.beans.friends.FriendBean;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.FileUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 添加好友
 */
public class AddFriendActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Backing list owned by mAdapter; findFriends clears and refills this same instance, so
     * notifyDataSetChanged shows the new matches.
     */
    private List<FriendBean> resultList = new ArrayList<>();
    /**
     * Stays null unless flag is FLAG_FRIENDS_LIST; findFriends treats null as no matches.
     */
    private List<FriendBean> friendsList;//本地联系人
    private FriendsSearchListAdapter mAdapter;
    private EditText mEditSearch;
    private TextView mTextPrompt;

    private RecyclerView mRecyclerView;
    private ImageView mBtnBack,mBtnClear;
    private TextView mTextResult;
    private RelativeLayout mLayoutContent;
    private ProgressBar mProbar;

    /**
     * 0x123 is 291. Callers pass it in the flag extra to turn on local filtering; any other value,
     * including the default 0, uses server search only.
     */
    public static final int FLAG_FRIENDS_LIST = 0x123;//好友列表
    private int flag;
    private TextWatcherImpl mTextWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);

        // On KITKAT (API 19) and above, the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        flag = getIntent().getIntExtra("flag",0);
        initView();
        initEvent();
    }

    public void initView() {
        mEditSearch = (EditText) findViewById(R.id.activity_add_friend_edit_search);
        mTextPrompt = (TextView) findViewById(R.id.activity_add_friend_text_prompt);
        mTextResult= (TextView) findViewById(R.id.activity_add_friend_text_result);
        mProbar = (ProgressBar) findViewById(R.id.activity_add_friend_probar);
        mBtnBack = (ImageView) findViewById(R.id.activity_add_friend_btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnClear = (ImageView) findViewById(R.id.activity_add_friend_btn_clear);
        mBtnClear.setOnClickListener(this);

        mLayoutContent = (RelativeLayout) findViewById(R.id.activity_add_friend_layout_content);
        mLayoutContent.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_add_friend_recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new FriendsSearchListAdapter(this, resultList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(AddFriendActivity.this,FriendDetailActivity.class);
                // Passes the clicked local match as a Parcelable extra and closes the search
                // screen.
                intent.putExtra("friend",(Parcelable) resultList.get(position));
                startActivity(intent);
                finish();
            }
        });
        // A header reading the friends label sits above the matches.
        mAdapter.setHeaderView(getHeaderView());

        mTextWatcher = new TextWatcherImpl();
        mEditSearch.addTextChangedListener(mTextWatcher);
    }

    public void initEvent() {
        if(flag==AddFriendActivity.FLAG_FRIENDS_LIST){
            FileUtils mFileUtils = new FileUtils();
            String friendsString = mFileUtils.getString(getApplicationContext(),"friends_list.txt");
            Gson mGson = new Gson();
            // Gson reads a JSON array of FriendBean; the TypeToken keeps the generic List type,
            // which a plain class literal would lose.
            friendsList = mGson.fromJson(friendsString,new TypeToken<List<FriendBean>>(){}.getType());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_add_friend_btn_back://返回
                // Hides the soft keyboard opened for the search field before finishing.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                finish();
                break;
            case R.id.activity_add_friend_btn_clear:
                // Clearing the text fires onTextChanged, which hides the prompt layout and this
                // clear button.
                mEditSearch.setText("");
                break;
            case R.id.activity_add_friend_layout_content:

                // The prompt layout acts as the server-search button and sends the current text
                // unchanged.
                userinfo_lst(mEditSearch.getText().toString());
                break;
        }
    }

    private void userinfo_lst(String searchTag){
        // Without a connection only a toast is shown and no request is made.
        if(NetUtils.isConnected(getApplicationContext())){
            mProbar.setVisibility(View.VISIBLE);
            Globle_Mode.userinfo_lst(getApplicationContext(), searchTag, new BaseDataCallbackListener() {
                @Override
                public void callBack(final boolean isOk, final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.setVisibility(View.GONE);
                            if(isOk){
                                // A server match is not passed as an object. The detail screen
                                // gets the typed text under hyhy, with isLoadById true and
                                // isFriend false, and this screen finishes with RESULT_OK.
                                Intent intent = new Intent(AddFriendActivity.this,FriendDetailActivity.class);
                                intent.putExtra("isLoadById",true);
                                intent.putExtra("hyhy",mEditSearch.getText().toString());
                               intent.putExtra("isFriend",false);
                               startActivity(intent);

                                setResult(RESULT_OK);
                                finish();
                            }else{

                                // On failure the server message replaces the prompt layout; the
                                // next keystroke hides it again.
                                mTextResult.setVisibility(View.VISIBLE);
                                mLayoutContent.setVisibility(View.GONE);
                                mTextResult.setText(msg);
                            }
                        }
                    });
                }

                // Network errors and timeouts only hide the progress bar; no message is shown.
                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private List<FriendBean> findFriends(String str) {
        resultList.clear();
        // The list is cleared first so old matches never linger; blank or whitespace-only text
        // returns it empty.
        if (friendsList == null || TextUtils.isEmpty(str.trim())) {
            return resultList;
        }
        for (FriendBean friend : friendsList) {
            // Case-sensitive substring match on hyhy, bz or nc, and each friend is added at most
            // once. Example: text "an" matches an nc of "Dan", but "An" does not.
            if (friend.getHyhy().contains(str) || friend.getBz().contains(str) || friend.getNc().contains(str))
                resultList.add(friend);
        }
        return resultList;
    }

    private void handleLocalSearchView(List<FriendBean> friendsList, String str) {
        // The friendsList parameter here is the result list just filled by findFriends, not the
        // field. Matches show the list and hide the server-search prompt; no matches hide the list
        // and show the prompt only for non-empty text.
        if (friendsList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
            mLayoutContent.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            if (!str.equals(""))
                mLayoutContent.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 获取列表头视图
     */
    private View getHeaderView() {
        TextView headView = new TextView(this);
        // 8 dp converted to pixels pads the left, right and bottom; top padding is zero.
        int padding = DimenUtils.dp2px(getApplicationContext(), 8);
        headView.setPadding(padding, 0, padding, padding);
        headView.setText("好友");
        headView.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.black));
        return headView;
    }

    private class TextWatcherImpl implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mTextResult.setVisibility(View.GONE);
            // The prompt echoes the typed text; the prompt layout and the clear button are visible
            // only while the text is non-empty.
            mTextPrompt.setText(s.toString());
            if(s.toString().length()==0){
                mLayoutContent.setVisibility(View.GONE);
                mBtnClear.setVisibility(View.GONE);
            }else{
                mLayoutContent.setVisibility(View.VISIBLE);
                mBtnClear.setVisibility(View.VISIBLE);
            }
            // Local filtering runs after the visibility update above, so when it finds matches it
            // hides the prompt layout that was just shown.
            if(flag==AddFriendActivity.FLAG_FRIENDS_LIST)
                handleLocalSearchView(findFriends(s.toString()),s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is paired: onResume here and onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
