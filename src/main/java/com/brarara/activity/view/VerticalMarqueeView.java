/*
 * A ViewFlipper that cycles single-line messages upward, one at a time. setList rebuilds the
 * children, and startScroll applies the animations and starts flipping.
 */
package com.brarara.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 竖向轮播的提现消息
 */
public class VerticalMarqueeView extends ViewFlipper {

    public VerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<String> list) {
        // Flipping stops here, so startScroll must be called again after every setList.
        stopFlipping();
        removeAllViews();
        for (String item : list) {
            TextView text = new TextView(getContext());
            text.setText(item);
            text.setTextColor(Color.parseColor("#666666"));
            text.setSingleLine(true);
            text.setGravity(Gravity.CENTER_VERTICAL);
            addView(text);
        }
    }

    public void startScroll() {
        // The new line slides in from one height below, and the old line slides out one height
        // above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        // Each line stays 3 s, and the 500 ms slide happens within that time.
        setFlipInterval(3000);
        // With zero or one message there is nothing to cycle, so flipping never starts.
        if (getChildCount() > 1) startFlipping();
    }

    private static Animation slide(float from, float to) {
        // Offsets are fractions of the view's own size. Only the vertical offset moves.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        animation.setDuration(500);
        return animation;
    }
}
