/*
 * Callbacks for both reward and full-screen video ads, covering readiness, display, reward,
 * completion, skip and close. Errors are inherited from ConfigListener.
 */
package app.core.ad.listener;

import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;

// 激励视频、全屏视频回调
public interface VideoListener extends ConfigListener {

    void onFullVideoReady(GMFullVideoAd ad);

    void onRewardReady(GMRewardAd ad);

    /**
     * adSource 为广告源编码，可能为 null
     */
    void onShow(String adSource, String ecpm);

    void onClick();

    void onReward(boolean rewarded);

    void onVideoComplete();

    void onSkippedVideo();

    void onAdClose();
}
