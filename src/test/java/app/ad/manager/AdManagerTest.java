/*
 * Robolectric tests that drive AdManager's load and show paths for reward video, full-screen
 * video, interstitial, splash, stream and banner ads. A shared Recorder collects callback events
 * as strings such as "show:1:100" or "error:..." and keeps the last ad handed over, so each test
 * checks the exact event order. AdManager is a singleton, so sInit and cached ads carry over
 * between calls within a test.
 */
package app.ad.manager;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import testsupport.AppTestCase;
import testsupport.Recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class AdManagerTest extends AppTestCase {

    private Activity activity;
    private final Recorder recorder = new Recorder();
    private AdManager manager;

    @Before
    public void setUp() {
        // A fully set-up activity gives the loads a live context; tests finish it on purpose to
        // reach the invalid-context branches.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = AdManager.getInstance();
    }

    @Test
    public void initLoadsConfigAndLoadsWaitForIt() {
        // Forces the uninitialised state so init runs again, letting checkConfigAvailable be seen
        // refusing before the config load finishes.
        AdManager.sInit = false;
        manager.init(RuntimeEnvironment.getApplication());
        assertFalse(manager.checkConfigAvailable(recorder, "test"));
        // The refusal arrives synchronously through the listener's error callback, before idle()
        // lets the config load complete.
        assertEquals(Arrays.asList("error:adv config 加载中，请稍后再试"), recorder.events);
        idle();
        assertTrue(AdManager.sInit);
        assertTrue(GMMediationAdSdk.configLoadSuccess());
    }

    @Test
    public void rewardVideoPlaysThroughAndIsCached() throws Exception {
        manager.loadRewardVideo(activity, "reward_1", recorder);
        idle();
        GMRewardAd ad = (GMRewardAd) recorder.ad;
        ad.showRewardAd(activity);
        tapDialog("ad_body");
        tapDialog("ad_close");
        // show carries a network code and an ecpm: the default network gives 1 and 100, while the
        // full-video test's ks defaults give 5 and 250.
        assertEquals(Arrays.asList("ready", "show:1:100", "click", "reward:true", "complete", "close"), recorder.events);
        // Closing clears the cached ad, so the next load has to fetch again.
        assertNull(manager.rewardAd);
        // The two reports can land in either order, so the check adds their ad_log_type values,
        // which gives the same sum either way.
        waitFor(() -> server.reports.size() == 2);
        // load and loaded reports, sent in parallel
        assertEquals(3, Integer.parseInt(server.reports.get(0).get("ad_log_type").getAsString())
                + Integer.parseInt(server.reports.get(1).get("ad_log_type").getAsString()));

        // a ready ad is handed back without a new load
        manager.loadRewardVideo(activity, "reward_1", null);
        // The load with a null listener only refills the cache; the next load then hands back that
        // cached ad at once with a single ready event.
        idle();
        Recorder second = new Recorder();
        manager.loadRewardVideo(activity, "reward_1", second);
        assertEquals(Arrays.asList("ready"), second.events);
        assertSame(manager.rewardAd, second.ad);
    }

    @Test
    public void videoLoadsRejectBadInput() {
        // An empty postid fails at once, and a finished activity fails the full-video load;
        // neither failure leaves a callback stored.
        manager.loadRewardVideo(activity, "", recorder);
        activity.finish();
        manager.loadFullVideo(activity, "full_1", recorder);
        assertEquals(Arrays.asList("error:postid is empty", "error:context invalid"), recorder.events);
        assertNull(manager.rewardCallback);
        assertNull(manager.fullVideoCallback);
    }

    @Test
    public void fullVideoReportsTheNetworkThatShowedIt() {
        // Changes the network and ecpm reported on show; the finally restores the defaults that
        // the other tests expect.
        com.bytedance.msdk.api.GMAdEcpmInfo.setShowDefaults("ks", "250");
        try {
            manager.loadFullVideo(activity, "full_1", recorder);
            idle();
            ((com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd) recorder.ad).showFullAd(activity);
            tapDialog("ad_close");
        } finally {
            com.bytedance.msdk.api.GMAdEcpmInfo.setShowDefaults("pangle", "100");
        }
        // Event 0 is the load callback, so the show report sits at index 1.
        assertEquals("show:5:250", recorder.events.get(1));
        assertTrue(recorder.events.containsAll(Arrays.asList("reward:true", "complete", "close")));
        assertNull(manager.fullVideoAd);
    }

    @Test
    public void interstitialShowsOnTopActivityOrFails() {
        manager.loadInterstitial(activity, "inter_1", recorder);
        idle();
        // showInterstitial takes no activity and finds one itself; once the activity is finished
        // it reports 上下文环境为空 and no ad remains.
        manager.showInterstitial(recorder);
        tapDialog("ad_body");
        tapDialog("ad_close");
        // Unlike the video types, the interstitial reports show without an ecpm and gives no
        // reward event.
        assertEquals(Arrays.asList("loaded", "show:1", "click", "close"), recorder.events);

        activity.finish();
        Recorder failed = new Recorder();
        manager.showInterstitial(failed);
        assertEquals(Arrays.asList("error:上下文环境为空"), failed.events);
        assertNull(manager.interstitialAd);
    }

    @Test
    public void splashEventsReachTheListener() {
        manager.loadSplash(activity, "splash_1", recorder);
        idle();
        GMSplashAd ad = (GMSplashAd) recorder.ad;
        // A second load while a splash is already loaded answers loaded again, which is why the
        // list holds two entries.
        manager.loadSplash(activity, "splash_1", recorder);
        assertEquals(Arrays.asList("loaded", "loaded"), recorder.events);
        FrameLayout container = new FrameLayout(activity);
        // The splash is shown into a plain FrameLayout, so its body and close views are found by
        // tag there rather than in a dialog.
        ad.showAd(container);
        container.findViewWithTag("ad_body").performClick();
        container.findViewWithTag("ad_close").performClick();
        assertEquals(Arrays.asList("loaded", "loaded", "show:1", "click", "close"), recorder.events);
        assertNull(manager.splashAd);

        Recorder failed = new Recorder();
        // An empty postid yields exactly one error event and leaves no splash cached; the error
        // text itself is not pinned.
        manager.loadSplash(activity, "", failed);
        idle();
        assertEquals(1, failed.events.size());
        assertTrue(failed.events.get(0).startsWith("error:"));
        assertNull(manager.splashAd);
    }

    @Test
    public void streamAndBannerHandTheAdOn() {
        manager.loadStream(activity, "stream_1", 300, 150, 1, recorder);
        manager.loadBanner(activity, "banner_1", recorder);
        // The empty-postid banner fails synchronously, so its error comes first although it was
        // requested last; the stream and banner results arrive only after idle().
        manager.loadBanner(activity, "", recorder);
        idle();
        assertEquals(Arrays.asList("error:postid is empty", "stream", "banner"), recorder.events);
    }
}
