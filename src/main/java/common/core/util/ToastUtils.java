/*
 * Shows a short toast on the application context. Null or empty messages are skipped, so server
 * text that may be empty can be passed straight in.
 */
package common.core.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.brarara.MyApplication;

public class ToastUtils {

    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
