/*
 * Binds each face record to a face_info_item row by filling the name, phone and end-date texts and
 * loading the face picture with Glide into the icon view.
 */
package org.linphone.adapter.face;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.face.FaceInfoBean;

/**
 * Registered faces: the picture, the name, the phone and the date the face stops being valid.
 */
public class FaceInfoAdapter extends BaseQuickAdapter<FaceInfoBean, BaseViewHolder> {

    public FaceInfoAdapter(@Nullable List<FaceInfoBean> data) {
        super(R.layout.face_info_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaceInfoBean item) {
        helper.setText(R.id.face_info_item_text_name, item.getRealname())
                .setText(R.id.face_info_item_text_phone, item.getPhone())
                .setText(R.id.face_info_item_text_enddate, item.getEnddate());
        ImageView icon = helper.getView(R.id.face_info_item_icon);
        // mContext is the context the base adapter keeps. When the URL fails to load, Glide shows
        // the avatar drawable in its place.
        Glide.with(mContext).load(item.getUrl()).error(R.drawable.avatar).into(icon);
    }
}
