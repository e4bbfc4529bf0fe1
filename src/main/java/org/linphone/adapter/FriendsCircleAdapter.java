/*
 * Turns each circle post into one list row showing the poster's name, location, formatted time,
 * avatar and expandable text. The row also holds an optional video thumbnail, a nested picture
 * grid and a block of likes and comments. The constructor resolves the signed-in user's name once,
 * and each bind compares it with the post's owner to show or hide the delete button. The video
 * frame loader's list is initialised only on the very first bind, and later binds read thumbnails
 * from its cache. Clicks on a liker or commenter open FriendDetailActivity for that user, while
 * the other registered child clicks are left to whoever listens on this adapter.
 */
package org.linphone.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.friends.FriendDetailActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.friends.FriendsCircleBean;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.AnimatedImageSpan;
import org.linphone.ui.ClickShowMoreLayout;
import org.linphone.ui.praiselist.PraiseListView;
import org.linphone.utils.TimeFormatUtils;
import org.linphone.utils.VideoFrameImageLoader;

public class FriendsCircleAdapter extends BaseQuickAdapter<FriendsCircleBean, BaseViewHolder> {
    /**
     * Signed-in user's name, fixed at construction; compared with each post's username so only the
     * user's own posts show a delete button.
     */
    private String username;
    /**
     * Passed unchanged to every nested CommentsAdapter.
     */
    private ArrayList<AnimatedImageSpan> gifList;
    public static final SparseIntArray TEXT_STATE = new SparseIntArray();
    /**
     * Frame loader whose initList must run before thumbnails are read; convert reads only its
     * cache and never starts a load.
     */
    private VideoFrameImageLoader mVfil;
    /**
     * Flips to false after the first convert, so initList runs once per adapter instance, not once
     * per row.
     */
    private boolean isFirst = true;

    /**
     * Passed to each CommentsAdapter in place of the adapter's own mContext.
     */
    private AppCompatActivity activity;

    public FriendsCircleAdapter(AppCompatActivity activity, @Nullable List<FriendsCircleBean> data,
                                ArrayList<AnimatedImageSpan> gifList, VideoFrameImageLoader mVfil) {
        super(R.layout.friends_circle_recycler_item, data);
        this.activity = activity;
        username = Globle_Mode.getLocalUser(activity.getApplicationContext()).getUsername();
        this.gifList = gifList;
        this.mVfil = mVfil;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FriendsCircleBean item) {
        // Deferred to the first bind rather than the constructor, so the loader's list is set up
        // only once rows are actually drawn.
        if (isFirst) {
            mVfil.initList();
            isFirst = false;
        }

        helper.setText(R.id.friends_circle_recycler_item_text_name, item.getBz())
                .setText(R.id.friends_circle_recycler_item_text_address, item.getWz())
                .setText(R.id.friends_circle_recycler_item_text_time, TimeFormatUtils.converToSimpleStrData(item.getFbsj()))
                .setVisible(R.id.friends_circle_recycler_item_btn_delete, item.getUsername().equals(username))
                .addOnClickListener(R.id.friends_circle_recycler_item_icon)
                .addOnClickListener(R.id.friends_circle_recycler_item_text_name)
                .addOnClickListener(R.id.friends_circle_recycler_item_text_address)
                .addOnClickListener(R.id.friends_circle_recycler_item_btn_comment)
                .addOnClickListener(R.id.friends_circle_recycler_item_layout_root)
                .addOnClickListener(R.id.friends_circle_recycler_item_text_address)
                .addOnClickListener(R.id.friends_circle_recycler_item_btn_delete)
                .addOnClickListener(R.id.friends_circle_recycler_item_img_video);

        if (TextUtils.isEmpty(item.getIco()))
            helper.setImageResource(R.id.friends_circle_recycler_item_icon, R.mipmap.ic_launcher);
        else {
            ImageView view = helper.getView(R.id.friends_circle_recycler_item_icon);
            Glide.with(mContext).load(item.getIco()).into(view);
        }

        ClickShowMoreLayout clickShowMoreLayout = helper.getView(R.id.friends_circle_recycler_item_text_content);
        clickShowMoreLayout.setText(item.getNr());

        // A null or empty video URL hides the whole video area; otherwise only the cache is
        // checked, keyed by the URL after formatVideoUrl. A miss shows the grey placeholder.
        if (!TextUtils.isEmpty(item.getAv())) {
            helper.getView(R.id.friends_circle_recycler_item_layout_video).setVisibility(View.VISIBLE);
            ImageView video_thumb = helper.getView(R.id.friends_circle_recycler_item_img_video);
            video_thumb.setTag(item.getAv());
            Bitmap cacheBitmap = mVfil.showCacheBitmap(VideoFrameImageLoader.formatVideoUrl(item.getAv()));
            if (cacheBitmap != null)
                video_thumb.setImageBitmap(cacheBitmap);
            else
                video_thumb.setImageResource(R.drawable.bg_shade_grey);
        } else
            helper.getView(R.id.friends_circle_recycler_item_layout_video).setVisibility(View.GONE);

        // The address line is hidden when the post has no location text, whether null or empty.
        if (TextUtils.isEmpty(item.getWz()))
            helper.setVisible(R.id.friends_circle_recycler_item_text_address, false);
        else
            helper.setVisible(R.id.friends_circle_recycler_item_text_address, true);

        // Grid columns depend on the number of pictures
        int spanCount;
        // Column count from picture count: 0 gives 1 column, 1–4 give 2 (so 4 fill a 2x2 block),
        // and 5 or more give 3 (so 9 fill 3x3). getImgs() is dereferenced, so it must be non-null.
        if (item.getImgs().size() > 0 && item.getImgs().size() <= 4)
            spanCount = 2;
        else if (item.getImgs().size() >= 5)
            spanCount = 3;
        else
            spanCount = 1;

        // Vertical scrolling is switched off so the grid does not scroll on its own inside the
        // outer list and shows all its rows.
        final GridLayoutManager manager = new GridLayoutManager(mContext, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        RecyclerView recyclerPics = helper.getView(R.id.friends_circle_recycler_item_recycler_pics);
        recyclerPics.setLayoutManager(manager);
        // A fresh layout manager and PhotoAdapter2 are attached on every bind, because recycled
        // rows would otherwise keep the previous post's pictures.
        recyclerPics.setAdapter(new PhotoAdapter2(mContext, (ArrayList<ImgsBean>) item.getImgs()));

        // The block appears when there is at least one comment or one like. For example, a post
        // with two likes and no comments shows the block and the praise list, and the comments
        // adapter gets the empty comment list.
        if ((item.getPl() != null && item.getPl().size() > 0) || (item.getDz() != null && item.getDz().size() > 0)) {
            helper.getView(R.id.friends_circle_recycler_item_layout_comment).setVisibility(View.VISIBLE);

            PraiseListView praiseListView = helper.getView(R.id.friends_circle_recycler_item_list_praise);
            // The position from the praise list indexes into getDz(), so the opened profile
            // belongs to the liker at that position.
            praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    Intent intent = new Intent(mContext, FriendDetailActivity.class);
                    intent.putExtra("isLoadById", true);
                    intent.putExtra("hyhy", item.getDz().get(position).getUsername());
                    mContext.startActivity(intent);
                }
            });
            praiseListView.setDatas(item.getDz());

            // Inside a visible block, the praise row is hidden when the post has only comments.
            if (item.getDz() != null && item.getDz().size() > 0)
                praiseListView.setVisibility(View.VISIBLE);
            else
                praiseListView.setVisibility(View.GONE);

            // As with the picture grid, scrolling is off so all comments lay out within the row.
            final LinearLayoutManager managerComment = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            RecyclerView recyclerComments = (RecyclerView) helper.getView(R.id.friends_circle_recycler_item_recycler_comment);
            recyclerComments.setLayoutManager(managerComment);
            // The post id is handed to the comments adapter along with this post's comment list
            // and the shared gif spans.
            CommentsAdapter commentsAdapter = new CommentsAdapter(activity, item.getId(), item.getPl(), gifList);
            recyclerComments.setAdapter(commentsAdapter);
            // Any child click inside a comment opens the profile of the comment's author, found by
            // indexing getPl() with the clicked position.
            commentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, FriendDetailActivity.class);
                    intent.putExtra("isLoadById", true);
                    intent.putExtra("hyhy", item.getPl().get(position).getUsername());
                    mContext.startActivity(intent);
                }
            });
        } else
            helper.getView(R.id.friends_circle_recycler_item_layout_comment).setVisibility(View.GONE);
    }
}
