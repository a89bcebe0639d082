/*
 * Static screen helpers that read display metrics: status bar height, dp to pixel rounding, screen
 * width in dp, and detaching a view from its parent.
 */
package com.brarara.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brarara.MyApplication;

public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * MyApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度，单位 dp
     */
    public static float g() {
        android.util.DisplayMetrics dm = MyApplication.getContext().getResources().getDisplayMetrics();
        // e.g. 1080 px wide at density 3.0 gives 360.
        return dm.widthPixels / dm.density;
    }

    /**
     * 把 view 从它的父布局中移除
     */
    public static void m(View view) {
        // A null view, or one whose parent is not a ViewGroup, is left untouched.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
