/*
 * Callbacks for one interstitial ad through load, show, click and close, with errors inherited
 * from ConfigListener.
 */
package app.core.ad.listener;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;

// 插屏广告回调
public interface InterstitialListener extends ConfigListener {

    void onLoaded(GMInterstitialFullAd ad);

    void onShow(String adSource);

    void onAdClick();

    void onClosed(boolean rewarded);
}
