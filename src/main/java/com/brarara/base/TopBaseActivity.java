/*
 * Adds a switch that sets or clears the window's fullscreen flag on top of BaseActivity.
 */
package com.brarara.base;

import android.view.WindowManager;

public class TopBaseActivity extends BaseActivity {

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
