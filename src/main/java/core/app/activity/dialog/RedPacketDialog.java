/*
 * Shows a one-button dialog with an amount and a message. The button dismisses the dialog before
 * telling the listener, so the listener can start the next step with this dialog already off
 * screen. The listener may be set at any time before the tap.
 */
package core.app.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.corrode.inveigh.leading.R;

import common.core.widget.dialog.TipsDialog;

// 领取成功的红包弹窗，收下后回调
public class RedPacketDialog extends TipsDialog {

    private final TextView moneyText;

    private final TextView contentText;

    private ClickListener listener;

    public RedPacketDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet, null);
        moneyText = view.findViewById(R.id.dialog_money);
        contentText = view.findViewById(R.id.dialog_content);
        view.findViewById(R.id.dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onClick();
            }
        });
        setContentLayout(view);
    }

    public void setContent(String money, String content) {
        // Appends the 元 unit, so callers pass the bare number: "0.10" shows as "0.10元".
        moneyText.setText(money + "元");
        contentText.setText(content);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * A class with an empty onClick rather than an interface, so callers override it only when
     * they need the tap; an unset listener is skipped entirely.
     */
    public static class ClickListener {
        public void onClick() {
        }
    }
}
