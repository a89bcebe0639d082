/*
 * Dialog holding a WebView and a close button. setContent loads the given URL into the WebView,
 * and the close button only dismisses, so the loaded page stays for the next show.
 */
package common.core.partjob.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.corrode.inveigh.leading.R;

import common.core.widget.dialog.TipsDialog;

/**
 * 解锁说明，内容为等级说明页
 */
public class UnlockFailedDialog extends TipsDialog {

    /**
     * Kept so setContent can load pages after construction.
     */
    private final WebView webView;

    public UnlockFailedDialog(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_unlock_failed, null);
        webView = view.findViewById(R.id.grade_web);
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentLayout(view);
    }

    public void setContent(String url) {
        webView.loadUrl(url);
    }
}
