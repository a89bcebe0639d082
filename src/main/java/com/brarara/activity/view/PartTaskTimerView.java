/*
 * A countdown TextView that shows a label followed by hh:mm:ss. It ticks once a second and calls
 * its listener when it reaches zero. setViewData loads the label and the seconds from the home
 * page bean and restarts the countdown.
 */
package com.brarara.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brarara.activity.bean.PartJobIndexBean;

import java.util.Locale;

/**
 * 任务倒计时，每秒刷新，结束时回调
 */
public class PartTaskTimerView extends TextView {

    public interface TimerListener {
        void onTimerFinished();
    }

    private TimerListener mTimerListener;
    private String label;
    /**
     * Seconds left, decremented once per tick.
     */
    private long remain;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each tick decrements first and then redraws. The next tick is posted only while time
            // is left, so the listener fires once, on the tick that reaches 0.
            remain--;
            show();
            if (remain > 0) {
                postDelayed(this, 1000);
            } else if (mTimerListener != null) {
                mTimerListener.onTimerFinished();
            }
        }
    };

    public PartTaskTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewData(PartJobIndexBean bean) {
        // Clearing any pending tick first ensures a rebind runs a single countdown, not two.
        removeCallbacks(tick);
        label = bean.getCount_down_txt() == null ? "" : bean.getCount_down_txt();
        remain = bean.getCount_down_second();
        show();
        // When the bean gives zero or fewer seconds, the value is shown once and the listener is
        // never called.
        if (remain > 0) postDelayed(tick, 1000);
    }

    public void setmTimerListener(TimerListener listener) {
        mTimerListener = listener;
    }

    private void show() {
        // Hours are not capped at 24. For example, 3661 seconds shows "label 01:01:01".
        setText(String.format(Locale.US, "%s %02d:%02d:%02d", label, remain / 3600, remain / 60 % 60, remain % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending tick stops the countdown once the view is detached.
        removeCallbacks(tick);
    }
}
