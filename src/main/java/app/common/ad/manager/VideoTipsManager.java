/*
 * Keeps at most one tip toast on screen while a video plays. The toast shows at the top centre for
 * the long duration, and dismiss cancels it.
 */
package app.common.ad.manager;

import android.view.Gravity;
import android.widget.Toast;

import com.brarara.MyApplication;
import com.brarara.splash.bean.VideoTips;

// 视频播放时在广告上方显示的小提示
public class VideoTipsManager {

    private static final VideoTipsManager instance = new VideoTipsManager();

    private Toast toast;

    public static VideoTipsManager getInstance() {
        return instance;
    }

    public void show(VideoTips tips) {
        // Cancelling first makes repeated calls replace the toast instead of queueing several.
        dismiss();
        toast = Toast.makeText(MyApplication.getContext(), "看完视频即可领取奖励", Toast.LENGTH_LONG);
        // The toast is centred horizontally and sits 120 px below the top edge.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 120);
        toast.show();
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
