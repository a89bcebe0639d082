// Stand-in for the ad mediation SDK: splash ad shown as a placeholder view in the caller's container.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.StandInAds;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.List;

public class GMSplashAd {
    private final String adUnitId;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, PangleNetworkRequestInfo requestInfo, final GMSplashAdLoadCallback callback) {
        StandInAds.post(() -> {
            if (callback == null) return;
            if (StandInAds.isEmpty(adUnitId)) {
                callback.onSplashAdLoadFail(StandInAds.emptyAdUnitError());
            } else {
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    /** Shows the placeholder with a skip button; its close ends the splash (dismiss), skip skips it. */
    public void showAd(final ViewGroup container) {
        container.removeAllViews();
        android.view.View view = StandInAds.placeholder(container.getContext(), "关闭", () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            container.removeAllViews();
            if (listener != null) listener.onAdDismiss();
        });
        android.widget.Button skip = new android.widget.Button(container.getContext());
        skip.setText("跳过");
        skip.setTag("ad_skip");
        skip.setOnClickListener(v -> {
            container.removeAllViews();
            if (listener != null) listener.onAdSkip();
        });
        ((ViewGroup) view).addView(skip);
        container.addView(view);
        if (listener != null) listener.onAdShow();
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo();
    }

    public List<Object> getAdLoadInfoList() {
        return StandInAds.emptyLoadInfoList();
    }
}
