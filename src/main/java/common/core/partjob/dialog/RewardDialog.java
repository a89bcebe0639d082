/*
 * Reward notice built on TipsDialog. The inflated view is kept in a field, so setData can fill the
 * money and description views at any time after construction. Both buttons dismiss through onClick
 * and then call onConfirm or onCancel when a listener is set.
 */
package common.core.partjob.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.corrode.inveigh.leading.R;

import common.core.widget.dialog.TipsDialog;

/**
 * 领取后的奖励提示
 */
public class RewardDialog extends TipsDialog implements View.OnClickListener {

    private final View view;
    private Callback listener;

    public RewardDialog(Context context) {
        super(context);
        view = View.inflate(context, R.layout.dialog_part_reward, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        setContentLayout(view);
    }

    /**
     * type 为 "withdrawal" 时金额记为可提现余额
     */
    public void setData(String money, String desc, String type) {
        // Only the exact string "withdrawal" picks the withdrawable label; null or any other type,
        // e.g. setData("3.2", d, "bonus"), shows 当前余额 3.2元.
        String label = "withdrawal".equals(type) ? "可提现余额 " : "当前余额 ";
        ((TextView) view.findViewById(R.id.reward_money)).setText(label + money + "元");
        ((TextView) view.findViewById(R.id.reward_desc)).setText(desc);
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) return;
        if (v.getId() == R.id.btn_confirm) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    public static class Callback {
        public void onCancel() {
        }

        public void onConfirm() {
        }
    }
}
