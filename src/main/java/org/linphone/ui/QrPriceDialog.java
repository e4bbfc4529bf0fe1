/*
 * Shows a form with five numbered rows and reports the entries through OnSubmitClick. Each row has
 * a checkbox, a spinner of NormalValueBean choices and two text fields named sdxsj and sdejfc.
 * Callers chain setContent, setEditEnabled, setPrefill and setOnPriceListener after construction;
 * setPrefill is where the spinners get their adapters, and onClick later reads their selected
 * items. On the submit button, onClick collects the checked row numbers through getYear, reads
 * every field and spinner, validates them with isSubmitOk, and only then calls the listener and
 * dismisses. Dismissing clears the listener.
 */
package org.linphone.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.qr.QrTcBean;
import org.linphone.beans.qr.QrTcValueBean;
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.mode.Globle_Fcw;
import org.linphone.utils.ToastUtils;

/**
 * 二维码的套餐等选择 的弹窗
 */
public class QrPriceDialog extends Dialog implements View.OnClickListener {
    /**
     * Receives the submitted values; it is set by setOnPriceListener and set back to null by
     * dismiss.
     */
    private OnSubmitClick mListener;

    /**
     * Root of the inflated dialog_qr_price layout; every view lookup in initView goes through it.
     */
    private View mView;

    /**
     * setContent makes it visible and fills its text.
     */
    private TextView mTextContent;

    /**
     * One checkbox per row; getYear turns the checked ones into the year string passed to the
     * listener.
     */
    private CheckBox mCb1,mCb2,mCb3,mCb4,mCb5;
    /**
     * One spinner per row; the getVal of each selected item is sent as xz1 to xz5.
     */
    private Spinner mSpinner1,mSpinner2,mSpinner3,mSpinner4,mSpinner5;
    /**
     * A pair of fields per row, sdxsj then sdejfc, numbered 1 to 5; all ten must be non-empty
     * before submission goes through.
     */
    private EditText mEditSdxsj1,mEditSdejfc1,mEditSdxsj2,mEditSdejfc2,
            mEditSdxsj3,mEditSdejfc3,mEditSdxsj4,mEditSdejfc4,mEditSdxsj5,mEditSdejfc5;

    /**
     * The only view that gets this class as its click listener; onClick reacts to its id.
     */
    private TextView mBtnSubmit;

    /**
     * Every constructor ends in init, so they all build the same dialog.
     */
    public QrPriceDialog(Context context) {
        super(context);
        init();
    }

    /**
     * Builds the same dialog as the one-argument constructor.
     */
    public QrPriceDialog(Context context, String string) {
        super(context);
        init();
    }

    /**
     * Delegates to the one-argument constructor, so the dialog is built the same way whatever
     * themeResId is passed.
     */
    public QrPriceDialog(Context context, int themeResId) {
        this(context);
    }

    private void init() {
        // 弹窗不显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, then set as content; the window is afterwards sized to wrap
        // that content. The title feature is requested first because Android requires window
        // features before setContentView.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_qr_price, null);
        setContentView(mView);
        initView();

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The window background is a ColorDrawable built from R.color.transparent, with its alpha
        // set to 130 of 255.
        Drawable colorDrawable = new ColorDrawable(
                ContextCompat.getColor(getContext(), R.color.transparent));
        colorDrawable.setAlpha(130);// 设置背景透明度 0-255
        getWindow().setBackgroundDrawable(colorDrawable);
        setCanceledOnTouchOutside(true);// 点击弹窗外部时关闭
    }

    /**
     * Called once from init right after setContentView, so mView already holds the layout when
     * each widget is looked up by id.
     */
    private void initView() {
        mTextContent = (TextView) mView.findViewById(R.id.dialog_qr_price_text_content);

        mCb1 = (CheckBox) mView.findViewById(R.id.dialog_qr_price_cb1);
        mCb2 = (CheckBox) mView.findViewById(R.id.dialog_qr_price_cb2);
        mCb3 = (CheckBox) mView.findViewById(R.id.dialog_qr_price_cb3);
        mCb4 = (CheckBox) mView.findViewById(R.id.dialog_qr_price_cb4);
        mCb5 = (CheckBox) mView.findViewById(R.id.dialog_qr_price_cb5);

        mSpinner1 = (Spinner) mView.findViewById(R.id.dialog_qr_price_spinner_1);
        mSpinner2 = (Spinner) mView.findViewById(R.id.dialog_qr_price_spinner_2);
        mSpinner3 = (Spinner) mView.findViewById(R.id.dialog_qr_price_spinner_3);
        mSpinner4 = (Spinner) mView.findViewById(R.id.dialog_qr_price_spinner_4);
        mSpinner5 = (Spinner) mView.findViewById(R.id.dialog_qr_price_spinner_5);

        mEditSdxsj1 = (EditText) mView.findViewById(R.id.dialog_qr_price_edit_sdxsj1);
        mEditSdejfc1 = (EditText) mView.findViewById(R.id.dialog_qr_price_edit_sdejfc1);

        mEditSdxsj2 = (EditText) mView.findViewById(R.id.dialog_qr_price_edit_sdxsj2);
        mEditSdejfc2 = (EditText) mView.findViewById(R.id.dialog_qr_price_edit_sdejfc2);

        mEditSdxsj3 = (EditText) mView.findViewById(R.id.dialog_qr_price_edit_sdxsj3);
        mEditSdejfc3 = (EditText) mView.findViewById(R.id.dialog_qr_price_edit_sdejfc3);

        mEditSdxsj4 = (EditText) mView.findViewById(R.id.dialog_qr_price_edit_sdxsj4);
        mEditSdejfc4 = (EditText) mView.findViewById(R.id.dialog_qr_price_edit_sdejfc4);

        mEditSdxsj5 = (EditText) mView.findViewById(R.id.dialog_qr_price_edit_sdxsj5);
        mEditSdejfc5 = (EditText) mView.findViewById(R.id.dialog_qr_price_edit_sdejfc5);

        mBtnSubmit = (TextView) mView.findViewById(R.id.dialog_qr_price_btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The submit button is the only view this listener is attached to, so this is the one path
        // that leads to onSubmit.
        if (view.getId() == R.id.dialog_qr_price_btn_submit) {// 提交
            // Null when no checkbox is checked; for example, rows 2 and 5 checked give "2,5".
            String year = this.getYear();
            String sdxsj_1 = mEditSdxsj1.getText().toString();
            String sdejfc_1 = mEditSdejfc1.getText().toString();
            String sdxsj_2 = mEditSdxsj2.getText().toString();
            String sdejfc_2 = mEditSdejfc2.getText().toString();
            String sdxsj_3 = mEditSdxsj3.getText().toString();
            String sdejfc_3 = mEditSdejfc3.getText().toString();
            String sdxsj_4 = mEditSdxsj4.getText().toString();
            String sdejfc_4 = mEditSdejfc4.getText().toString();
            String sdxsj_5 = mEditSdxsj5.getText().toString();
            String sdejfc_5 = mEditSdejfc5.getText().toString();


            // 选择的是哪条
            String xz1 = ((NormalValueBean) mSpinner1.getSelectedItem()).getVal();
            // Spinner values are read before validation and passed on as they are; isSubmitOk does
            // not check them.
            String xz2 = ((NormalValueBean) mSpinner2.getSelectedItem()).getVal();
            String xz3 = ((NormalValueBean) mSpinner3.getSelectedItem()).getVal();
            String xz4 = ((NormalValueBean) mSpinner4.getSelectedItem()).getVal();
            String xz5 = ((NormalValueBean) mSpinner5.getSelectedItem()).getVal();

            // All ten text fields must be filled, even for unchecked rows. On failure a toast is
            // shown and the dialog stays open.
            if (isSubmitOk(year,
                    sdxsj_1,sdejfc_1,sdxsj_2,sdejfc_2,sdxsj_3,sdejfc_3,
                    sdxsj_4,sdejfc_4,sdxsj_5,sdejfc_5)) {
                if (mListener != null) {
                    // The listener runs before dismiss because dismiss sets mListener to null.
                    mListener.onSubmit(year,sdxsj_1,sdejfc_1,sdxsj_2,sdejfc_2,
                            sdxsj_3,sdejfc_3,sdxsj_4,sdejfc_4,sdxsj_5,sdejfc_5,
                            xz1,xz2,xz3,xz4,xz5);
                }
                dismiss();
            }
        }
    }

    /**
     * 设置内容信息
     */
    public QrPriceDialog setContent(String content) {
        // Shows the text view before setting its text, and returns this so calls can be chained.
        mTextContent.setVisibility(View.VISIBLE);
        mTextContent.setText(content);
        return this;
    }

    /**
     *  设置是否可修改
     * @param xsjEnable 售点销售价是否可修改
     * @param ejfcEnable 售点二级分成是否可修改
     * @param spinnerEnable 下拉选择是否可点击
     */
    public QrPriceDialog setEditEnabled(boolean xsjEnable, boolean ejfcEnable, boolean spinnerEnable) {
        // Only a false flag changes anything; true leaves that group as it was, so this never
        // re-enables a field. Text fields lose touch and key focus and their background, so they
        // read as plain text; spinners are disabled instead.
        if (!xsjEnable) {
            mEditSdxsj1.setFocusable(false);
            mEditSdxsj1.setFocusableInTouchMode(false);
            mEditSdxsj1.setBackground(null);
            mEditSdxsj2.setFocusable(false);
            mEditSdxsj2.setFocusableInTouchMode(false);
            mEditSdxsj2.setBackground(null);
            mEditSdxsj3.setFocusable(false);
            mEditSdxsj3.setFocusableInTouchMode(false);
            mEditSdxsj3.setBackground(null);
            mEditSdxsj4.setFocusable(false);
            mEditSdxsj4.setFocusableInTouchMode(false);
            mEditSdxsj4.setBackground(null);
            mEditSdxsj5.setFocusable(false);
            mEditSdxsj5.setFocusableInTouchMode(false);
            mEditSdxsj5.setBackground(null);

        }
        if (!ejfcEnable) {
            mEditSdejfc1.setFocusable(false);
            mEditSdejfc1.setFocusableInTouchMode(false);
            mEditSdejfc1.setBackground(null);
            mEditSdejfc2.setFocusable(false);
            mEditSdejfc2.setFocusableInTouchMode(false);
            mEditSdejfc2.setBackground(null);
            mEditSdejfc3.setFocusable(false);
            mEditSdejfc3.setFocusableInTouchMode(false);
            mEditSdejfc3.setBackground(null);
            mEditSdejfc4.setFocusable(false);
            mEditSdejfc4.setFocusableInTouchMode(false);
            mEditSdejfc4.setBackground(null);
            mEditSdejfc5.setFocusable(false);
            mEditSdejfc5.setFocusableInTouchMode(false);
            mEditSdejfc5.setBackground(null);
        }

        if (!spinnerEnable) {
            mSpinner1.setEnabled(false);
            mSpinner2.setEnabled(false);
            mSpinner3.setEnabled(false);
            mSpinner4.setEnabled(false);
            mSpinner5.setEnabled(false);
        }

        return this;
    }

    /**
     * 设置套餐默认显示（第一阶段取套餐列表中的值，之后的阶段取 valueList 中的值）
     */
    public QrPriceDialog setPrefill(int phase, List<QrTcBean> tcList, List<QrTcValueBean> valueList, List<NormalValueBean> beanList) {
        // A phase above 1 reads valueList, while 1 or lower (including 0 or a negative value)
        // reads tcList. Either list is used only when it holds exactly five entries; any other
        // size leaves every field, checkbox and spinner untouched, with no adapter set.
        if (phase > 1) {// 阶段二三四等
            if (valueList.size() == 5) {
                // Index i fills row i + 1, using getZdj for sdxsj and getChryj for sdejfc.
                // Checkboxes are not touched in this branch.
                for (int i = 0; i < valueList.size(); i++) {
                    QrTcValueBean bean = valueList.get(i);
                    if (i == 0) {
                        mEditSdxsj1.setText(bean.getZdj());// 售点销售价
                        mEditSdejfc1.setText(bean.getChryj());// 售点二级分成
                        // The spinner gets the adapter that Globle_Fcw.getSpinnerAdapter2 builds
                        // from beanList, but no selection is set, so it shows the adapter's
                        // default position.
                        mSpinner1.setAdapter(Globle_Fcw.getSpinnerAdapter2(getContext(), beanList));
                    } else if (i == 1) {
                        mEditSdxsj2.setText(bean.getZdj());// 售点销售价
                        mEditSdejfc2.setText(bean.getChryj());// 售点二级分成
                        mSpinner2.setAdapter(Globle_Fcw.getSpinnerAdapter2(getContext(), beanList));
                    } else if (i == 2) {
                        mEditSdxsj3.setText(bean.getZdj());// 售点销售价
                        mEditSdejfc3.setText(bean.getChryj());// 售点二级分成
                        mSpinner3.setAdapter(Globle_Fcw.getSpinnerAdapter2(getContext(), beanList));
                    } else if (i == 3) {
                        mEditSdxsj4.setText(bean.getZdj());// 售点销售价
                        mEditSdejfc4.setText(bean.getChryj());// 售点二级分成
                        mSpinner4.setAdapter(Globle_Fcw.getSpinnerAdapter2(getContext(), beanList));
                    } else if (i == 4) {
                        mEditSdxsj5.setText(bean.getZdj());// 售点销售价
                        mEditSdejfc5.setText(bean.getChryj());// 售点二级分成
                        mSpinner5.setAdapter(Globle_Fcw.getSpinnerAdapter2(getContext(), beanList));
                    }
                }
            }

        } else {// 第一阶段。需要从返回套餐中获取值
            if (tcList.size() == 5) {
                for (int i = 0; i < tcList.size(); i++) {
                    QrTcBean bean = tcList.get(i);
                    if (i == 0) {
                        // The box is checked only when sfkj equals "1"; any other value unchecks
                        // it.
                        mCb1.setChecked(bean.getSfkj().equals("1"));
                        mEditSdxsj1.setText(bean.getSdxsj());// 售点销售价
                        mEditSdejfc1.setText(bean.getSdejfc());// 售点二级分成
                        mSpinner1.setAdapter(Globle_Fcw.getSpinnerAdapter2(getContext(), beanList));
                        // Selects the beanList entry whose getVal equals this bean's yf value, or
                        // position 0 when none matches.
                        mSpinner1.setSelection(getSelectedPosition(beanList, bean.getYf().getVal()));
                    } else if (i == 1) {
                        mCb2.setChecked(bean.getSfkj().equals("1"));
                        mEditSdxsj2.setText(bean.getSdxsj());// 售点销售价
                        mEditSdejfc2.setText(bean.getSdejfc());// 售点二级分成
                        mSpinner2.setAdapter(Globle_Fcw.getSpinnerAdapter2(getContext(), beanList));
                        mSpinner2.setSelection(getSelectedPosition(beanList, bean.getYf().getVal()));
                    } else if (i == 2) {
                        mCb3.setChecked(bean.getSfkj().equals("1"));
                        mEditSdxsj3.setText(bean.getSdxsj());// 售点销售价
                        mEditSdejfc3.setText(bean.getSdejfc());// 售点二级分成
                        mSpinner3.setAdapter(Globle_Fcw.getSpinnerAdapter2(getContext(), beanList));
                        mSpinner3.setSelection(getSelectedPosition(beanList, bean.getYf().getVal()));
                    } else if (i == 3) {
                        mCb4.setChecked(bean.getSfkj().equals("1"));
                        mEditSdxsj4.setText(bean.getSdxsj());// 售点销售价
                        mEditSdejfc4.setText(bean.getSdejfc());// 售点二级分成
                        mSpinner4.setAdapter(Globle_Fcw.getSpinnerAdapter2(getContext(), beanList));
                        mSpinner4.setSelection(getSelectedPosition(beanList, bean.getYf().getVal()));
                    } else if (i == 4) {
                        mCb5.setChecked(bean.getSfkj().equals("1"));
                        mEditSdxsj5.setText(bean.getSdxsj());// 售点销售价
                        mEditSdejfc5.setText(bean.getSdejfc());// 售点二级分成
                        mSpinner5.setAdapter(Globle_Fcw.getSpinnerAdapter2(getContext(), beanList));
                        mSpinner5.setSelection(getSelectedPosition(beanList, bean.getYf().getVal()));
                    }
                }
            }
        }
        return this;
    }

    /**
     * Linear scan that returns the first matching index. For example, values a, b, c with yf b
     * give 1, and yf z gives 0, the same result as a match on the first entry.
     */
    private int getSelectedPosition(List<NormalValueBean> beanList, String yf) {
        int result = 0;
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).getVal().equals(yf)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Appends each checked row number with a comma in ascending order, then drops the last comma;
     * for example, rows 1, 3 and 4 give "1,3,4".
     */
    private String getYear() {
        StringBuilder builder = new StringBuilder();
        if (mCb1.isChecked()) {
            builder.append("1");
            builder.append(",");
        }

        if (mCb2.isChecked()) {
            builder.append("2");
            builder.append(",");
        }

        if (mCb3.isChecked()) {
            builder.append("3");
            builder.append(",");
        }

        if (mCb4.isChecked()) {
            builder.append("4");
            builder.append(",");
        }

        if (mCb5.isChecked()) {
            builder.append("5");
            builder.append(",");
        }

        if (builder.toString().length() > 0) {
            return builder.substring(0, builder.toString().length() - 1);
        } else {
            // Nothing is checked; isSubmitOk rejects this null through TextUtils.isEmpty, which
            // treats null as empty.
            return null;
        }
    }

    /**
     * 检查录入的数据是否完整
     */
    private boolean isSubmitOk(String string,
                               String sdxsj_1, String sdejfc_1,String sdxsj_2, String sdejfc_2,String sdxsj_3, String sdejfc_3,
                               String sdxsj_4, String sdejfc_4,String sdxsj_5, String sdejfc_5) {

        // Checks run in a fixed order: the year string first, then each row's sdxsj before its
        // sdejfc. The method stops at the first empty value and shows a toast for that field.
        if (TextUtils.isEmpty(string)) {
            ToastUtils.showToast(getContext(), "请至少选择一个套餐");
            return false;
        }

        if (TextUtils.isEmpty(sdxsj_1)) {
            ToastUtils.showToast(getContext(), "请填写套餐一市场价");
            return false;
        }

        if (TextUtils.isEmpty(sdejfc_1)) {
            ToastUtils.showToast(getContext(), "请填写套餐一代理佣金");
            return false;
        }

        if (TextUtils.isEmpty(sdxsj_2)) {
            ToastUtils.showToast(getContext(), "请填写套餐二市场价");
            return false;
        }

        if (TextUtils.isEmpty(sdejfc_2)) {
            ToastUtils.showToast(getContext(), "请填写套餐二代理佣金");
            return false;
        }

        if (TextUtils.isEmpty(sdxsj_3)) {
            ToastUtils.showToast(getContext(), "请填写套餐三市场价");
            return false;
        }

        if (TextUtils.isEmpty(sdejfc_3)) {
            ToastUtils.showToast(getContext(), "请填写套餐三代理佣金");
            return false;
        }

        if (TextUtils.isEmpty(sdxsj_4)) {
            ToastUtils.showToast(getContext(), "请填写套餐四市场价");
            return false;
        }

        if (TextUtils.isEmpty(sdejfc_4)) {
            ToastUtils.showToast(getContext(), "请填写套餐四代理佣金");
            return false;
        }

        if (TextUtils.isEmpty(sdxsj_5)) {
            ToastUtils.showToast(getContext(), "请填写套餐五市场价");
            return false;
        }

        if (TextUtils.isEmpty(sdejfc_5)) {
            ToastUtils.showToast(getContext(), "请填写套餐五代理佣金");
            return false;
        }

        // Only emptiness is checked; the text itself, such as whether it is a number, is not
        // validated.
        return true;
    }

    /**
     * Replaces any earlier listener and returns this for chaining.
     */
    public QrPriceDialog setOnPriceListener(OnSubmitClick listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void dismiss() {
        // Clears the listener before closing so the closed dialog stops referencing it; reusing
        // the dialog needs setOnPriceListener again.
        setOnPriceListener(null);
        super.dismiss();
    }


    /**
     * Receives the year string from getYear, the ten field texts in row order (sdxsj then sdejfc),
     * and the five spinner values xz1 to xz5.
     */
    public interface OnSubmitClick {
        void onSubmit(String year,
                      String sdxsj_1, String sdejfc_1,String sdxsj_2, String sdejfc_2,String sdxsj_3, String sdejfc_3,
                      String sdxsj_4, String sdejfc_4,String sdxsj_5, String sdejfc_5,
                      String xz1,String xz2,String xz3,String xz4,String xz5);
    }
}
