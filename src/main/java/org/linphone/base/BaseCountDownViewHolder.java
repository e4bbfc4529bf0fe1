package org.linphone.base;

import android.os.CountDownTimer;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A list row that keeps the countdown running in it, so a recycled row can cancel the old one.
 */
public class BaseCountDownViewHolder extends BaseViewHolder {
    /**
     * It is null until a timer is started in this row. Cancel it before replacing it, or the old
     * timer keeps writing into the reused row.
     */
    public CountDownTimer countDownTimer;

    public BaseCountDownViewHolder(View view) {
        super(view);
    }
}
