// Stand-in for the ad mediation SDK: reward video shown as a placeholder dialog.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.StandInAds;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.List;

public class GMRewardAd {
    private final String adUnitId;
    private volatile boolean ready;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        StandInAds.post(() -> {
            if (StandInAds.isEmpty(adUnitId)) {
                if (callback != null) callback.onRewardVideoLoadFail(StandInAds.emptyAdUnitError());
                return;
            }
            ready = true;
            if (callback != null) {
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (!ready) {
            if (listener != null) listener.onRewardedAdShowFail(StandInAds.notReadyError());
            return;
        }
        StandInAds.showDialog(activity, () -> {
            if (listener != null) listener.onRewardClick();
        }, () -> {
            ready = false;
            GMRewardedAdListener l = listener;
            if (l != null) {
                l.onRewardVerify(new RewardItem() { });
                l.onVideoComplete();
                l.onRewardedAdClosed();
            }
        }, () -> {
            ready = false;
            GMRewardedAdListener l = listener;
            if (l != null) {
                l.onSkippedVideo();
                l.onRewardedAdClosed();
            }
        });
        if (listener != null) listener.onRewardedAdShow();
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo();
    }

    public GMAdEcpmInfo getBestEcpm() {
        return new GMAdEcpmInfo();
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return StandInAds.emptyEcpmList();
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return StandInAds.emptyEcpmList();
    }

    public List<Object> getAdLoadInfoList() {
        return StandInAds.emptyLoadInfoList();
    }
}
