/*
 * Callbacks for native feed and banner loads, with failures reported through the inherited
 * onError.
 */
package app.core.ad.listener;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

// 信息流、banner 加载回调
public interface AdLoadListener extends ConfigListener {

    void onStreamLoaded(GMNativeAd ad);

    void onBannerLoaded(GMBannerAd ad);
}
