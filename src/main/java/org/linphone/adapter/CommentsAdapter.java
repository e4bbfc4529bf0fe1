/*
 * Renders the comments of one friends-circle post and lets the user copy or delete them. convert
 * turns the comment text into emoticon spans and sets up a long-press context menu on each row.
 * The delete entry calls pyqpj_del, which asks the server to remove the comment. On success it
 * posts an UpdateFriendsCirclePlEvent carrying this adapter's post id, so that another part of the
 * app updates the list.
 */
package org.linphone.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.linphone.beans.friends.FriendsCircleBean;
import org.linphone.event.UpdateFriendsCirclePlEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.AnimatedImageSpan;
import org.linphone.ui.EmoticonUtil;
import org.linphone.utils.BiaoqingUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class CommentsAdapter extends BaseQuickAdapter<FriendsCircleBean.PlBean, BaseViewHolder> {

    private AppCompatActivity activity;
    private List<AnimatedImageSpan> gifList;
    /**
     * The id of the post these comments belong to; it is sent back in the delete event.
     */
    private String id;

    public CommentsAdapter(AppCompatActivity activity, String strId,
                           @Nullable List<FriendsCircleBean.PlBean> data) {
        super(R.layout.friends_circle_comment_item, data);
        this.activity = activity;
        this.id = strId;
        // This constructor loads the emoticon list itself through BiaoqingUtils.
        gifList = BiaoqingUtils.getGifList(activity);
    }

    public CommentsAdapter(AppCompatActivity activity, String strId,
                           @Nullable List<FriendsCircleBean.PlBean> data, ArrayList<AnimatedImageSpan> gifList) {
        super(R.layout.friends_circle_comment_item, data);
        this.activity = activity;
        this.id = strId;
        // This constructor reuses an emoticon list passed in instead of loading its own.
        this.gifList = gifList;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FriendsCircleBean.PlBean item) {
        // Emoticon codes in the comment text are replaced with animated image spans, and the
        // target TextView is passed so the animations can drive that view.
        SpannableString spannableString = EmoticonUtil.jiexiGif(mContext,
                item.getPjnr(), gifList, (TextView) helper.getView(R.id.friends_circle_comment_item_text_content));
        helper.setText(R.id.friends_circle_comment_item_text_name, item.getBz() + ":")
                .setText(R.id.friends_circle_comment_item_text_content, spannableString)
                .addOnClickListener(R.id.friends_circle_comment_item_text_name);

        // The menu is rebuilt on every long press, so the delete entry reflects the current local
        // user each time.
        helper.getView(R.id.friends_circle_comment_item_layout).setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                menu.add("复制").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item1) {
                        // 得到剪贴板管理器
                        ClipboardManager cmb = (ClipboardManager)
                                activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建文本ClipData对象
                        ClipData clipData = ClipData.newPlainText("text", item.getPjnr());
                        // 将ClipData内容放到系统剪贴板里
                        cmb.setPrimaryClip(clipData);
                        return true;
                    }
                });

                // Delete is offered only when the comment's username matches the logged-in user's
                // username.
                if (item.getUsername().equals(Globle_Mode.getLocalUser(mContext).getUsername())) {
                    menu.add("删除").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            pyqpj_del(item.getId());
                            return true;
                        }
                    });
                }
            }
        });
    }

    /**
     * Only the comment id goes to the server. The local list is not changed here; it is changed
     * only through the event posted on success.
     */
    private void pyqpj_del(final int plId) {
        if (NetUtils.isConnected(mContext)) {
            Globle_Mode.pyqpj_del(mContext, String.valueOf(plId), new BaseDataCallbackListener() {
                @Override
                public void callBack(final boolean isok, final String objList) {
                    // The result handling is moved to the UI thread so the toast and the EventBus
                    // post run there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isok) {
                                // The event carries a bean with only the id set. That is enough
                                // for a receiver to find the comment to remove, and 7556 is the
                                // code sent with it.
                                FriendsCircleBean.PlBean bean = new FriendsCircleBean.PlBean();
                                bean.setId(plId);
                                EventBus.getDefault().post(new UpdateFriendsCirclePlEvent
                                        (7556, id, bean));
                            } else {
                                // On failure the server's text in objList is shown to the user as
                                // is.
                                ToastUtils.showToast(mContext, objList);
                            }
                        }
                    });
                }

                // Network errors and timeouts are ignored, so the user gets no feedback in those
                // cases.
                @Override
                public void networkError() {
                }

                @Override
                public void networkConttionTimeOut() {
                }
            });
        } else {
            // With no connection the request is never sent, and only the disconnected toast
            // appears.
            ToastUtils.showNetBreakToast(mContext);
        }
    }

}
