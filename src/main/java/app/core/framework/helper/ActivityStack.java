/*
 * Tracks live activities so other code can ask which one is on top. It is registered with the
 * application's lifecycle callbacks. Creating or resuming an activity moves it to the end of the
 * list, and destroying it removes it.
 */
package app.core.framework.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

// 记录存活的 Activity，栈顶为最近创建或回到前台的页面
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStack instance = new ActivityStack();

    /**
     * Ordered from oldest to newest. Each activity appears at most once, and the list holds a
     * reference to it until onActivityDestroyed.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public Activity getTopActivity() {
        // Returns null when no activity is alive.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Removing before adding keeps a single entry. For example, after A and B are created and
        // A is resumed, the list is B, A and the top is A.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Without this removal, getTopActivity could return an activity that has already been
        // destroyed.
        activities.remove(activity);
    }
}
