/*
 * Lays out up to four images in a square of side VIEW_SIZE, choosing the arrangement from the list
 * size in setData. One image fills the view, and two sit side by side. Three put images 0 and 1
 * stacked in a left column beside image 2. Four or more fill a two-by-two grid built from two
 * nested horizontal LinearLayouts. Each tile is an ImageView filled by Glide with CENTER_CROP, and
 * tiles are kept apart only by padding on the sides where they meet.
 */
package org.linphone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import org.linphone.beans.ImgsBean;
import org.linphone.utils.DimenUtils;

public class FriendsCirclePicsView extends LinearLayout {

    /**
     * Side length of the whole grid; tiles use VIEW_SIZE / 2, so an odd value loses a pixel: 145
     * gives two 72-pixel halves totalling 144.
     */
    private final int VIEW_SIZE = DimenUtils.dp2px(getContext(), 72);
    /**
     * Adjacent tiles each pad this amount on the side facing the other, so two tiles side by side
     * end up 2 * PADDIN_SIZE apart.
     */
    private final int PADDIN_SIZE = DimenUtils.dp2px(getContext(), 2);

    public FriendsCirclePicsView(Context context) {
        super(context);
        init();
    }

    public FriendsCirclePicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FriendsCirclePicsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMeasuredDimension(VIEW_SIZE, VIEW_SIZE);
    }

    /**
     * A null or empty list leaves the view as it is. Otherwise the list size picks one of four
     * layouts, and each call adds new child views.
     */
    public void setData(List<ImgsBean> data) {
        if (data == null || data.size() <= 0) return;
        if (data.size() == 1) { //如果只返回一张图,则大图显示一张图,占满当前View
            setOrientation(HORIZONTAL);
            ImageView imageView = new ImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads the getImg() source asynchronously and fills the ImageView when it
            // arrives; CENTER_CROP fills the tile and trims whatever overflows.
            Glide.with(getContext()).load(data.get(0).getImg()).into(imageView);
            addView(imageView);
        } else if (data.size() == 2) { //如果返回两张图,则左右两部分显示
            setOrientation(HORIZONTAL);
            ImageView imageView1 = new ImageView(getContext());
            // Right padding here and left padding on the second tile make the gap between the two
            // halves 2 * PADDIN_SIZE.
            imageView1.setPadding(0, 0, PADDIN_SIZE, 0);
            LayoutParams layoutParams1 = new LayoutParams(VIEW_SIZE / 2, VIEW_SIZE);
            imageView1.setLayoutParams(layoutParams1);
            imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(data.get(0).getImg()).into(imageView1);

            ImageView imageView2 = new ImageView(getContext());
            imageView2.setPadding(PADDIN_SIZE, 0, 0, 0);
            LayoutParams layoutParams2 = new LayoutParams(VIEW_SIZE / 2, VIEW_SIZE);
            imageView2.setLayoutParams(layoutParams2);
            imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(data.get(1).getImg()).into(imageView2);

            addView(imageView1);
            addView(imageView2);
        } else if (data.size() == 3) { //如果返回三张图,则左边上下两张小图,右边一张大图竖向占满View
            setOrientation(HORIZONTAL);
            // This column is added first, so it sits on the left and holds images 0 and 1; image 2
            // fills the right half.
            LinearLayout leftLayout = new LinearLayout(getContext()); //左半部分的垂直布局
            leftLayout.setPadding(PADDIN_SIZE, 0, 0, 0);
            leftLayout.setOrientation(VERTICAL);
            leftLayout.setLayoutParams(new LayoutParams(VIEW_SIZE / 2, VIEW_SIZE));

            ImageView imageView1 = new ImageView(getContext()); //垂直布局的上半部分,半个View
            // The column's two tiles split its height, separated by the bottom padding of the
            // upper tile and the top padding of the lower one.
            imageView1.setPadding(0, 0, 0, PADDIN_SIZE);
            LayoutParams layoutParams1 = new LayoutParams(VIEW_SIZE / 2, VIEW_SIZE / 2);
            imageView1.setLayoutParams(layoutParams1);
            imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(data.get(0).getImg()).into(imageView1);

            ImageView imageView2 = new ImageView(getContext()); //垂直布局的下半部分,半个View
            imageView2.setPadding(0, PADDIN_SIZE, 0, 0);
            LayoutParams layoutParams2 = new LayoutParams(VIEW_SIZE / 2, VIEW_SIZE / 2);
            imageView2.setLayoutParams(layoutParams2);
            imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(data.get(1).getImg()).into(imageView2);

            leftLayout.addView(imageView1);
            leftLayout.addView(imageView2);

            ImageView imageView3 = new ImageView(getContext());
            imageView3.setPadding(PADDIN_SIZE, 0, 0, 0);
            LayoutParams layoutParams3 = new LayoutParams(VIEW_SIZE / 2, VIEW_SIZE);
            imageView3.setLayoutParams(layoutParams3);
            imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(data.get(2).getImg()).into(imageView3);

            addView(leftLayout);
            addView(imageView3);
        } else if (data.size() >= 4) { //如果大于等于4张图,则分上下两行,每行两张,平分View
            // The outer layout turns vertical here and stacks two horizontal rows, each VIEW_SIZE
            // wide and VIEW_SIZE / 2 tall.
            setOrientation(VERTICAL);

            LinearLayout topLayout = new LinearLayout(getContext()); //上半部分水平布局
            // Rows pad PADDIN_SIZE / 2 on the edges where they meet, so the vertical gap is
            // PADDIN_SIZE only when that value is even: 6 gives 3 + 3, but 5 gives 2 + 2 = 4 by
            // integer division.
            topLayout.setPadding(0, 0, 0, PADDIN_SIZE / 2);
            topLayout.setOrientation(HORIZONTAL);//横向
            topLayout.setLayoutParams(new LayoutParams(VIEW_SIZE, VIEW_SIZE / 2));
            ImageView imageView1 = new ImageView(getContext());
            imageView1.setPadding(0, 0, PADDIN_SIZE, 0);
            imageView1.setLayoutParams(new LayoutParams(VIEW_SIZE / 2, VIEW_SIZE / 2));
            imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(data.get(0).getImg()).into(imageView1);

            ImageView imageView2 = new ImageView(getContext());
            imageView2.setPadding(PADDIN_SIZE, 0, 0, 0);
            imageView2.setLayoutParams(new LayoutParams(VIEW_SIZE / 2, VIEW_SIZE / 2));
            imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(data.get(1).getImg()).into(imageView2);

            topLayout.addView(imageView1);
            topLayout.addView(imageView2);

            LinearLayout bottomLayout = new LinearLayout(getContext()); //下半部分水平布局
            bottomLayout.setPadding(0, PADDIN_SIZE / 2, 0, 0);
            bottomLayout.setOrientation(HORIZONTAL);//横向
            bottomLayout.setLayoutParams(new LayoutParams(VIEW_SIZE, VIEW_SIZE / 2));
            ImageView imageView3 = new ImageView(getContext());
            imageView3.setPadding(0, 0, PADDIN_SIZE, 0);
            imageView3.setLayoutParams(new LayoutParams(VIEW_SIZE / 2, VIEW_SIZE / 2));
            imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(data.get(2).getImg()).into(imageView3);

            ImageView imageView4 = new ImageView(getContext());
            imageView4.setPadding(PADDIN_SIZE, 0, 0, 0);
            imageView4.setLayoutParams(new LayoutParams(VIEW_SIZE / 2, VIEW_SIZE / 2));
            imageView4.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(data.get(3).getImg()).into(imageView4);

            bottomLayout.addView(imageView3);
            bottomLayout.addView(imageView4);

            addView(topLayout);
            addView(bottomLayout);
        }


    }
}
