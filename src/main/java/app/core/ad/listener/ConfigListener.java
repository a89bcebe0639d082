/*
 * Defines the shared error callback that the feed, interstitial and video listeners all inherit.
 */
package app.core.ad.listener;

/**
 * 广告配置检查失败、加载失败时的回调
 */
public interface ConfigListener {

    void onError(int code, String message);
}
