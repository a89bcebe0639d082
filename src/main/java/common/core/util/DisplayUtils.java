/*
 * Display and formatting helpers. Most methods read the application context's display metrics on
 * each call, so results follow the current configuration. getScreenHeight uses the metrics of the
 * context passed in instead.
 */
package common.core.util;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.brarara.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DisplayUtils {

    private static DisplayMetrics metrics() {
        return MyApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int pxToDp(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int screenWidth() {
        return metrics().widthPixels;
    }

    public static int screenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenWidth() {
        return screenWidth();
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 可用于显示内容的高度，不含状态栏
     */
    public static int getDisplayHeight() {
        Context context = MyApplication.getContext();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The status bar height comes from the platform dimen, or is 0 when the platform does not
        // define it.
        int statusBar = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        return screenHeight() - statusBar;
    }

    public static String formatTime(long millis, String pattern) {
        // A new formatter is built per call, using the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 文字从左到右渐变着色
     */
    public static void setGradientText(TextView textView, String startColor, String endColor) {
        // The gradient spans the text's width as measured now; text set later keeps this width,
        // and CLAMP repeats the end color beyond it. Color.parseColor throws
        // IllegalArgumentException on an unparseable color string.
        float width = textView.getPaint().measureText(textView.getText().toString());
        textView.getPaint().setShader(new LinearGradient(0, 0, width, 0,
                android.graphics.Color.parseColor(startColor), android.graphics.Color.parseColor(endColor),
                Shader.TileMode.CLAMP));
        textView.invalidate();
    }
}
