/*
 * Shows a full-screen host that loads a rewarded or full-screen video ad and reports the outcome.
 * startRewardVideoActvity packs the ad source, type, code, name, position and tips into an Intent,
 * and initData reads them back and starts the load with adListener. The listener shows the ad when
 * ready and records clicks, the reward flag, the source and the eCPM. On close it calls
 * reportAndFinish, which emits one AdConfig (or null when no reward) on VideoResultManager's
 * subject, completes it and finishes. A load error before the ad shows switches the screen to a
 * failure state with a back button.
 */
package com.brarara.ad.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.ad.listener.VideoListener;
import app.ad.manager.AdManager;
import app.common.ad.manager.VideoResultManager;
import app.common.ad.manager.VideoTipsManager;
import app.core.util.Logger;
import app.common.task.coin.WealthGodManager;
import common.core.router.NavigationUtils;
import app.core.framework.helper.AdReporter;

import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.corrode.inveigh.leading.R;
import com.brarara.MyApplication;
import com.brarara.ad.bean.AdConfig;
import com.brarara.base.BaseActivity;
import com.brarara.splash.bean.VideoTips;
import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.EventBus;

public class ADTopOnVideoActivity extends BaseActivity implements Application.ActivityLifecycleCallbacks {
    public TextView loadingText, backText;
    public ImageView loadingImage;

    public String codeId, adSource, adType, adPosition;
    /**
     * Decides what reportAndFinish emits: an AdConfig when true, null when false.
     */
    public boolean rewarded = false;
    /**
     * Set true in onShow. After that, onError only logs, so a late error cannot cover a playing ad
     * with the failure screen.
     */
    public boolean showing;
    public String adName;
    public boolean userClick;
    public String ecpm;

    public VideoTips tips;

    public VideoListener adListener = new VideoListener() {

        @Override
        public void onFullVideoReady(GMFullVideoAd ad) {
            // If the activity is already closing, the ready ad is not shown on it.
            if (isFinishing()) return;
            if (ad != null && ad.isReady()) {
                ad.showFullAd(ADTopOnVideoActivity.this);
            }
        }

        @Override
        public void onRewardReady(GMRewardAd ad) {
            if (isFinishing()) return;
            if (ad != null && ad.isReady()) {
                ad.showRewardAd(ADTopOnVideoActivity.this);
            }
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onVideoComplete() {
            // Only the "领钱" entry posts codeId under the "HOME_VIDEO_ON_VERIFY" tag when playback
            // completes.
            if ("领钱".equals(adName)) {
                EventBus.getDefault().post(codeId, "HOME_VIDEO_ON_VERIFY");
            }
        }

        @Override
        public void onAdClose() {
            VideoTipsManager.getInstance().dismiss();
            // Ad type "4" notifies the result manager of the close before the shared finish path
            // runs.
            if ("4".equals(adType)) {
                VideoResultManager.getInstance().handleAdClosed();
            }
            finishAd();
        }

        @Override
        public void onError(int code, String message) {
            Logger.error("ADTopOnVideoActivity", "onAdError-->" + "code:" + code + ",message:" + message + ",isShowIng:" + showing);
            if (showing) return;
            handleAdError(message);
        }

        @Override
        public void onClick() {
            userClick = true;
            Log.i("GMAdManager", "mUserClick : " + userClick);
        }

        @Override
        public void onReward(boolean rewarded) {
            // Keeps the latest value, so a later false callback overrides an earlier true one.
            ADTopOnVideoActivity.this.rewarded = rewarded;
        }

        @Override
        public void onShow(String adSource, String ecpm) {
            ADTopOnVideoActivity.this.adSource = adSource;
            showing = true;
            Log.i("GMAdManager", "show adSource " + adSource + ",ecpm:" + ecpm);
            ADTopOnVideoActivity.this.ecpm = ecpm;
            // Reports the source given by this callback, which replaces the one from the Intent.
            AdReporter.getInstance().reportShow(adSource , adType , codeId , adPosition);
            //按广告源判断是否展示提示
            if (tips != null && "1".equals(tips.getOffon()) && ("1".equals(adSource) && "1".equals(tips.getTips_show_csj()) || "3".equals(adSource) && "1".equals(tips.getTips_show_gdt()) || "5".equals(adSource) && "1".equals(tips.getTips_show_ks()))) {
                // Runs only when the master switch offon is "1" and the current source's own flag
                // is "1". Since && binds tighter than ||, source "3" with only tips_show_csj set
                // to "1" shows nothing.
                VideoTipsManager.getInstance().show(tips);
            }
            // For "财神爷", source "3" goes to the Gdt hook and "5" to the Ks hook. Any other source,
            // null included, goes to onOtherAdShown.
            if ("财神爷".equals(adName)) {
                if ("3".equals(adSource)) {
                    WealthGodManager.getInstance().onGdtAdShown();
                } else if ("5".equals(adSource)) {
                    WealthGodManager.getInstance().onKsAdShown();
                } else {
                    WealthGodManager.getInstance().onOtherAdShown();
                }
            }
        }
    };

    private void loadAd() {
        // Type "5" loads a full-screen video. Every other type, null included, loads a rewarded
        // one.
        if ("5".equals(adType)) {
            loadFullVideo();
        } else {
            loadRewardVideo();
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        showing = false;
        codeId = intent.getStringExtra("code_id");
        adName = intent.getStringExtra("name");
        adSource = intent.getStringExtra("ad_source");
        adType = intent.getStringExtra("ad_type");
        adPosition = intent.getStringExtra("adPosition");
        tips = (VideoTips) intent.getSerializableExtra("tipsBean");
        // The load starts last, so every Intent value the listener reads has already been set.
        loadAd();
    }

    @Override
    public void initViews() {
        loadingText = findViewById(R.id.video_loading_text);
        backText = findViewById(R.id.video_back_text);
        loadingImage = findViewById(R.id.video_loading_img);

        // Stays hidden until showLoadError reveals it, giving the user a way out after a failure.
        backText.setVisibility(View.GONE);
        loadingText.setText("视频正在路上，很快就来…");
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAd();
            }
        });
    }

    public static void startRewardVideoActvity(String adSource, String adType, String codeId, String name, String adPosition, boolean adClick, VideoTips tips) {
        Intent intent = NavigationUtils.createIntent(ADTopOnVideoActivity.class.getName());
        intent.putExtra("ad_source", adSource);
        intent.putExtra("ad_type", adType);
        intent.putExtra("code_id", codeId);
        intent.putExtra("name", name);
        intent.putExtra("adPosition", adPosition);
        intent.putExtra("adClick", adClick);
        intent.putExtra("tipsBean", tips);
        NavigationUtils.startActivity(intent);
    }

    /**
     * Swallowed, and swipe-back is disabled in onCreate, so the screen closes only through the
     * ad's close or the back text.
     */
    @Override
    public void onBackPressed() {
        //不要点击返回
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_video);
        setSwipeBackEnable(false);
        // Unregistered in onDestroy, so the application does not keep holding this activity.
        MyApplication.getInstance().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * 结束先回调
     */
    private void finishAd() {
        reportAndFinish();
    }

    public final void reportAndFinish() {
        if (rewarded) {
            AdConfig adConfig = new AdConfig();
            adConfig.setAd_source(adSource);
            adConfig.setAd_type(adType);
            adConfig.setAd_code(codeId);
            adConfig.setUserClick(userClick);
            adConfig.setEcpm(ecpm);

            // Subscribers receive exactly one value before completion. A missing reward shows up
            // as null, not as an error.
            VideoResultManager.getInstance().getResultSubject().onNext(adConfig);
        } else {
            VideoResultManager.getInstance().getResultSubject().onNext(null);
        }

        VideoResultManager.getInstance().getResultSubject().onCompleted();
        finish();
    }

    public final void showLoadError(String message) {
        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), "show_video_error");
        backText.setVisibility(View.VISIBLE);
        loadingText.setText("视频加载失败了，");
        loadingImage.setImageResource(R.drawable.ic_aza_video_ppwym_failed);
        // A null or empty message leaves the error text view's current contents unchanged.
        if (!TextUtils.isEmpty(message))
            ((TextView) findViewById(R.id.video_error)).setText(message);
    }

    private void handleAdError(String message) {
        showLoadError(message);
    }

    public final void loadFullVideo() {
        // Both load methods pass this activity and the shared adListener, so show, close and error
        // callbacks all land here.
        AdManager.getInstance().loadFullVideo(this, codeId, adListener);
    }

    public final void loadRewardVideo() {
        AdManager.getInstance().loadRewardVideo(this, codeId, adListener);
    }

}
