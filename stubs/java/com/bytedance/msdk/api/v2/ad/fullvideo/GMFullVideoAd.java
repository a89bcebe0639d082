// Stand-in for the ad mediation SDK: full-screen video shown as a placeholder dialog.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.StandInAds;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd {
    private final String adUnitId;
    private volatile boolean ready;
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMAdSlotFullVideo slot, final GMFullVideoAdLoadCallback callback) {
        StandInAds.post(() -> {
            if (StandInAds.isEmpty(adUnitId)) {
                if (callback != null) callback.onFullVideoLoadFail(StandInAds.emptyAdUnitError());
                return;
            }
            ready = true;
            if (callback != null) {
                callback.onFullVideoAdLoad();
                callback.onFullVideoCached();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        if (!ready) {
            if (listener != null) listener.onFullVideoAdShowFail(StandInAds.notReadyError());
            return;
        }
        StandInAds.showDialog(activity, () -> {
            if (listener != null) listener.onFullVideoAdClick();
        }, () -> {
            ready = false;
            GMFullVideoAdListener l = listener;
            if (l != null) {
                l.onRewardVerify(new RewardItem() { });
                l.onVideoComplete();
                l.onFullVideoAdClosed();
            }
        }, () -> {
            ready = false;
            GMFullVideoAdListener l = listener;
            if (l != null) {
                l.onSkippedVideo();
                l.onFullVideoAdClosed();
            }
        });
        if (listener != null) listener.onFullVideoAdShow();
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo();
    }
}
