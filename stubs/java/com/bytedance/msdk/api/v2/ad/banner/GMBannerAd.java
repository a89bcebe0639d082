// Stand-in for the ad mediation SDK: banner whose view is a placeholder; attach = show.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.StandInAds;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import java.util.List;

public class GMBannerAd {
    private final Activity activity;
    private final String adUnitId;
    private volatile boolean ready;
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotBanner slot, final GMBannerAdLoadCallback callback) {
        StandInAds.post(() -> {
            if (StandInAds.isEmpty(adUnitId)) {
                if (callback != null) callback.onAdFailedToLoad(StandInAds.emptyAdUnitError());
                return;
            }
            ready = true;
            if (callback != null) callback.onAdLoaded();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    /** The placeholder (null before a load); onAdShow fires the first time it is attached to a window. */
    public View getBannerView() {
        if (bannerView == null && ready) {
            bannerView = StandInAds.placeholder(activity, "×", () -> {
                if (listener != null) listener.onAdClicked();
            }, () -> {
                ready = false;
                if (listener != null) listener.onAdClosed();
            });
            StandInAds.onFirstAttach(bannerView, () -> {
                if (listener != null) listener.onAdShow();
            });
        }
        return bannerView;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo();
    }

    public List<Object> getAdLoadInfoList() {
        return StandInAds.emptyLoadInfoList();
    }
}
