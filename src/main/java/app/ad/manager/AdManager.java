/*
 * Wraps the mediation ad SDK behind one shared manager that initializes the SDK, loads splash,
 * reward video, full-screen video, interstitial, native stream and banner ads, and relays SDK
 * events to the app's listener interfaces. Splash, reward, full-video and interstitial ads are
 * kept in instance fields together with one listener slot each, so a later load call can hand back
 * an ad that is still held, and close, skip, error or failure events clear the field. Native
 * stream and banner loads each use a fresh inner loader object instead of shared fields. Every
 * load except the splash first passes through checkConfigAvailable, which starts SDK
 * initialization and fails fast while the mediation config is missing. fetchConfig asks the server
 * for a position's ad config and opens a video screen, whose outcome reaches the subscriber
 * through a result subject.
 */
package app.ad.manager;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.core.ad.listener.AdLoadListener;
import app.core.ad.listener.ConfigListener;
import app.core.ad.listener.InterstitialListener;
import app.core.ad.listener.SplashListener;
import app.core.ad.listener.VideoListener;
import app.core.data.user.UserStore;
import app.core.framework.helper.ActivityStack;
import app.core.framework.helper.AdReporter;
import common.core.util.DisplayUtils;
import app.core.util.Logger;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.brarara.MyApplication;
import com.brarara.ad.bean.AdConfig;
import com.brarara.ad.ui.ADTopOnVideoActivity;
import com.brarara.splash.bean.VideoTips;
import com.brarara.splash.manager.AppManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.ad.manager.VideoResultManager;
import common.core.remote.ApiClient;
import rx.Observable;
import rx.functions.Func1;

// 聚合广告管理类：加载各类广告并分发回调
public class AdManager {

    /**
     * Shared singleton created lazily by getInstance. It is volatile so a thread taking the
     * unlocked fast path in getInstance sees a fully constructed object.
     */
    public volatile static AdManager instance = null;

    /**
     * sdk是否完成初始化
     */
    public static boolean sInit = false;

    /**
     * Splash ad currently held. loadSplash treats any non-null value as cached. Skip, dismiss,
     * load failure, timeout and releaseSplash set it back to null.
     */
    public GMSplashAd splashAd;

    /**
     * Reward ad currently held. It is reused only while isReady() is true, and it is cleared on
     * load failure, video error, skip and close, so the next loadRewardVideo builds a new one.
     */
    public GMRewardAd rewardAd;

    /**
     * Full-screen video ad currently held. Load failure, video error, skip and close clear it. A
     * show failure does not clear it.
     */
    public GMFullVideoAd fullVideoAd;

    /**
     * Interstitial ad currently held. Only a load failure and destroyInterstitial clear it.
     * Closing the ad leaves it in place.
     */
    public GMInterstitialFullAd interstitialAd;

    /**
     * Single listener slot for splash events. Each loadSplash overwrites it, so events from an
     * earlier splash that is still running go to the newest caller's listener.
     */
    public SplashListener splashCallback;

    /**
     * Listener slot read by the reward ad's load and show callbacks when they fire, not when the
     * ad was loaded. Each loadRewardVideo that passes the argument checks replaces it.
     */
    public VideoListener rewardCallback;

    /**
     * Listener slot for full-video events. Like rewardCallback, it is read at event time and
     * replaced by every loadFullVideo that gets past the code and Activity checks.
     */
    public VideoListener fullVideoCallback;

    /**
     * Listener slot for interstitial events. loadInterstitial sets it, showInterstitial sets it
     * again before showing, and destroyInterstitial sets it to null, which drops any later events
     * from the released ad.
     */
    public InterstitialListener interstitialCallback;

    /**
     * Passed to the splash slot's setTimeOut. It is read on each loadSplash, so a change takes
     * effect from the next load. The SDK then reports onAdLoadTimeout instead of a load failure.
     */
    public int splashTimeout = 3000;

    /**
     * Non-static inner helper created once per loadStream call, so each native request keeps its
     * own listener instead of sharing a manager field.
     */
    public class StreamLoader {

        public AdLoadListener callback;

        /**
         * Requests native ads for the given code. adWidth and adHeight are dp values: they are
         * converted to pixels for the logo layout and truncated to int for the image size (for
         * example 320.7 becomes 320). Only the first ad of the returned list is delivered, even
         * when adCount is larger than one.
         */
        public void loadNativeStream(Activity context, String code, float adWidth, float adHeight, int adCount,
                                            AdLoadListener callback) {
            this.callback = callback;
            final GMUnifiedNativeAd nativeAd = new GMUnifiedNativeAd(context, code);
            // The logo box has the full requested ad size and is anchored to the top-right corner.
            FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(
                    DisplayUtils.dpToPx(adWidth), DisplayUtils.dpToPx(adHeight),
                    Gravity.RIGHT | Gravity.TOP);
            GMAdSlotGDTOption.Builder gmAdSlotGDTOptionBuilder = GMAdOptionUtil
                    .getGMAdSlotGDTOption()
                    .setNativeAdLogoParams(logoParams);
            GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(gmAdSlotGDTOptionBuilder.build())
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    .setAdStyleType(1)
                    .setImageAdSize((int) adWidth, (int) adHeight)
                    .setAdCount(adCount)
                    .setBidNotify(true)
                    .build();
            // The anonymous callback reads the method parameter callback, which shadows the field
            // of the same name. Both hold the same listener.
            nativeAd.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull List<GMNativeAd> adList) {
                    Logger.info("GMAdManager", "loadStream->onAdLoaded");
                    // A null or empty list counts as a failure and is reported with code 0, so
                    // onStreamLoaded always receives an ad object.
                    if (adList != null && adList.size() > 0) {
                        if (callback != null)
                            callback.onStreamLoaded(adList.get(0));
                    } else {
                        if (callback != null) callback.onError(0, "无返回");
                    }
                }

                @Override
                public void onAdLoadedFail(@NonNull AdError adError) {
                    Logger.error("GMAdManager", "loadStream->onAdLoadedFail:code:" + adError.code + ",msg:" + adError.message);
                    // The load info is logged before the listener is told, so the diagnostic
                    // appears in the log even if the listener throws.
                    logStreamError(nativeAd);
                    if (callback != null) callback.onError(adError.code, adError.message);
                }
            });
        }

        /**
         * Logs the SDK's per-network load info for a failed native request. It does nothing when
         * given null.
         */
        public final void logStreamError(GMUnifiedNativeAd nativeAd) {
            if (nativeAd != null) {
                Logger.error("GMAdManager", "stream error:" + nativeAd.getAdLoadInfoList());
            }
        }
    }

    /**
     * Non-static inner helper created once per loadBanner call, so concurrent banner requests each
     * report to their own listener.
     */
    public class BannerLoader {

        public AdLoadListener callback;

        /**
         * Loads a banner with a fixed 320x150 image size and a close button allowed. On success
         * the listener receives the GMBannerAd itself, and attaching and showing it is left to the
         * caller.
         */
        public void loadBanner(Activity context, String code, AdLoadListener callback) {
            this.callback = callback;
            // Declared final so the anonymous load callback can capture it and pass it back on
            // success or log it on failure.
            final GMBannerAd bannerAd = new GMBannerAd(context, code);
            GMAdSlotBanner gmAdSlotBanner = new GMAdSlotBanner.Builder()
                    .setBannerSize(6)
                    .setImageAdSize(320, 150)
                    .setAllowShowCloseBtn(true)
                    .setBidNotify(true)
                    .build();

            bannerAd.loadAd(gmAdSlotBanner, new GMBannerAdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    Logger.info("GMAdManager", "loadBanner->onAdLoaded");
                    if (callback != null) {
                        callback.onBannerLoaded(bannerAd);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdError adError) {
                    Logger.error("GMAdManager", "loadBanner->onAdFailedToLoad:code:" + adError.code + ",msg:" + adError.message);
                    logBannerError(bannerAd);
                    if (callback != null) callback.onError(adError.code, adError.message);
                }
            });
        }

        /**
         * Logs the SDK's per-network load info for a failed banner. It does nothing when given
         * null.
         */
        public final void logBannerError(GMBannerAd bannerAd) {
            if (bannerAd != null) {
                Logger.error("GMAdManager", "banner error:" + bannerAd.getAdLoadInfoList());
            }
        }
    }

    /**
     * Double-checked locking. The outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from creating two managers.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the static init flag and returns the new value. Inside this class it is called only
     * from the config callback that initSdk registers.
     */
    private static boolean setInitialized(boolean init) {
        sInit = init;
        return sInit;
    }

    /**
     * Entry point for app startup. sInit only becomes true when the SDK reports its config loaded,
     * so calls made before that point each start SDK initialization again.
     */
    public void init(Context application) {
        initSdk(application);
    }

    /**
     * Builds the SDK start-up config: fixed segmentation user info and custom tags, the app name
     * taken from AppManager, and the publisher device id from getAndroidId, which may be null.
     * Debug mode is on, test mode for ad networks is off, and the network-specific options are set
     * here. The privacy config lets the SDK read phone state and declares an adult age group.
     */
    public GMAdConfig buildAdConfig(Context context) {
        GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
        userInfoForSegment.setUserId("msdk-demo");
        userInfoForSegment.setGender("male");
        userInfoForSegment.setChannel("msdk-channel");
        userInfoForSegment.setSubChannel("msdk-sub-channel");
        userInfoForSegment.setAge(999);
        userInfoForSegment.setUserValueGroup("msdk-demo-user-value-group");
        Map<String, String> customInfo = new HashMap<>();
        customInfo.put("aaaa", "test111");
        customInfo.put("bbbb", "test222");
        userInfoForSegment.setCustomInfos(customInfo);
        Logger.info("GMAdManager", "doInit-->buildConfig:YOUR_GM_APP_ID");
        return new GMAdConfig.Builder()
                .setAppId("YOUR_GM_APP_ID")
                .setAppName(AppManager.getInstance().j().getByte_appname())
                .setDebug(true)
                .setPublisherDid(getAndroidId(context))
                .setOpenAdnTest(false)
                .setConfigUserInfoForSegment(userInfoForSegment)
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)
                        .setTitleBarTheme(1)
                        .setAllowShowNotify(true)
                        .setAllowShowPageWhenScreenLock(true)
                        .setDirectDownloadNetworkType(4, 3)
                        .setIsUseTextureView(true)
                        .setNeedClearTaskReset()
                        .setKeywords("")
                        .build())
                .setPrivacyConfig(new GMPrivacyConfig() {
                    // Returning true allows the SDK to use phone-state information.
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    public GMAdConstant.ADULT_STATE getAgeGroup() {
                        return GMAdConstant.ADULT_STATE.AGE_ADULT;
                    }
                })
                .build();
    }

    /**
     * Initializes the SDK only while sInit is false. The config callback is registered before
     * initialize so it is already listening when the config arrives. Once the callback fires, it
     * sets sInit and removes itself.
     */
    public final void initSdk(@NonNull Context context) {
        Logger.info("GMAdManager", "doInit-->sInit:" + sInit);
        if (!sInit) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                public void configLoad() {
                    Logger.info("GMAdManager", "doInit-->configLoad");
                    setInitialized(true);
                    // Unregistering here means this listener runs at most once, even if the SDK
                    // loads its config again later.
                    GMMediationAdSdk.unregisterConfigCallback(this);
                }
            });
            GMMediationAdSdk.initialize(context, buildAdConfig(context));
        }
    }

    /**
     * Maps the name of the network that served an ad to a short code: "pangle" gives "1", "gdt"
     * gives "3", "ks" gives "5". Any other name, including null, gives null because equals is
     * called on the literal. A caller holding a default code loses it whenever the ecpm info is
     * present but the name is not one of these three.
     */
    public String platformToCode(String platform) {
        String code = null;
        if ("pangle".equals(platform)) {
            code = "1";
        } else if ("ks".equals(platform)) {
            code = "5";
        } else if ("gdt".equals(platform)) {
            code = "3";
        }
        return code;
    }

    /**
     * Shows the interstitial loaded earlier by loadInterstitial on the Activity at the top of
     * ActivityStack. The listener is swapped in before showAd so show, click and close events
     * reach this caller. With no held ad, no top Activity, a finishing Activity or any Throwable
     * during show, the caller gets code 0 and the held ad is destroyed, so the next load starts
     * fresh.
     */
    public void showInterstitial(InterstitialListener callback) {
        try {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (interstitialAd != null && activity != null && !activity.isFinishing()) {
                interstitialCallback = callback;
                interstitialAd.showAd(activity);
            } else {
                if (callback != null) callback.onError(0, "上下文环境为空");
                // This also clears interstitialCallback, so the manager holds neither the ad nor a
                // listener afterwards.
                destroyInterstitial();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) callback.onError(0, e.getMessage());
            destroyInterstitial();
        }
    }

    /**
     * 检查配置是否可用，不可用时重新初始化并回调错误
     */
    public final boolean checkConfigAvailable(ConfigListener callback, String method) {
        // Returns true only when the SDK reports its mediation config loaded. The method argument
        // is used only in the log text.
        if (GMMediationAdSdk.configLoadSuccess()) {
            Logger.info("GMAdManager", "isConfigAvailable-->config存在,method:" + method);
            return true;
        } else {
            Logger.error("GMAdManager", "isConfigAvailable-->config不存在,请求广告配置,method:" + method);
            // This re-initializes with the application context from MyApplication, not an
            // Activity. The caller gets an error at once and must retry the load later, since
            // nothing is queued.
            initSdk(MyApplication.getContext());
            // After this error, the calling load method returns without creating any ad object.
            if (callback != null) callback.onError(0, "adv config 加载中，请稍后再试");
            return false;
        }
    }

    /**
     * 加载全屏视频广告
     */
    public void loadFullVideo(final Activity activity, String code, VideoListener callback) {
        // Checks run in a fixed order: empty code, then a missing or finishing Activity, then
        // storing the listener, then reuse of a ready held ad, then the config check, and only
        // then a new load. Each early exit reports code 0, except the config path, which uses the
        // message from checkConfigAvailable.
        Logger.info("GMAdManager", "loadFullVideo-->codeid:" + code + ",activity:" + activity);
        if (TextUtils.isEmpty(code)) {
            if (callback != null) callback.onError(0, "postid is empty");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            if (callback != null) callback.onError(0, "context invalid");
            return;
        }
        // The listener is stored before the cache check, so a reused ad's later show, reward and
        // close events reach this caller rather than the previous one.
        fullVideoCallback = callback;
        // 已经有缓存，直接回调
        if (fullVideoAd != null && fullVideoAd.isReady()) {
            Logger.info("GMAdManager", "loadFullVideo-->缓存广告不为空");
            if (fullVideoCallback != null) fullVideoCallback.onFullVideoReady(fullVideoAd);
            return;
        }
        // 检查config
        if (!checkConfigAvailable(callback, "loadFullVideo")) {
            return;
        }

        // This replaces the field. The callbacks below read the field, not a local copy, so they
        // act on whichever ad is held when they fire.
        fullVideoAd = new GMFullVideoAd(activity, code);
        Map<String, String> param = new HashMap<>();
        param.put("gdt", "gdt custom data");

        // The user id is read from UserStore at load time. The custom data map built above is
        // passed through setCustomData.
        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(UserStore.getInstance().getUserId())
                .setOrientation(1)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setCustomData(param)
                .setBidNotify(true)
                .build();
        fullVideoAd.loadAd(adSlot, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoAdLoad() {
                Logger.info("GMAdManager", "loadFullVideo-->onFullVideoAdLoad");
                // The field may have been cleared or replaced between loadAd and this callback, so
                // it is checked again before the event listener is attached.
                if (fullVideoAd != null) {
                    // The event listener is attached before onFullVideoReady hands the ad out, so
                    // the caller cannot show it before show, close and reward events are wired.
                    fullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
                        @Override
                        public void onFullVideoAdShow() {
                            Logger.info("GMAdManager", "showFullVideo-->onFullVideoAdShow");
                            if (fullVideoCallback != null) {
                                if (fullVideoAd != null) {
                                    String showPlatform = null;
                                    String ecpm = null;
                                    // getShowEcpm describes the network that actually served this
                                    // impression. ecpm is its pre-ecpm string. Both ecpm and the
                                    // platform code stay null when no info is returned or the
                                    // network name is not recognized.
                                    GMAdEcpmInfo showEcpm = fullVideoAd.getShowEcpm();
                                    if (showEcpm != null) {
                                        ecpm = showEcpm.getPreEcpm();
                                        showPlatform = platformToCode(showEcpm.getAdNetworkPlatformName());
                                    }
                                    if (fullVideoCallback != null) {
                                        fullVideoCallback.onShow(showPlatform, ecpm);
                                    }
                                } else {
                                    // Fallback values sent when the held ad was cleared before the
                                    // show event arrived.
                                    if (fullVideoCallback != null) fullVideoCallback.onShow("1", "0");
                                }
                            }
                        }

                        @Override
                        public void onFullVideoAdShowFail(@NonNull AdError adError) {
                            // A show failure is only logged. The listener hears nothing, and the
                            // held ad is kept for a later loadFullVideo to test with isReady().
                            Logger.error("GMAdManager", "loadFullVideo-->onFullVideoAdShowFail,code:" + adError.code + ",message:" + adError.message);
                        }

                        @Override
                        public void onFullVideoAdClosed() {
                            Logger.info("GMAdManager", "showFullVideo-->onFullVideoAdClosed");
                            // Cleared before notifying the listener, so a new load started from
                            // onAdClose builds a fresh ad instead of reusing the one already
                            // shown.
                            fullVideoAd = null;
                            if (fullVideoCallback != null) fullVideoCallback.onAdClose();
                        }

                        @Override
                        public void onFullVideoAdClick() {
                            Logger.info("GMAdManager", "showFullVideo-->onFullVideoAdClick");
                        }

                        @Override
                        public void onVideoComplete() {
                            Logger.info("GMAdManager", "showFullVideo-->onVideoComplete");
                            if (fullVideoCallback != null) {
                                fullVideoCallback.onVideoComplete();
                            }
                        }

                        @Override
                        public void onVideoError() {
                            Logger.info("GMAdManager", "showFullVideo-->onVideoError");
                            // A playback error drops the held ad and reports code 0 with a fixed
                            // message.
                            fullVideoAd = null;
                            if (fullVideoCallback != null) {
                                fullVideoCallback.onError(0, "播放失败");
                            }
                        }

                        @Override
                        public void onRewardVerify(@NonNull RewardItem rewardItem) {
                            // The reward item is not inspected. Every verify event is forwarded as
                            // onReward(true).
                            if (fullVideoCallback != null) {
                                fullVideoCallback.onReward(true);
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            Logger.info("GMAdManager", "showFullVideo-->onSkippedVideo");
                            // A skipped video also drops the held ad, so the next load requests a
                            // new one.
                            fullVideoAd = null;
                            if (fullVideoCallback != null) fullVideoCallback.onSkippedVideo();
                        }
                    });
                    // Ready is signalled on the load event. The cached event below is only logged.
                    if (fullVideoCallback != null) fullVideoCallback.onFullVideoReady(fullVideoAd);
                } else {
                    if (fullVideoCallback != null) {
                        fullVideoCallback.onError(0, "ad null");
                    }
                }
            }

            @Override
            public void onFullVideoCached() {
                Logger.info("GMAdManager", "loadFullVideo-->onFullVideoCached");
            }

            @Override
            public void onFullVideoLoadFail(@NonNull AdError adError) {
                Logger.error("GMAdManager", "loadFullVideo-->onFullVideoLoadFail,code:" + adError.code + ",message:" + adError.message);
                // Clearing on failure means the next loadFullVideo skips the cache branch and
                // requests again.
                fullVideoAd = null;
                if (fullVideoCallback != null) {
                    fullVideoCallback.onError(adError.code, adError.message);
                }
            }
        });
    }

    /**
     * Destroys and drops the held interstitial if there is one, and always clears the interstitial
     * listener.
     */
    public void destroyInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialCallback = null;
    }

    /**
     * Same check order as loadFullVideo: ids, Activity, listener, ready cache, config check, new
     * load. This method only loads. The caller is expected to display the ad through
     * showInterstitial, which reuses interstitialAd and replaces the listener again.
     */
    public void loadInterstitial(Activity activity, String code, InterstitialListener callback) {
        Logger.info("GMAdManager", "loadInsert-->postid:" + code);
        if (TextUtils.isEmpty("YOUR_GM_APP_ID")) {
            if (callback != null) callback.onError(0, "广告APP_ID为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            if (callback != null) callback.onError(0, "广告POST_ID为空");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            if (callback != null) callback.onError(0, "上下文环境为空");
            return;
        }
        // Stored before the cache check so a reused ad reports to this caller.
        interstitialCallback = callback;
        Logger.info("GMAdManager", "loadInsert-->:");
        if (interstitialAd != null && interstitialAd.isReady()) {
            Logger.info("GMAdManager", "loadInsert-->缓存广告不为空");
            if (interstitialCallback != null) {
                interstitialCallback.onLoaded(interstitialAd);
            }
            return;
        }
        // 检查config
        if (!checkConfigAvailable(callback, "loadInsert")) {
            return;
        }

        // This replaces the field without destroying any ad that was held but not ready.
        interstitialAd = new GMInterstitialFullAd(activity, code);
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setUserID("user123")
                .setRewardName("金币")
                .setRewardAmount(3)
                .setOrientation(1)
                .setBidNotify(true)
                .build();
        interstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                Logger.info("GMAdManager", "loadInsert->onInterstitialFullAdLoad:");
                // If the field was cleared or replaced before this callback, no listener is
                // attached and onLoaded is not sent.
                if (interstitialAd != null) {
                    interstitialAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                        @Override
                        public void onInterstitialFullShow() {
                            Logger.info("GMAdManager", "loadInsert->onInterstitialFullShow:");
                            if (interstitialCallback != null) {
                                if (interstitialAd != null) {
                                    // This default code is kept only when the SDK returns no ecpm
                                    // info. Otherwise it becomes platformToCode's result, which
                                    // can be null.
                                    String showCode = "8";
                                    GMAdEcpmInfo showEcpm = interstitialAd.getShowEcpm();
                                    if (showEcpm != null) {
                                        showCode = platformToCode(showEcpm.getAdNetworkPlatformName());
                                    }
                                    if (interstitialCallback != null) interstitialCallback.onShow(showCode);
                                } else {
                                    // Fallback code used when the held ad was cleared before the
                                    // show event arrived.
                                    if (interstitialCallback != null) interstitialCallback.onShow("1");
                                }
                            }
                        }

                        @Override
                        public void onInterstitialFullShowFail(@NonNull AdError adError) {
                            Logger.error("GMAdManager", "loadInsert->onInterstitialFullShowFail:code:" + adError.code + ",msg:" + adError.message);
                            // Unlike the full video, an interstitial show failure is forwarded to
                            // the listener.
                            if (interstitialCallback != null) interstitialCallback.onError(adError.code, adError.message);
                        }

                        @Override
                        public void onInterstitialFullClick() {
                            Logger.info("GMAdManager", "loadInsert->onInterstitialFullClick:");
                            if (interstitialCallback != null) interstitialCallback.onAdClick();
                        }

                        @Override
                        public void onInterstitialFullClosed() {
                            Logger.info("GMAdManager", "loadInsert->onInterstitialFullClosed:");
                            // Closing leaves interstitialAd set. A later loadInterstitial reuses
                            // it only if isReady() still holds, and destroyInterstitial is what
                            // actually releases it.
                            if (interstitialCallback != null) interstitialCallback.onClosed(false);
                        }

                        @Override
                        public void onAdOpened() {
                            Logger.info("GMAdManager", "loadInsert->onAdOpened:");
                        }

                        @Override
                        public void onAdLeftApplication() {
                            Logger.info("GMAdManager", "loadInsert->onAdLeftApplication:");
                        }

                        @Override
                        public void onVideoComplete() {
                            Logger.info("GMAdManager", "loadInsert->onVideoComplete:");
                        }

                        @Override
                        public void onVideoError() {
                            Logger.error("GMAdManager", "loadInsert->onVideoError:");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Logger.info("GMAdManager", "loadInsert->onSkippedVideo:");
                        }

                        @Override
                        public void onRewardVerify(@NonNull RewardItem rewardItem) {
                            Logger.info("GMAdManager", "loadInsert->onRewardVerify:");
                        }
                    });
                    if (interstitialCallback != null) interstitialCallback.onLoaded(interstitialAd);
                }
            }

            @Override
            public void onInterstitialFullCached() {
                // The cached event only logs. Readiness was already reported from
                // onInterstitialFullAdLoad.
                Logger.info("GMAdManager", "loadInsert->onInterstitialFullAdLoad:");
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                Logger.error("GMAdManager", "loadInsert->onInterstitialFullLoadFail:code:" + adError.code + ",msg:" + adError.message);
                // The failed ad is logged before the field is nulled, because logInterstitialError
                // reads the field and would return early afterwards.
                logInterstitialError();
                interstitialAd = null;
                if (interstitialCallback != null) {
                    interstitialCallback.onError(adError.code, adError.message);
                }
            }
        });
    }

    /**
     * Reads the held interstitialAd, so it must run before the field is cleared. It returns
     * silently when nothing is held.
     */
    public void logInterstitialError() {
        if (interstitialAd == null) {
            return;
        }
        Logger.error("GMAdManager", "insert error: " + interstitialAd.getAdLoadInfoList());
    }

    /**
     * Drops the splash ad and its listener without calling any SDK release, so the next loadSplash
     * creates a new ad.
     */
    public void releaseSplash() {
        splashCallback = null;
        splashAd = null;
    }

    public void loadSplash(Activity activity, String code, SplashListener callback) {
        // Unlike the other formats, the splash load has no empty-code check and no config gate.
        // The only precondition is a live Activity.
        Logger.info("GMAdManager", "loadSplash-->codeid:" + code + ",isConfig:" + TTMediationAdSdk.configLoadSuccess());
        if (activity == null || activity.isFinishing()) {
            Logger.info("GMAdManager", "loadSplash-->上下文环境错误:");
            if (callback != null) callback.onError(0, "上下文环境错误");
            return;
        }
        // The listener is stored before the cache check so a reused splash reports to this caller.
        splashCallback = callback;
        // Any non-null splashAd counts as cached, with no isReady check. This includes one whose
        // load has not finished, which is then handed to onLoaded as it is.
        if (splashAd != null) {
            Logger.info("GMAdManager", "loadSplash-->:存在缓存广告");
            if (splashCallback != null) splashCallback.onLoaded(splashAd);
            return;
        }

        splashAd = new GMSplashAd(activity, code);
        // The event listener is attached before loadAd, so show, skip and dismiss are wired from
        // the start. The other formats attach theirs only after a successful load.
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                Logger.info("GMAdManager", "loadSplash-->onAdClicked");
                if (splashCallback != null) splashCallback.onAdClicked();
            }

            @Override
            public void onAdShow() {
                Logger.info("GMAdManager", "loadSplash-->onAdShow1");
                //展示广告
                if (splashCallback != null) {
                    if (splashAd != null) {
                        // This default code is kept only when no ecpm info is returned. A known
                        // network name replaces it with platformToCode's code, and an unknown one
                        // replaces it with null.
                        String showCode = "8";
                        GMAdEcpmInfo showEcpm = splashAd.getShowEcpm();
                        if (showEcpm != null) {
                            showCode = platformToCode(showEcpm.getAdNetworkPlatformName());
                        }
                        Logger.info("GMAdManager", "loadSplash-->onAdShow2");
                        splashCallback.onShow(showCode);
                    } else {
                        // Fallback used when the held splash was cleared before the show event. It
                        // differs from the "1" used by the video formats.
                        splashCallback.onShow("0");
                    }
                }
            }

            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                Logger.error("GMAdManager", "loadSplash-->onAdShowFail,code:" + adError.code + ",message:" + adError.message);
                if (splashCallback != null) splashCallback.onError(adError.code, adError.message);
            }

            @Override
            public void onAdSkip() {
                Logger.info("GMAdManager", "loadSplash-->onAdSkip");
                // Clearing on skip and dismiss ensures the next loadSplash builds a new ad instead
                // of returning one that has already been shown.
                splashAd = null;
                if (splashCallback != null) splashCallback.onAdSkip();
            }

            @Override
            public void onAdDismiss() {
                Logger.info("GMAdManager", "loadSplash-->onAdDismiss");
                splashAd = null;
                if (splashCallback != null) splashCallback.onClose();
            }

        });
        // The image size is the full screen size from DisplayUtils. The timeout comes from
        // splashTimeout.
        GMAdSlotSplash adSlotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(DisplayUtils.screenWidth(), DisplayUtils.screenHeight())
                .setTimeOut(splashTimeout)
                .setSplashButtonType(1)
                .setDownloadType(1)
                .setForceLoadBottom(true)
                .setBidNotify(true)
                .setSplashShakeButton(true)
                .build();

        // Supplies an explicit network app id and slot id along with the mediation code. This load
        // does not wait on checkConfigAvailable.
        PangleNetworkRequestInfo pangleRequest = new PangleNetworkRequestInfo("YOUR_GM_APP_ID", "YOUR_SPLASH_CODE_ID");
        splashAd.loadAd(adSlotSplash, pangleRequest, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                Logger.info("GMAdManager", "loadSplash-->onSplashAdLoadSuccess");
                if (splashCallback != null) {
                    splashCallback.onLoaded(splashAd);
                }
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Logger.error("GMAdManager", "loadSplash-->onSplashAdLoadFail,code:" + adError.code + ",message:" + adError.message);
                // The ad is logged before it is cleared, because logSplashError reads the field.
                logSplashError();
                splashAd = null;
                if (splashCallback != null) {
                    splashCallback.onError(adError.code, adError.message);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                Logger.info("GMAdManager", "loadSplash-->onAdLoadTimeout");
                // A timeout drops the ad and is reported through onTimeout, not onError, so
                // listeners can tell the two outcomes apart.
                splashAd = null;
                if (splashCallback != null) {
                    splashCallback.onTimeout();
                }
            }
        });
    }

    /**
     * Reads the held splashAd, so callers log before clearing it. It returns silently when nothing
     * is held.
     */
    public void logSplashError() {
        if (splashAd == null) {
            return;
        }
        Logger.error("GMAdManager", "splash error: " + splashAd.getAdLoadInfoList());
    }

    /**
     * Follows the same check, cache and config order as loadFullVideo. It additionally reports the
     * load to AdReporter once when the request starts and again on a successful load.
     */
    public void loadRewardVideo(final Activity activity, String code, VideoListener callback) {
        Logger.info("GMAdManager", "loadRewardVideo-->codeid:" + code + ",activity:" + activity);
        if (TextUtils.isEmpty(code)) {
            if (callback != null) callback.onError(0, "postid is empty");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            if (callback != null) callback.onError(0, "context invalid");
            return;
        }
        // The listener is stored before the cache check so a reused reward ad reports its events
        // to this caller.
        rewardCallback = callback;
        if (rewardAd != null && rewardAd.isReady()) {
            Logger.info("GMAdManager", "loadRewardVideo-->缓存广告不为空");
            if (rewardCallback != null) rewardCallback.onRewardReady(rewardAd);
            return;
        }
        // 检查config
        if (!checkConfigAvailable(callback, "loadRewardVideo")) {
            return;
        }

        rewardAd = new GMRewardAd(activity, code);
        // Reported after the ad object is created and before loadAd, so a request that later fails
        // still has this record.
        AdReporter.getInstance().report("1", "4", code, "", "1");//加载
        // buildRewardSlot reads the user id at this moment, so each load carries the current user.
        final GMAdSlotRewardVideo adSlot = buildRewardSlot();
        rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                Logger.error("GMAdManager", "loadRewardVideo-->onRewardVideoLoadFail,code:" + adError.code + ",message:" + adError.message);
                // The load info is logged before rewardAd is nulled, because logRewardError and
                // logRewardEcpm both read the field.
                logRewardError();
                rewardAd = null;
                if (rewardCallback != null) {
                    rewardCallback.onError(adError.code, adError.message);
                }
            }

            @Override
            public void onRewardVideoAdLoad() {
                Logger.info("GMAdManager", "loadRewardVideo-->onRewardVideoAdLoad");
                // Runs before the null check below. logRewardEcpm returns early by itself when the
                // field is already gone.
                logRewardEcpm();
                if (rewardAd != null) {
                    AdReporter.getInstance().report("8", "4", code, "", "2");//加载成功
                    // The event listener is attached before onRewardReady, so the caller cannot
                    // show the ad before reward and close events are wired.
                    GMRewardedAdListener adListener = new GMRewardedAdListener() {
                        @Override
                        public void onRewardedAdShow() {
                            Logger.info("GMAdManager", "loadRewardVideo-->onRewardedAdShow");
                            if (rewardCallback != null) {
                                if (rewardAd != null) {
                                    String ecpm = null;
                                    String showCode = "8";
                                    // With no ecpm info the listener gets code "8" and a null
                                    // ecpm. With info, the code comes from platformToCode and may
                                    // be null.
                                    GMAdEcpmInfo showEcpm = rewardAd.getShowEcpm();
                                    if (showEcpm != null) {
                                        ecpm = showEcpm.getPreEcpm();
                                        showCode = platformToCode(showEcpm.getAdNetworkPlatformName());
                                    }
                                    rewardCallback.onShow(showCode, ecpm);
                                } else {
                                    rewardCallback.onShow("1", "0");
                                }
                            }
                        }

                        @Override
                        public void onRewardClick() {
                            Logger.info("GMAdManager", "loadRewardVideo-->onRewardClick");
                            if (rewardCallback != null) {
                                rewardCallback.onClick();
                            }
                        }

                        @Override
                        public void onRewardedAdShowFail(@NonNull AdError adError) {
                            Logger.error("GMAdManager", "loadRewardVideo-->onRewardedAdShowFail,code:" + adError.code + ",message:" + adError.message);
                            if (rewardCallback != null) rewardCallback.onError(adError.code, adError.message);
                        }

                        @Override
                        public void onRewardVerify(@NonNull RewardItem rewardItem) {
                            Logger.info("GMAdManager", "loadRewardVideo-->rewardItem");
                            if (rewardCallback != null) {
                                // The reward item is not inspected. Every verify event is
                                // forwarded as onReward(true).
                                rewardCallback.onReward(true);
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            Logger.info("GMAdManager", "loadRewardVideo-->onVideoComplete");
                            if (rewardCallback != null) {
                                rewardCallback.onVideoComplete();
                            }
                        }

                        @Override
                        public void onVideoError() {
                            Logger.info("GMAdManager", "loadRewardVideo-->onVideoError");
                            // A playback error drops the held ad and reports code 0 with a fixed
                            // message.
                            rewardAd = null;
                            if (rewardCallback != null) {
                                rewardCallback.onError(0, "播放失败");
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            Logger.info("GMAdManager", "loadRewardVideo-->onSkippedVideo");
                            rewardAd = null;
                            if (rewardCallback != null) rewardCallback.onSkippedVideo();
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            Logger.info("GMAdManager", "loadRewardVideo-->onRewardedAdClosed");
                            // Cleared before notifying the listener, so a reload started from
                            // onAdClose requests a fresh ad.
                            rewardAd = null;
                            if (rewardCallback != null) rewardCallback.onAdClose();
                        }
                    };
                    rewardAd.setRewardAdListener(adListener);
                    if (rewardCallback != null) rewardCallback.onRewardReady(rewardAd);
                } else {
                    if (rewardCallback != null) {
                        rewardCallback.onError(0, "ad null");
                    }
                }
            }

            @Override
            public void onRewardVideoCached() {
                Logger.info("GMAdManager", "loadRewardVideo-->onRewardVideoCached");
            }
        });
    }

    /**
     * Logs the SDK's per-network load info for the held reward ad. It returns silently when the
     * field is null.
     */
    public void logRewardError() {
        if (rewardAd == null) {
            return;
        }
        Logger.error("GMAdManager", "reward error: " + rewardAd.getAdLoadInfoList());
    }

    /**
     * Logs three bidding views of the held reward ad at error level: every multi-level bidding
     * entry, the best-priced entry, and every ad in the cache pool. Each section skips a null
     * result, so a missing list only removes that part of the output.
     */
    public void logRewardEcpm() {
        if (rewardAd == null) {
            return;
        }

        List<GMAdEcpmInfo> list = rewardAd.getMultiBiddingEcpm(); //返回多阶比价信息
        if (list != null) {
            for (GMAdEcpmInfo e : list) {
                Logger.error("GMAdManager", "***多阶+client相关信息*** AdNetworkPlatformId" + e.getAdNetworkPlatformId() + "  AdNetworkRitId:" + e.getAdNetworkRitId() + "  ReqBiddingType:" + e.getReqBiddingType() + "  PreEcpm:" +
                        e.getPreEcpm() + "  LevelTag:" + e.getLevelTag() + "  ErrorMsg:" + e.getErrorMsg() + "  request_id:" + e.getRequestId() + "  SdkName:" + e.getAdNetworkPlatformName() + "  CustomSdkName:" + e.getCustomAdNetworkPlatformName());

            }
        }

        if (rewardAd == null) {
            return;
        }

        GMAdEcpmInfo gmAdEcpmInfo = rewardAd.getBestEcpm();  //返回实时填充/缓存池中价格最优的代码位信息
        if (gmAdEcpmInfo != null) {
            Logger.error("GMAdManager", "***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId" + gmAdEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + gmAdEcpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + gmAdEcpmInfo.getReqBiddingType() + "  PreEcpm:" +
                    gmAdEcpmInfo.getPreEcpm() + "  LevelTag:" + gmAdEcpmInfo.getLevelTag() + "  ErrorMsg:" + gmAdEcpmInfo.getErrorMsg() + "  request_id:" + gmAdEcpmInfo.getRequestId() + "  SdkName:" + gmAdEcpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + gmAdEcpmInfo.getCustomAdNetworkPlatformName());
        }

        if (rewardAd == null) {
            return;
        }

        List<GMAdEcpmInfo> cacheList = rewardAd.getCacheList();  //返回缓存池中的广告信息
        if (cacheList != null) {
            for (GMAdEcpmInfo c : cacheList) {
                Logger.error("GMAdManager", "***缓存池的全部信息*** AdNetworkPlatformId" + c.getAdNetworkPlatformId() + "  AdNetworkRitId:" + c.getAdNetworkRitId() + "  ReqBiddingType:" + c.getReqBiddingType() + "  PreEcpm:" +
                        c.getPreEcpm() + "  LevelTag:" + c.getLevelTag() + "  ErrorMsg:" + c.getErrorMsg() + "  request_id:" + c.getRequestId() + "  SdkName:" + c.getAdNetworkPlatformName() + "  CustomSdkName:" + c.getCustomAdNetworkPlatformName());
            }
        }
    }

    /**
     * Native stream ads are never cached. Each call after the code, Activity and config checks
     * starts a separate StreamLoader request.
     */
    public void loadStream(Activity activity, String code, float adWidth, float adHeight, int adCount, AdLoadListener callback) {
        Logger.info("GMAdManager", "loadStream-->ad_code:" + code + ",adWidth:" + adWidth + ",adHeight:" + adHeight + ",adCount:" + adCount);
        if (TextUtils.isEmpty(code)) {
            if (callback != null) callback.onError(0, "postid is empty");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            if (callback != null) callback.onError(0, "context invalid");
            return;
        }
        // 检查config
        if (!checkConfigAvailable(callback, "loadStream")) {
            return;
        }

        StreamLoader loader = new StreamLoader();
        loader.loadNativeStream(activity, code, adWidth, adHeight, adCount, callback);
    }

    /**
     * Banner ads are never cached. Each call after the code, Activity and config checks starts a
     * separate BannerLoader request, and the loaded banner goes straight to the listener.
     */
    public void loadBanner(Activity activity, String code, AdLoadListener callback) {
        if (TextUtils.isEmpty(code)) {
            if (callback != null) callback.onError(0, "postid is empty");
            return;
        }
        if (activity == null || activity.isFinishing())  {
            if (callback != null) callback.onError(0, "context invalid");
            return;
        }
        // 检查config
        if (!checkConfigAvailable(callback, "loadBanner")) {
            return;
        }

        BannerLoader loader = new BannerLoader();
        loader.loadBanner(activity, code, callback);
    }

    /**
     * Looks up the device id through the Activity's content resolver. Any exception is printed and
     * null is returned, and that value goes to setPublisherDid unchanged.
     */
    public String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * Builds the reward-video slot: muted at volume 0, a fixed reward name and amount of 3, the
     * current user id, and TextureView playback. The user id is read from UserStore on every call.
     */
    public GMAdSlotRewardVideo buildRewardSlot() {
        return new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(UserStore.getInstance().getUserId())//用户id
                .setUseSurfaceView(false)
                .setOrientation(1) //期望视频的播放方向
                .setBidNotify(true)
                .build();
    }


    /**
     * 向服务端获取广告位配置，有广告源时打开视频页，订阅者收到视频页的结果；无配置或请求失败时收到 null
     */
    public Observable<AdConfig> fetchConfig(final String name, final String adPosition, String offon,
                                            String tipsShowCsj, String tipsShowGdt, String tipsShowKs) {
        // Bundles the four show flags so they can be passed to the video screen together with the
        // config.
        final VideoTips tips = new VideoTips(offon, tipsShowCsj, tipsShowGdt, tipsShowKs);
        // Posts the position and name to the "ad/config" endpoint and parses the reply into
        // AdConfig.
        return ApiClient.request("ad/config", ApiClient.params("ad_position", adPosition, "name", name), AdConfig.class)
                .onErrorReturn(new Func1<Throwable, AdConfig>() {
                    @Override
                    public AdConfig call(Throwable e) {
                        Logger.error("GMAdManager", "fetchConfig-->" + adPosition + ":" + e.getMessage());
                        return null;
                    }
                })
                .flatMap(new Func1<AdConfig, Observable<AdConfig>>() {
                    @Override
                    public Observable<AdConfig> call(AdConfig config) {
                        // A null config or an empty ad source means there is nothing to play, so
                        // the subscriber gets a single null.
                        if (config == null || TextUtils.isEmpty(config.getAd_source())) {
                            return Observable.just(null);
                        }
                        // From here on the subscriber's item comes from VideoResultManager's
                        // subject, which is fed by the video screen and not by this request.
                        Observable<AdConfig> result = VideoResultManager.getInstance().getResultSubject();
                        // The click flag is true only when click_ad is exactly "1". The name,
                        // position and tips are passed through unchanged.
                        ADTopOnVideoActivity.startRewardVideoActvity(config.getAd_source(), config.getAd_type(),
                                config.getAd_code(), name, adPosition, "1".equals(config.getClick_ad()), tips);
                        return result;
                    }
                });
    }

}
