/*
 * Application entry point that stores itself for static access, wires up activity tracking and
 * SDKs, and exposes persisted user flags. Both getContext and getInstance depend on onCreate
 * having run.
 */
package com.brarara;

import android.app.Application;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import app.ad.manager.AdManager;
import app.core.framework.helper.ActivityStack;
import common.core.util.SpUtils;
import core.app.activity.download.DownloadManager;
import core.app.common.report.BackTimeTracker;

public class MyApplication extends Application {

    /**
     * Set in onCreate. getContext fails if it is called before that.
     */
    private static MyApplication instance;

    private static UserState userState;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static UserState getUserState() {
        // Created lazily. UserState has no fields of its own, so a new instance reads the same
        // stored values.
        if (userState == null) {
            userState = new UserState();
        }
        return userState;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so the initializers below can already use getContext.
        instance = this;
        userState = null;
        // Registered before any activity starts, so ActivityStack sees every creation.
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        BackTimeTracker.register(this);
        DownloadManager.register(this);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "default", UMConfigure.DEVICE_TYPE_PHONE, null);
        // Ad initialization comes last, after tracking, analytics and download hooks are in place.
        AdManager.getInstance().init(this);
    }

    /**
     * 兼职任务相关的用户状态，保存在 SharedPreferences 中
     */
    public static class UserState {

        public boolean isInterceptionFinished() {
            return SpUtils.getInstance().getBoolean("interception_finished", false);
        }

        public void setInterceptionFinished(boolean finished) {
            SpUtils.getInstance().putBoolean("interception_finished", finished);
        }

        public boolean isPartJobFinished() {
            return SpUtils.getInstance().getBoolean("part_job_finished", false);
        }

        public void setPartJobFinished(boolean finished) {
            SpUtils.getInstance().putBoolean("part_job_finished", finished);
        }

        public boolean isBackLeft() {
            return SpUtils.getInstance().getBoolean("back_left", false);
        }

        public void setBackLeft(boolean left) {
            SpUtils.getInstance().putBoolean("back_left", left);
        }
    }
}
