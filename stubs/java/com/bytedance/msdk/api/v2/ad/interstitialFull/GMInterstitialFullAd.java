// Stand-in for the ad mediation SDK: interstitial shown as a placeholder dialog.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.StandInAds;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.util.List;

public class GMInterstitialFullAd {
    private final String adUnitId;
    private volatile boolean ready;
    private GMInterstitialFullAdListener listener;
    private Dialog dialog;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, final GMInterstitialFullAdLoadCallback callback) {
        StandInAds.post(() -> {
            if (StandInAds.isEmpty(adUnitId)) {
                if (callback != null) callback.onInterstitialFullLoadFail(StandInAds.emptyAdUnitError());
                return;
            }
            ready = true;
            if (callback != null) {
                callback.onInterstitialFullAdLoad();
                callback.onInterstitialFullCached();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!ready) {
            if (listener != null) listener.onInterstitialFullShowFail(StandInAds.notReadyError());
            return;
        }
        dialog = StandInAds.showDialog(activity, () -> {
            if (listener != null) listener.onInterstitialFullClick();
        }, () -> {
            ready = false;
            dialog = null;
            if (listener != null) listener.onInterstitialFullClosed();
        }, null);
        if (listener != null) listener.onInterstitialFullShow();
    }

    /** Drops the ad and any placeholder still on screen, without callbacks. */
    public void destroy() {
        ready = false;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo();
    }

    public List<Object> getAdLoadInfoList() {
        return StandInAds.emptyLoadInfoList();
    }
}
