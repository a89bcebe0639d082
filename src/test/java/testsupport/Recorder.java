/*
 * Implements four ad listener interfaces with one log, so a test can hand the same object to any
 * ad load and read back the callback sequence as short strings. Ads delivered by ready or loaded
 * callbacks are kept in ad, which tests read after a load.
 */
package testsupport;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

import java.util.ArrayList;
import java.util.List;

import app.core.ad.listener.AdLoadListener;
import app.core.ad.listener.InterstitialListener;
import app.core.ad.listener.SplashListener;
import app.core.ad.listener.VideoListener;

/** Writes down every ad callback it gets, in order, and keeps the last ad handed over. */
public class Recorder implements VideoListener, InterstitialListener, AdLoadListener, SplashListener {

    public final List<String> events = new ArrayList<>();
    public Object ad;

    /**
     * Callbacks without an ad pass null, which leaves the last ad in place instead of clearing it.
     */
    private void add(String event, Object ad) {
        events.add(event);
        if (ad != null) this.ad = ad;
    }

    @Override public void onError(int code, String message) { add("error:" + message, null); }
    @Override public void onFullVideoReady(GMFullVideoAd ad) { add("ready", ad); }
    @Override public void onRewardReady(GMRewardAd ad) { add("ready", ad); }
    @Override public void onShow(String adSource, String ecpm) { add("show:" + adSource + ":" + ecpm, null); }
    /**
     * Several interfaces share one string: click, close, loaded and skip are written the same
     * whichever method fired, and onClosed drops its rewarded flag.
     */
    @Override public void onClick() { add("click", null); }
    @Override public void onReward(boolean rewarded) { add("reward:" + rewarded, null); }
    @Override public void onVideoComplete() { add("complete", null); }
    @Override public void onSkippedVideo() { add("skip", null); }
    @Override public void onAdClose() { add("close", null); }
    @Override public void onLoaded(GMInterstitialFullAd ad) { add("loaded", ad); }
    /**
     * The one-argument onShow writes no ecpm part, unlike the two-argument one above.
     */
    @Override public void onShow(String adSource) { add("show:" + adSource, null); }
    @Override public void onAdClick() { add("click", null); }
    @Override public void onClosed(boolean rewarded) { add("close", null); }
    @Override public void onStreamLoaded(GMNativeAd ad) { add("stream", ad); }
    @Override public void onBannerLoaded(GMBannerAd ad) { add("banner", ad); }
    @Override public void onLoaded(GMSplashAd ad) { add("loaded", ad); }
    @Override public void onAdClicked() { add("click", null); }
    @Override public void onAdSkip() { add("skip", null); }
    @Override public void onClose() { add("close", null); }
    @Override public void onTimeout() { add("timeout", null); }
}
