/*
 * Starts activities by class name or Intent. The launch context is ActivityStack's top activity,
 * with the application context as the fallback.
 */
package common.core.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.framework.helper.ActivityStack;
import com.brarara.MyApplication;

public class NavigationUtils {

    public static Intent createIntent(String className) {
        Intent intent = new Intent();
        intent.setClassName(MyApplication.getContext(), className);
        return intent;
    }

    /**
     * keyValues 依次为 key、value，作为字符串参数传入
     */
    public static void startActivity(String className, String... keyValues) {
        Intent intent = createIntent(className);
        // Extras are read in key and value pairs as strings; a trailing key without a value is
        // dropped, e.g. ("id", "7", "x") puts only id=7.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        startActivity(intent);
    }

    /**
     * 优先从栈顶页面启动，没有页面时用 Application 以新任务启动
     */
    public static void startActivity(Intent intent) {
        Activity top = ActivityStack.getInstance().getTopActivity();
        Context context = top;
        if (top == null || top.isFinishing()) {
            context = MyApplication.getContext();
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context, so the flag is added only on this fallback path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
