/*
 * Dialog prompting the user to go withdraw. Both buttons route through onClick, which always
 * dismisses first. It then calls onConfirm for the confirm button and onCancel for any other, and
 * skips the call when no listener is set.
 */
package common.core.partjob.dialog;

import android.content.Context;
import android.view.View;

import com.corrode.inveigh.leading.R;

import common.core.widget.dialog.TipsDialog;

/**
 * 满100元后提示去提现
 */
public class ExchangeDialog extends TipsDialog implements View.OnClickListener {

    private Callback listener;

    public ExchangeDialog(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_part_exchange, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        setContentLayout(view);
    }

    public void setSource(String source) {
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.btn_confirm) {
            if (listener != null) listener.onConfirm();
        } else if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * A class with empty methods rather than an interface, so callers override only the callback
     * they need.
     */
    public static class Callback {
        public void onCancel() {
        }

        public void onConfirm() {
        }
    }
}
