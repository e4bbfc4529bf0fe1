/*
 * Binds each of the local user's door keys. Title and content fall back to a place string built
 * from xqm, ldm and mdm, and the expiry line appears only when dqsj is set. The open, share,
 * manage, video and face buttons are all registered as child clicks, then shown or hidden based on
 * the key's fields and the local user.
 */
package org.linphone.adapter.unlocking;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.UserBean;
import org.linphone.beans.unlocking.UnlockingBean;
import org.linphone.mode.Globle_Mode;

/**
 * The user's door keys: name and place of each, with open, share, manage, video and face buttons.
 */
public class UnlockingAdapter extends BaseQuickAdapter<UnlockingBean, BaseViewHolder> {
    private Context context;

    public UnlockingAdapter(Context context, @Nullable List<UnlockingBean> data) {
        super(R.layout.unlocking_recycler_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UnlockingBean item) {
        // Null parts count as empty. For example, xqm "A", ldm null and mdm "3" give "A3".
        String place = (item.getXqm() == null ? "" : item.getXqm()) + (item.getLdm() == null ? "" : item.getLdm())
                + (item.getMdm() == null ? "" : item.getMdm());
        helper.setText(R.id.unlocking_recycler_item_text_title, TextUtils.isEmpty(item.getTitle()) ? place : item.getTitle())
                .setText(R.id.unlocking_recycler_item_text_content, TextUtils.isEmpty(item.getContent()) ? place : item.getContent())
                .setText(R.id.unlocking_recycler_item_text_dqsj, TextUtils.isEmpty(item.getDqsj()) ? "" : "有效期至:" + item.getDqsj())
                .addOnClickListener(R.id.unlocking_recycler_item_btn_unlocking)
                .addOnClickListener(R.id.unlocking_recycler_item_btn_share)
                .addOnClickListener(R.id.unlocking_recycler_item_btn_gl)
                .addOnClickListener(R.id.unlocking_recycler_item_btn_video)
                .addOnClickListener(R.id.unlocking_recycler_item_btn_add_face);
        // A unit device ("0") is managed by its administrator only; other keys by an owner who may
        // add members.
        UserBean user = Globle_Mode.getLocalUser(context);
        // For lx "0" the manage button needs a local user whose username equals the key's
        // username; a null local user hides it. For any other lx it needs tjcy to be 1.
        boolean canManage = "0".equals(item.getLx())
                ? user != null && user.getUsername().equals(item.getUsername())
                : item.getTjcy() == 1;
        helper.getView(R.id.unlocking_recycler_item_btn_gl).setVisibility(canManage ? View.VISIBLE : View.GONE);
        // The video button shows only when av is non-empty. The face button shows only when facesb
        // is non-empty and not "0".
        helper.getView(R.id.unlocking_recycler_item_btn_video).setVisibility(TextUtils.isEmpty(item.getAv()) ? View.GONE : View.VISIBLE);
        helper.getView(R.id.unlocking_recycler_item_btn_add_face).setVisibility(
                TextUtils.isEmpty(item.getFacesb()) || "0".equals(item.getFacesb()) ? View.GONE : View.VISIBLE);
    }
}
