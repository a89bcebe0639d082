/*
 * Inflates the dialog_hb layout once in the constructor, keeps the amount text, message text and
 * receive button, and hands the view to TipsDialog as its content. setData and setCallback can be
 * called in any order after construction, because the click listeners read the callback field only
 * when a tap happens. With no callback set, a tap just dismisses. startAnimation works on the
 * receive button kept here.
 */
package core.app.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.corrode.inveigh.leading.R;

import common.core.widget.dialog.TipsDialog;

// 红包弹窗：金额、文案，领取和关闭都先关弹窗再回调
public class HbDialog extends TipsDialog {

    public interface Callback {
        void onReceive();

        void onClose();
    }

    private final TextView moneyTv;

    private final TextView txtTv;

    private final View receiveBtn;

    /**
     * Read at tap time, so a later setCallback retargets both buttons at once; null is allowed and
     * skips the callback.
     */
    private Callback callback;

    public HbDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hb, null);
        moneyTv = view.findViewById(R.id.hb_money_tv);
        txtTv = view.findViewById(R.id.hb_txt_tv);
        receiveBtn = view.findViewById(R.id.hb_receive_btn);
        receiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) callback.onReceive();
            }
        });
        view.findViewById(R.id.hb_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) callback.onClose();
            }
        });
        setContentLayout(view);
    }

    /**
     * source 为红包来源（如 newbie），弹窗本身只显示金额和文案
     */
    public void setData(String money, String txt, String source) {
        moneyTv.setText(money);
        txtTv.setText(txt);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 领取按钮呼吸缩放
     */
    public void startAnimation() {
        // Scales from 100% to 110% about the button's centre (0.5 of its own width and height).
        // With REVERSE and INFINITE, each 600 ms leg grows and then shrinks, so one full pulse
        // takes 1200 ms and never stops by itself.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        receiveBtn.startAnimation(animation);
    }
}
