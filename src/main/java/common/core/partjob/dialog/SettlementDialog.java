/*
 * Settlement notice showing the amount just earned and the balance. Its single confirm button
 * dismisses and then calls the optional listener's onConfirm. setData fills the views from a
 * SettlementTemplateBean, which must be non-null because its getters are called directly.
 */
package common.core.partjob.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarara.activity.bean.PartRewardBean;
import com.corrode.inveigh.leading.R;

import common.core.widget.dialog.TipsDialog;

/**
 * 领取结算：本次获得的金额和当前余额
 */
public class SettlementDialog extends TipsDialog {

    private final View view;
    private Callback listener;

    public SettlementDialog(Context context) {
        super(context);
        view = View.inflate(context, R.layout.dialog_part_settlement, null);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onConfirm();
            }
        });
        setContentLayout(view);
    }

    /**
     * e.g. money "0.8" and my_coin "10.3" show "+0.8元" and "当前余额 10.3元".
     */
    public void setData(PartRewardBean.SettlementTemplateBean settlement, String source) {
        // An empty title keeps whatever the title view already shows: the layout's text, or an
        // earlier call's title when the dialog is reused.
        if (!TextUtils.isEmpty(settlement.getTitle())) {
            ((TextView) view.findViewById(R.id.settlement_title)).setText(settlement.getTitle());
        }
        ((TextView) view.findViewById(R.id.settlement_money)).setText("+" + settlement.getMoney() + "元");
        ((TextView) view.findViewById(R.id.settlement_coin)).setText("当前余额 " + settlement.getMy_coin() + "元");
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public static class Callback {
        public void onConfirm() {
        }
    }
}
