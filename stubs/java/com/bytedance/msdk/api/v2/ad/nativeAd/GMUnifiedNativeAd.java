// Stand-in for the ad mediation SDK: loads placeholder native ads.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.StandInAds;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final Activity activity;
    private final String adUnitId;

    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        StandInAds.post(() -> {
            if (callback == null) return;
            if (StandInAds.isEmpty(adUnitId)) {
                callback.onAdLoadedFail(StandInAds.emptyAdUnitError());
                return;
            }
            List<GMNativeAd> ads = new ArrayList<>();
            ads.add(new GMNativeAd(activity));
            callback.onAdLoaded(ads);
        });
    }

    public List<Object> getAdLoadInfoList() {
        return StandInAds.emptyLoadInfoList();
    }
}
