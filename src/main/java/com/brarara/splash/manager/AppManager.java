/*
 * Eager singleton with app-level helpers. j() builds a fresh AppConfig on every call, and its
 * byte_appname is the app label loaded from the package manager. openService opens the service
 * page under the API base URL through NavigationUtils.
 */
package com.brarara.splash.manager;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import com.brarara.MyApplication;

import common.core.remote.ApiClient;
import common.core.router.NavigationUtils;

public class AppManager {

    private static final AppManager instance = new AppManager();

    public static AppManager getInstance() {
        return instance;
    }

    public AppConfig j() {
        AppConfig config = new AppConfig();
        ApplicationInfo info = MyApplication.getContext().getApplicationInfo();
        config.byte_appname = String.valueOf(info.loadLabel(MyApplication.getContext().getPackageManager()));
        return config;
    }

    /**
     * 打开客服页面，from 标明入口
     */
    public void openService(Activity activity, int from) {
        // The entry code is appended as a query value, so from 3 opens the base URL followed by
        // service?from=3.
        NavigationUtils.openUrl(ApiClient.getBaseUrl() + "service?from=" + from);
    }

    public static class AppConfig {
        public String byte_appname;

        public String getByte_appname() {
            return byte_appname;
        }
    }
}
