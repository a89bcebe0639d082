/*
 * Counts started activities across the app. When the count drops to zero it stamps the time, and
 * when the next activity starts from zero it turns that stamp into backTime. The clock is
 * elapsedRealtime, so wall-clock changes do not affect the result. register must run before
 * activities start, because a stop without a counted start would take the count below zero.
 */
package core.app.common.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

// 记录应用最近一次退到后台的时长：最后一个页面不可见时开始计时，再回到前台时结束
public class BackTimeTracker implements Application.ActivityLifecycleCallbacks {

    private static BackTimeTracker instance = new BackTimeTracker();

    private int startedCount;

    /**
     * 0 means no absence is in progress; it is reset as soon as the return has been measured.
     */
    private long leftAt;

    private long backTime;

    public static BackTimeTracker getInstance() {
        return instance;
    }

    /**
     * 应用启动时注册，每个进程从零开始计
     */
    public static void register(Application app) {
        instance = new BackTimeTracker();
        app.registerActivityLifecycleCallbacks(instance);
    }

    /**
     * 最近一次在后台的毫秒数，未离开过为 0
     */
    public long getBackTime() {
        return backTime;
    }

    /**
     * 清除之前离开的时长，只计此后再离开的时间
     */
    public void clear() {
        // Only the measured value is reset; an absence already under way still records its length
        // when the app returns.
        backTime = 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: the last activity stops at 10 000 ms and the next one starts at 13 000 ms, so
        // backTime becomes 3 000. Switching between activities keeps the count above zero and
        // leaves backTime alone.
        if (startedCount == 0 && leftAt > 0) {
            backTime = SystemClock.elapsedRealtime() - leftAt;
            leftAt = 0;
        }
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            leftAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
