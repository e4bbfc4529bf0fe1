/*
 * Bottom dialog where the user picks a quantity, and for package items one package, before the buy
 * button hands the choice to a listener. Callers fill it with setData for a plain item or
 * setTcData for an item with package options. Each setter sets the mode that later decides how the
 * price is computed and which listener callback the buy button fires. Every quantity change goes
 * through setTextCount, which refreshes the add/reduce buttons and the displayed total: count
 * widget presses, a package selection, and leaving the count's text field. A listener must be set
 * before the buy button is pressed.
 */
package org.linphone.ui.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.linphone.beans.shop.ShopSptcBean;
import org.linphone.ui.AddReduceCountLayout;
import org.linphone.ui.ForceClickImageView;
import org.linphone.utils.LtBaseUtils;

public class AddShoppingCarBottomDialog extends Dialog implements View.OnClickListener, AddReduceCountLayout.OnCountClickListener {

    /**
     * Modes set by setTcData and setData. Before either runs, mType is 0; every check compares
     * only against TYPE_TC, so 0 behaves like plain mode.
     */
    private static final int TYPE_TC = 2183;
    private static final int TYPE_NORMAL = 2184;
    private Context context;

    private View mView;
    private LayoutInflater mInflater;

    private ImageView mBtnBack;
    private ForceClickImageView mImgIcon;
    private TextView mTextTitle;
    private TextView mTextPrice;
    private AddReduceCountLayout mTextCount;
    private TextView mBtnBuy;
    private LinearLayout mLayoutTc;
    private TagFlowLayout mFlowLayout;

    /**
     * Flow-layout positions index into this list, so it must stay in step with the adapter built
     * in setTcData.
     */
    private List<ShopSptcBean> mTcList = new ArrayList<>();
    /**
     * Unit price of a plain item, read only outside package mode; setTcData leaves it unchanged.
     */
    private double mJg = 0;
    private Button mBtnCar;

    private int mType;
    private OnItemClickListener listener;

    public AddShoppingCarBottomDialog(@NonNull Context context) {
        this(context, R.style.BottomDialog);
    }

    public AddShoppingCarBottomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context=context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        mView = mInflater.inflate(R.layout.dialog_add_shopping_car, null);
        setContentView(mView);
        mBtnBack = (ImageView) mView.findViewById(R.id.dialog_add_shopping_car_btn_close);
        mBtnBack.setOnClickListener(this);
        mImgIcon = (ForceClickImageView) mView.findViewById(R.id.dialog_add_shopping_car_img_icon);
        mImgIcon.setOnClickListener(this);
        mTextTitle = (TextView) mView.findViewById(R.id.dialog_add_shopping_car_text_title);
        mTextPrice = (TextView) mView.findViewById(R.id.dialog_add_shopping_car_text_jg);
        mTextCount = (AddReduceCountLayout) mView.findViewById(R.id.dialog_add_shopping_car_text_count);
        mBtnBuy = (TextView) mView.findViewById(R.id.dialog_add_shopping_car_btn_buy);
        mBtnBuy.setOnClickListener(this);
        mLayoutTc = (LinearLayout) mView.findViewById(R.id.dialog_add_shopping_car_layout_tc);
        mFlowLayout = (TagFlowLayout) mView.findViewById(R.id.dialog_add_shopping_car_flowlayout);
        // At most one package can be selected, so each loop below that reads the selected set ends
        // with zero or one position.
        mFlowLayout.setMaxSelectCount(1);
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Picking a different package resets the quantity to 1 and reprices with that
                // package.
                mTextCount.setCount(1);
                setTextCount(1);
            }
        });

        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();

        // The content spans the full screen width and half its height; for example, a 1080x1920
        // display gives 1080x960.
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getContext().getResources().getDisplayMetrics().heightPixels * 50 / 100;
        mView.setLayoutParams(layoutParams);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
        }

        setCanceledOnTouchOutside(true);
        mTextCount.clearEditFocus();
        // The count starts at 1 with reduce disabled, matching setTextCount's lower bound.
        mTextCount.setCount(1);
        mTextCount.setBtnReduceEnable(false);
        mTextCount.setOnCountClickListener(this);
    }

    public void setData(String title, double jg, int sl, String icon) {
        // The mode and unit price must be set before setTextCount below, because it reads both.
        mType = TYPE_NORMAL;
        mJg = jg;

        Glide.with(context).load(icon).into(mImgIcon);
        mTextTitle.setText(title);
        mTextCount.setCount(sl);
        setTextCount(sl);
        mLayoutTc.setVisibility(View.GONE);
    }

    public void setTcData(String title, int sl, String icon, List<ShopSptcBean> tcList, int tcid) {
        mType = TYPE_TC;

        // Copies the options into the dialog's own list, so later changes to the caller's list do
        // not shift the positions.
        mTcList.clear();
        mTcList.addAll(tcList);
        mLayoutTc.setVisibility(View.VISIBLE);
        TagAdapter<ShopSptcBean> adapter = new TagAdapter<ShopSptcBean>(mTcList) {
            @Override
            public View getView(FlowLayout parent, int position, ShopSptcBean bean) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.shop_tc_item,
                        mFlowLayout, false);
                tv.setText(bean.getTcmc());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        mFlowLayout.setAdapter(adapter);

        // A positive tcid preselects the package with that id. With no match, or with tcid <= 0,
        // nothing is selected and the price reads ￥0 until the user picks one.
        if (tcid > 0) {
            int tcIndex = -1;
            for (int i = 0; i < mTcList.size(); i++) {
                if (mTcList.get(i).getId() == tcid) {
                    tcIndex = i;
                    break;
                }
            }

            if (tcIndex != -1) {
                adapter.setSelectedList(tcIndex);
            }
        }


        // Runs after the adapter and preselection are in place, so setTextCount prices the
        // selected package.
        Glide.with(context).load(icon).into(mImgIcon);
        mTextTitle.setText(title);
        mTextCount.setCount(sl);
        setTextCount(sl);
    }


    public AddShoppingCarBottomDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_add_shopping_car_btn_close:
                dismiss();
                break;

            case R.id.dialog_add_shopping_car_btn_buy:
                // In package mode, buying requires a selection; without one a toast is shown and
                // the listener is not called.
                if (mType == TYPE_TC) {
                    int selectPos = -1;
                    // Keeps the last position in the selected set, which with a single-selection
                    // limit is the only one.
                    for (Integer integer : mFlowLayout.getSelectedList()) {
                        selectPos = integer;
                    }

                    if (selectPos != -1) {
                        listener.onTcClick(this, v, mTcList.get(selectPos).getId());
                    } else {
                        ToastUtils.showLong("请选择商品");
                    }
                } else {
                    listener.onNormalClick(this, v);
                }
                break;
        }
    }

    @Override
    public void onCount(View v, int count) {
        // Only add/reduce presses reprice here, using the new count the widget passes in.
        switch (v.getId()) {
            case R.id.add_reduce_count_btn_add:
            case R.id.add_reduce_count_btn_reduce:
                setTextCount(count);
                break;
        }
    }

    public int getSl() {
        return mTextCount.getCount();
    }

    public double getJg() {
        // The total is computed from the unit price and the current count rather than read back
        // from the formatted price text.
        if (mType == TYPE_TC) {
            int selectPos = -1;
            for (Integer integer : mFlowLayout.getSelectedList()) {
                selectPos = integer;
            }
            // Package price times count, or 0 when no package is selected; for example, a package
            // price of 12.5 with count 3 gives 37.5.
            return selectPos != -1 ? mTcList.get(selectPos).getTcjg() * getSl() : 0;
        }
        return mJg * getSl();
    }

    /**
     * Shows the quantity bounds of 1 to 999 through the button states, then writes the total. For
     * example, sl 999 disables add and enables reduce, while sl 1 disables reduce.
     */
    private void setTextCount(int sl) {
        if (sl <= 1) {
            mTextCount.setBtnReduceEnable(false);
        } else {
            mTextCount.setBtnReduceEnable(true);
        }

        if (sl >= 999) {
            mTextCount.setBtnAddEnable(false);
        } else {
            mTextCount.setBtnAddEnable(true);
        }

        if (mType == TYPE_TC) {
            int selectPos = -1;
            for (Integer integer : mFlowLayout.getSelectedList()) {
                selectPos = integer;
            }

            if (selectPos != -1) {
                mTextPrice.setText("￥" + LtBaseUtils.formatMoney(mTcList.get(selectPos).getTcjg() * sl));
            } else {
                mTextPrice.setText("￥0");
                // With no package selected, the count is forced back to 1 alongside the ￥0 price.
                mTextCount.setCount(1);
            }
        } else {
            mTextPrice.setText("￥" + LtBaseUtils.formatMoney(mJg * sl));
        }
    }

    public interface OnItemClickListener {
        void onNormalClick(AddShoppingCarBottomDialog dialog, View view);

        void onTcClick(AddShoppingCarBottomDialog dialog, View view, int tcid);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        // 点击了获得焦点的输入框以外的区域时清除EditText焦点
        View newFocusView = getCurrentFocus();
        if (newFocusView != null && (newFocusView instanceof EditText)) {
            Rect rect = new Rect();
            newFocusView.getGlobalVisibleRect(rect);
            // Compares the touch's screen coordinates with the field's visible rectangle; a touch
            // inside the field keeps its focus.
            if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                newFocusView.clearFocus();
                // Reprices from the count the widget now holds, which covers values typed into its
                // field; onCount handles only add/reduce presses.
                setTextCount(mTextCount.getCount());
            }
        }
        // The event is always passed on, so the touched view still receives it.
        return super.dispatchTouchEvent(event);
    }
}
