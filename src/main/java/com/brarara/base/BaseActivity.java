/*
 * Base activity that runs initViews and then initData right after any setContentView. It adds a
 * swipe-from-left-edge gesture that closes the page, and manages one reusable blocking progress
 * dialog. Subclasses override the empty hooks. The dialog is dismissed when the activity is
 * destroyed.
 */
package com.brarara.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import common.core.util.DisplayUtils;

public class BaseActivity extends Activity {

    private ProgressDialog progressDialog;

    /**
     * On by default. setSwipeBackEnable(false) stops the swipe gesture from closing this page.
     */
    private boolean swipeBackEnable = true;

    /**
     * 从左边缘向右快速滑动关闭页面
     */
    private GestureDetector swipeDetector;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The hooks run after the layout is set, so initViews can find views. Calling
        // setContentView again runs both hooks again.
        initViews();
        initData();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initViews();
        initData();
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void refreshData() {
    }

    public Context getContext() {
        return this;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            // The detector is created on the first touch and kept for later events.
            if (swipeDetector == null) {
                swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        // The page closes only when all three hold: the fling starts within 24 dp
                        // of the left edge, moves more than 80 dp to the right, and is faster
                        // horizontally than vertically. e1 can be null, and that case is treated
                        // as no swipe.
                        if (e1 != null && e1.getX() < DisplayUtils.dpToPx(24)
                                && e2.getX() - e1.getX() > DisplayUtils.dpToPx(80)
                                && velocityX > Math.abs(velocityY)) {
                            finish();
                            return true;
                        }
                        return false;
                    }
                });
            }
            // The detector only watches the events. Dispatch below always continues, so child
            // views still receive every touch.
            swipeDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showProgressDialog(String message) {
        // An activity that is already finishing gets no dialog.
        if (isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // The dialog is created once and reused. It is not cancelable, so only
            // closeProgressDialog dismisses it.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes away.
        closeProgressDialog();
        super.onDestroy();
    }
}
