/*
 * Base dialog whose subclasses supply their own content view through setContentLayout. The
 * constructor removes the title bar and makes the window background transparent, so only the
 * supplied layout's own shape shows. The title request sits in the constructor because Android
 * requires it before content is set.
 */
package common.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

// 通用提示弹窗，内容布局由调用方传入
public class TipsDialog extends Dialog {

    public TipsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static TipsDialog create(Context context) {
        return new TipsDialog(context);
    }

    public void setContentLayout(View view) {
        setContentView(view);
    }

    public void setContentLayout(View view, ViewGroup.LayoutParams params) {
        setContentView(view, params);
    }

    public void setBackCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }
}
