/*
 * Finds the Activity behind a Context by walking ContextWrapper base contexts.
 */
package common.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextUtils {

    /**
     * 逐层拆开 ContextWrapper 找到 Activity，找不到返回 null
     */
    public static Activity getActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // A context that is neither an Activity nor a wrapper ends the search; the application
            // context, for example, unwraps to a non-Activity base and yields null.
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
