/*
 * Lists charging sessions, each holder carrying its own CountDownTimer from
 * BaseCountDownViewHolder. On every bind the holder's old timer is cancelled first. A session
 * whose zt is 充电中 then gets a new timer for lksj minus sysdate that ticks once a second into the
 * countdown view, and its stop button is shown. Other sessions hide the button and show lksj in
 * green. Every started timer is also kept in countDownMap so cancelAllTimers can stop them.
 */
package org.linphone.adapter.unlocking;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.linphone.base.BaseCountDownViewHolder;
import org.linphone.beans.unlocking.RechargeRecordsBean;

/**
 * Charging sessions: the charger, start time and bought hours; a session still charging ("充电中")
 * counts down to its end time (lksj, against the server's sysdate) and offers the stop button.
 */
public class RechargeStatusAdapter extends BaseQuickAdapter<RechargeRecordsBean, BaseCountDownViewHolder> {
    private Context context;
    /**
     * Keyed by the countdown TextView's hashCode. A recycled view's new timer therefore overwrites
     * the entry for its earlier one.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    public RechargeStatusAdapter(Context context, @Nullable List<RechargeRecordsBean> data) {
        super(R.layout.recharge_status_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseCountDownViewHolder helper, RechargeRecordsBean item) {
        helper.setText(R.id.recharge_status_item_text_dz, item.getDz())
                .setText(R.id.recharge_status_item_text_adddate, item.getAdddate())
                .setText(R.id.recharge_status_item_text_zt, item.getZt())
                .setText(R.id.recharge_status_item_text_diff, item.getDiff())
                .addOnClickListener(R.id.recharge_status_item_btn_js);
        // A recycled holder may still have the previous session's timer running. Cancelling it
        // stops that timer from writing into a view that now shows another session.
        if (helper.countDownTimer != null) {
            helper.countDownTimer.cancel();
        }
        TextView downCountView = helper.getView(R.id.recharge_status_item_text_downcount);
        if ("充电中".equals(item.getZt())) {
            helper.getView(R.id.recharge_status_item_btn_js).setVisibility(View.VISIBLE);
            downCountView.setTextColor(ContextCompat.getColor(context, R.color.lightred));
            // Both times use the same pattern, and the remaining time is measured from the
            // server's sysdate, not the phone clock.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                Date end = format.parse(item.getLksj());
                Date now = format.parse(item.getSysdate());
                // For example, an end 75 minutes after sysdate gives 4,500,000 ms, so the first
                // tick shows about 01:15:00 and onFinish shows 已完成 (finished) in green.
                helper.countDownTimer = new CountDownTimer(end.getTime() - now.getTime(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        downCountView.setText(getStringFromLong(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        downCountView.setText("已完成");
                        downCountView.setTextColor(ContextCompat.getColor(context, R.color.green));
                    }
                }.start();
                countDownMap.put(downCountView.hashCode(), helper.countDownTimer);
            } catch (ParseException | NullPointerException e) {
                // If either time is missing or can't be parsed, the countdown is left blank while
                // the stop button stays visible.
                downCountView.setText("");
            }
        } else {
            helper.getView(R.id.recharge_status_item_btn_js).setVisibility(View.GONE);
            downCountView.setTextColor(ContextCompat.getColor(context, R.color.green));
            downCountView.setText(item.getLksj());
        }
    }

    /**
     * Formats milliseconds as hours:minutes:seconds, without wrapping hours at 24. For example,
     * 90,061,000 ms is 90,061 s, shown as 25:01:01.
     */
    private String getStringFromLong(long time) {
        long sec = time / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
    }

    /**
     * 取消所有倒计时
     */
    public void cancelAllTimers() {
        // Only cancels the timers; the entries stay in the map.
        for (int i = 0; i < countDownMap.size(); i++) {
            CountDownTimer timer = countDownMap.valueAt(i);
            if (timer != null) {
                timer.cancel();
            }
        }
    }
}
