/*
 * Gives the video ad screen a shared result channel and preloads the next reward video when one
 * closes. Callers take the current subject from getResultSubject and subscribe to it. Once the
 * subject completes, the next call builds a fresh one, so earlier subscribers never see later
 * results.
 */
package app.common.ad.manager;

import android.app.Activity;

import app.ad.manager.AdManager;
import app.core.framework.helper.ActivityStack;
import com.brarara.ad.bean.AdConfig;
import com.brarara.ad.ui.ADTopOnVideoActivity;

import rx.subjects.PublishSubject;

// 视频页的结果通道：每次请求一个新的 subject，视频页发射结果后结束它
public class VideoResultManager {

    private static final VideoResultManager instance = new VideoResultManager();

    /**
     * Null until the first request. It is replaced only after it has completed.
     */
    private PublishSubject<AdConfig> resultSubject;

    public static VideoResultManager getInstance() {
        return instance;
    }

    /**
     * 上一个 subject 已结束时换一个新的
     */
    public synchronized PublishSubject<AdConfig> getResultSubject() {
        // Every caller between two completions gets the same subject. The method is synchronized
        // so two threads cannot each create their own.
        if (resultSubject == null || resultSubject.hasCompleted()) {
            resultSubject = PublishSubject.create();
        }
        return resultSubject;
    }

    /**
     * 视频关闭后预加载同一代码位的下一条激励视频，下次请求直接用缓存
     */
    public void handleAdClosed() {
        // The top is the activity that was most recently created or resumed, as ActivityStack
        // tracks it.
        Activity top = ActivityStack.getInstance().getTopActivity();
        // This only runs while the video screen is on top, and it reuses that screen's codeId.
        // With any other top activity, or none, nothing is loaded.
        if (top instanceof ADTopOnVideoActivity) {
            AdManager.getInstance().loadRewardVideo(top, ((ADTopOnVideoActivity) top).codeId, null);
        }
    }
}
