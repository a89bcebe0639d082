/*
 * A TextView that counts a money amount up from zero to a target over one second. The text is
 * always formatted to two decimals. Only one animation runs at a time, and detaching the view
 * stops it.
 */
package com.brarara.activity.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 金额从 0 滚动到目标值
 */
public class MoneyAniView extends TextView {

    private ValueAnimator animator;

    public MoneyAniView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoney(float money) {
        // Cancelling the previous animation keeps two animators from writing competing text.
        if (animator != null) animator.cancel();
        // The animation always starts from 0, not from the value currently shown. A negative
        // target counts downward.
        animator = ValueAnimator.ofFloat(0f, money);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Locale.US keeps the decimal point a dot on every device. For example,
                // setMoney(12.5f) ends showing "12.50".
                setText(String.format(Locale.US, "%.2f", (Float) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops further text updates once the view leaves the window.
        if (animator != null) animator.cancel();
    }
}
