/*
 * Single-button dialog: the button dismisses first and then calls the optional listener, so the
 * dialog closes even when no listener is set.
 */
package core.app.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.corrode.inveigh.leading.R;

import common.core.widget.dialog.TipsDialog;

// 体验满15秒后的领取提示
public class ConfirmDialog extends TipsDialog {

    private OnConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        view.findViewById(R.id.dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onClick();
            }
        });
        setContentLayout(view);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Called with no arguments, after the dialog has already been dismissed.
     */
    public interface OnConfirmListener {
        void onClick();
    }
}
