// Stand-in for the ad mediation SDK: one loaded native ad with a placeholder express view.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.StandInAds;

public class GMNativeAd {
    private static volatile boolean sExpress = true;

    /** Test hook: whether ads created from now on are express (template) ads; default true. */
    public static void setExpressDefault(boolean express) {
        sExpress = express;
    }

    private final Context context;
    private final boolean express = sExpress;
    private volatile boolean destroyed;
    private GMNativeExpressAdListener listener;
    private GMDislikeCallback dislikeCallback;
    private View expressView;

    GMNativeAd(Context context) {
        this.context = context;
    }

    public boolean isReady() {
        return !destroyed;
    }

    public boolean isExpressAd() {
        return express;
    }

    public boolean hasDislike() {
        return true;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        dislikeCallback = callback;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /** Posts onRenderSuccess: MATCH_PARENT, WRAP_CONTENT for express ads, else the image size. */
    public void render() {
        StandInAds.post(() -> {
            if (destroyed || listener == null) return;
            if (express) {
                listener.onRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                listener.onRenderSuccess(getImageWidth(), getImageHeight());
            }
        });
    }

    /** Placeholder: tap = onAdClick, first attach = onAdShow, "×" = dislike onShow then onSelected(0, "不感兴趣"). */
    public View getExpressView() {
        if (expressView == null) {
            expressView = StandInAds.placeholder(context, "×", () -> {
                if (listener != null) listener.onAdClick();
            }, () -> {
                GMDislikeCallback d = dislikeCallback;
                if (d != null) {
                    d.onShow();
                    d.onSelected(0, "不感兴趣");
                }
            });
            StandInAds.onFirstAttach(expressView, () -> {
                if (listener != null) listener.onAdShow();
            });
        }
        return expressView;
    }

    public String getTitle() {
        return "广告";
    }

    public String getDescription() {
        return "广告描述";
    }

    public String getImageUrl() {
        return "";
    }

    public int getImageWidth() {
        return 600;
    }

    public int getImageHeight() {
        return 300;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        dislikeCallback = null;
    }
}
