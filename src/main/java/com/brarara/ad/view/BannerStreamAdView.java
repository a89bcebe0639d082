/*
 * Shows one ad slot, either a banner or a native stream ad, inside the container found in its
 * inflated layout. loadAd copies the config and picks the banner path when the type is "3" and the
 * stream path otherwise. Both paths ask AdManager to load and pass the shared adListener. Its
 * callbacks either store the stream ad in nativeAd and call renderExpressAd, or attach the banner
 * view directly. Load errors, closes and failed shows empty the container and set its height to 0;
 * a later successful render or banner load sets it back to WRAP_CONTENT, and destroyAd empties the
 * slot and releases nativeAd.
 */
package com.brarara.ad.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.ad.listener.AdLoadListener;
import app.ad.manager.AdManager;
import app.core.framework.helper.AdReporter;
import common.framework.util.ContextUtils;
import app.core.util.Logger;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.corrode.inveigh.leading.R;
import com.brarara.ad.bean.AdConfig;
import com.brarara.util.ScreenUtils;

public class BannerStreamAdView extends FrameLayout {
    /**
     * Type "3" selects the banner path in loadAd; the default "1" and any other value take the
     * native stream path. loadAd overwrites this from a non-null config.
     */
    public String adType = "1";
    public String adCode;
    public String pageTag;
    /**
     * Sizes as passed to loadAd; each goes through ScreenUtils.dp2px before it sizes a view, and a
     * width of 0 is replaced in loadAd.
     */
    public float streamWidth;
    public float streamHeight;
    public FrameLayout container;
    /**
     * The stream ad held by this slot: set by onStreamLoaded, rendered again by loadNativeStream
     * while it is ready, and released and cleared by destroyAd.
     */
    public GMNativeAd nativeAd;

    public BannerStreamAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerStreamAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating into this view attaches the layout's children first, which is why the
        // findViewById lookup below can find container.
        View.inflate(context, R.layout.view_poll_stream_ad_view, this);
        setBackgroundColor(Color.WHITE);
        container = findViewById(R.id.view_ad_view);
    }

    public void setAdType(String type) {
        adType = type;
    }

    public void setCanClose(boolean canClose) {
    }

    public void setPollTime(int time) {

    }

    /**
     * With a null config nothing is copied, so the type, code, page tag and sizes from the
     * previous call, or the field defaults, are used again.
     */
    public void loadAd(AdConfig config, Activity activity, String pageTag, float streamWidth, float streamHeight) {
        if (config != null) {
            adType = config.getAd_type();
            adCode = config.getAd_code();
            this.pageTag = pageTag;
            this.streamWidth = streamWidth;
            this.streamHeight = streamHeight;
        }
        // A width of 0, whether passed in or left over after a null config, is replaced by
        // ScreenUtils.g() before any request or sizing uses it.
        if (this.streamWidth == 0) {
            this.streamWidth = ScreenUtils.g();
        }
        if ("3".equals(adType)) {
            loadBannerAd();
        } else {
            loadNativeStream();
        }
    }

    /**
     * Setting the height to 0 keeps the emptied slot from taking space. Nulling nativeAd makes the
     * next loadNativeStream request a new ad instead of rendering the destroyed one.
     */
    public void destroyAd() {
        Logger.info("BannerStreamAdView", "onDestroy-->");
        if (container != null) {
            container.removeAllViews();
            container.getLayoutParams().height = 0;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * Does nothing unless an ad is held and the container exists. Both callbacks are registered
     * before render() so that the render result reaches the listener below.
     */
    public final void renderExpressAd() {
        Logger.info("BannerStreamAdView", "renderExpressAdView-->:");
        if (nativeAd != null && container != null) {
            // The dislike callback is given the host activity; picking a reason calls destroyAd,
            // which empties the slot and drops the ad.
            if (nativeAd.hasDislike()) {
                nativeAd.setDislikeCallback(ContextUtils.getActivity(getContext()), new GMDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        Logger.info("BannerStreamAdView", "renderExpressAdView-->DislikeCallback-onSelected-->position:" + position + ",value:" + value);
                        destroyAd();
                    }

                    @Override
                    public void onShow() {
                        Logger.info("BannerStreamAdView", "renderExpressAdView-->DislikeCallback-onShow");
                    }

                    @Override
                    public void onCancel() {
                        Logger.info("BannerStreamAdView", "renderExpressAdView-->DislikeCallback-onCancel");
                    }

                    @Override
                    public void onRefuse() {
                        Logger.info("BannerStreamAdView", "renderExpressAdView-->DislikeCallback-onRefuse");
                    }
                });
            }

            nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    Logger.info("BannerStreamAdView", "renderExpressAdView-->onAdClick");
                }

                @Override
                public void onAdShow() {
                    Logger.info("BannerStreamAdView", "renderExpressAdView-->onAdShow");
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    Logger.info("BannerStreamAdView", "renderExpressAdView-->onRenderSuccess,width,:" + width + ",height:" + height);
                    // destroyAd may have run between render() and this callback, leaving nativeAd
                    // null; in that case only the failure is logged.
                    if (null != container && null != nativeAd) {
                        Logger.info("BannerStreamAdView", "renderExpressAdView-->onRenderSuccess,isExpressAd:" + nativeAd.isExpressAd());
                        if (nativeAd.isExpressAd()) {
                            View adView = nativeAd.getExpressView();
                            int sWidth = LayoutParams.MATCH_PARENT;
                            int sHeight = LayoutParams.WRAP_CONTENT;
                            // If the render reports neither MATCH_PARENT nor WRAP_CONTENT, the
                            // height is scaled to keep the rendered aspect ratio, e.g. 300x150
                            // rendered with sWidth 1080 gives sHeight 540.
                            if (width != LayoutParams.MATCH_PARENT && height != LayoutParams.WRAP_CONTENT) {
                                sWidth = ScreenUtils.dp2px(streamWidth);
                                sHeight = (int) (sWidth * height / width);
                            }
                            Logger.info("BannerStreamAdView", "renderExpressAdView-->onRenderSuccess,sWidth,:" + sWidth + ",sHeight:" + sHeight);

                            if (adView != null) {
                                ScreenUtils.m(adView);
                                container.removeAllViews();
                                // An earlier error or destroyAd may have collapsed the slot.
                                container.getLayoutParams().height = LayoutParams.WRAP_CONTENT;

                                // Only the scaled branch yields a positive width; the MATCH_PARENT
                                // default falls through to sizing the container itself.
                                if (sWidth > 0) {
                                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(sWidth, sHeight);

                                    container.addView(adView, lp);
                                } else {
                                    container.getLayoutParams().width = ScreenUtils.dp2px(streamWidth);
                                    container.addView(adView);
                                }
                            } else {
                                Logger.info("BannerStreamAdView", "模板广告为空");
                            }
                        } else {
                            // A non-express ad is drawn from its title, description and image size
                            // into this layout. The layout is inflated without attaching so it can
                            // be added below with its own params.
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_ad_native_express, container, false);
                            TextView title = view.findViewById(R.id.native_ad_title);
                            title.setText(nativeAd.getTitle());
                            TextView desc = view.findViewById(R.id.native_ad_desc);
                            desc.setText(nativeAd.getDescription());
                            ImageView imageView = view.findViewById(R.id.native_image);
                            int imageWidth = nativeAd.getImageWidth();
                            int imageHeight = nativeAd.getImageHeight();
                            // Multiplying before dividing keeps integer precision, e.g. 1080 * 400
                            // / 800 = 540. Without an image width the layout's height stays.
                            if (imageWidth > 0) {
                                int targetHeight = ScreenUtils.dp2px(streamWidth) * imageHeight / imageWidth;
                                imageView.getLayoutParams().height = targetHeight;
                            }
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            // A re-render replaces the earlier copy, and a slot collapsed by an
                            // error or destroyAd opens again.
                            container.removeAllViews();
                            container.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                            container.addView(view, lp);
                        }
                    } else {
                        Logger.info("BannerStreamAdView", "渲染失败");
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Logger.info("BannerStreamAdView", "renderExpressAdView-->onRenderFail,msg:" + msg + ",code:" + code);
                }
            });
            nativeAd.render();
        }
    }

    /**
     * The banner result arrives later through adListener.onBannerLoaded or onError.
     */
    public final void loadBannerAd() {
        AdManager.getInstance().loadBanner(ContextUtils.getActivity(getContext()), adCode, adListener);
    }

    public final void loadNativeStream() {
        // A held ad that is still ready is rendered again without a new request. Otherwise one ad
        // is requested with the current code and sizes, and onStreamLoaded renders it when it
        // arrives.
        if (nativeAd != null && nativeAd.isReady()) {
            Logger.info("BannerStreamAdView", "setNativeStreamView-->渲染");
            renderExpressAd();
        } else {
            Logger.info("BannerStreamAdView", "setNativeStreamView-->加载");
            AdManager.getInstance().loadStream(ContextUtils.getActivity(getContext()), adCode, streamWidth, streamHeight, 1, adListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Shared by both load paths. Its callbacks run after the request returns and write nativeAd
     * and the container's size, so they act on the fields as they are at that moment.
     */
    public AdLoadListener adListener = new AdLoadListener() {
        @Override
        public void onStreamLoaded(GMNativeAd gmNativeAd) {
            Logger.info("BannerStreamAdView", "onSuccessExpressAd-->GMNativeAd");
            // A null or not-ready ad is dropped, and the slot keeps whatever it showed before.
            if (null != container && null != gmNativeAd && gmNativeAd.isReady()) {
                nativeAd = gmNativeAd;
                renderExpressAd();
            }
        }

        @Override
        public void onBannerLoaded(GMBannerAd bannerAd) {
            Logger.info("BannerStreamAdView", "onSuccessExpressAd-->GMBannerAd");
            if (null != container && null != bannerAd && bannerAd.isReady()) {
                // The listener is set before the banner view is added, so this banner's show,
                // show-failure and close events are caught.
                bannerAd.setAdBannerListener(new GMBannerAdListener() {
                    @Override
                    public void onAdShow() {
                        if (bannerAd != null) {
                            GMAdEcpmInfo showEcpm = bannerAd.getShowEcpm();
                            // Code "8" is sent when the ad reports no eCPM info; otherwise
                            // AdManager maps the serving network's name to a code.
                            String platformCode = "8";
                            if (showEcpm != null) {
                                platformCode = AdManager.getInstance().platformToCode(showEcpm.getAdNetworkPlatformName());
                            }
                            reportShow(platformCode);
                        } else {
                            reportShow("1");
                        }
                    }

                    @Override
                    public void onAdShowFail(@NonNull AdError adError) {
                        Logger.error("BannerStreamAdView", "onAdShowFail-->code:" + adError.code + ",message:" + adError.message);
                        if (container != null) {
                            container.removeAllViews();
                            container.getLayoutParams().height = 0;
                        }
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {
                        Logger.info("BannerStreamAdView", "onAdClosed-->");
                        if (container != null) {
                            container.removeAllViews();
                            container.getLayoutParams().height = 0;
                        }
                    }
                });
                container.removeAllViews();
                // Banner height follows a 600:90 aspect ratio
                streamHeight = streamWidth * 90 / 600;
                // With a streamWidth of 360, the line above sets streamHeight to 54. The container
                // gets the width after dp2px, and its height wraps the banner view.
                container.getLayoutParams().width = ScreenUtils.dp2px(streamWidth);
                container.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                container.addView(bannerAd.getBannerView());
            }
        }

        @Override
        public void onError(int code, String message) {
            // Load errors from either path end here; the height of 0 hides the slot until a later
            // success sets WRAP_CONTENT again.
            Logger.error("BannerStreamAdView", "onAdError-->code:" + code + ",message:" + message);
            if (container != null) {
                container.removeAllViews();
                container.getLayoutParams().height = 0;
            }
        }

        // The report carries the type, code and page tag held at the moment the banner shows, so a
        // loadAd call made after the request changes what is reported.
        public void reportShow(String adSource) {
            Logger.info("BannerStreamAdView", "onShow-->adSource:" + adSource);
            AdReporter.getInstance().reportShow(adSource, adType, adCode, pageTag);
        }
    };
}
