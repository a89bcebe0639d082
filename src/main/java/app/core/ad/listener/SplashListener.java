/*
 * Callbacks for a splash ad from load to close. It declares its own onError with the same
 * signature instead of extending ConfigListener.
 */
package app.core.ad.listener;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

// 开屏广告回调
public interface SplashListener {

    void onLoaded(GMSplashAd ad);

    void onShow(String adSource);

    void onAdClicked();

    void onAdSkip();

    void onClose();

    void onTimeout();

    void onError(int code, String message);
}
