/*
 * Checks the video-ad screen end to end. Each test subscribes to VideoResultManager's result
 * subject, starts the screen through its static starter or through AdManager.fetchConfig, builds
 * the recorded intent with Robolectric and taps the ad dialog's controls by tag. The assertions
 * read the AdConfig emitted on close, whether the subject completed, and what AdManager holds
 * afterwards.
 */
package com.brarara.ad.ui;

import android.view.View;
import android.widget.TextView;

import com.brarara.ad.bean.AdConfig;
import com.brarara.splash.bean.VideoTips;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.corrode.inveigh.leading.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.ad.manager.AdManager;
import app.common.ad.manager.VideoResultManager;
import app.common.task.coin.WealthGodManager;
import stream.callback.ResultCallback;
import testsupport.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ADTopOnVideoActivityTest extends AppTestCase {

    /**
     * Holds every value the result subject emits, in order; a failed load shows up here as a null
     * entry.
     */
    private final List<AdConfig> results = new ArrayList<>();
    private boolean completed;

    /** Starts the screen the way startRewardVideoActvity does and collects the result subject. */
    private ADTopOnVideoActivity play(String source, String type, String code, String name, VideoTips tips) {
        // Subscribing before the start means the result emitted on close is caught; completion
        // sets completed, and errors are ignored.
        VideoResultManager.getInstance().getResultSubject().subscribe(results::add, e -> { }, () -> completed = true);
        // The starter goes through the application context, so the intent is read from the
        // application's shadow.
        ADTopOnVideoActivity.startRewardVideoActvity(source, type, code, name, "13", false, tips);
        ActivityController<ADTopOnVideoActivity> controller = Robolectric.buildActivity(ADTopOnVideoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        idle();
        return controller.get();
    }

    @Test
    public void rewardVideoClickedAndClosedGivesItsConfig() {
        ADTopOnVideoActivity activity = play("1", "4", "reward_13", "兼职", new VideoTips("1", "1", "0", "0"));
        assertEquals("看完视频即可领取奖励", ShadowToast.getTextOfLatestToast());
        tapDialog("ad_body");
        tapDialog("ad_close");
        assertEquals(1, results.size());
        AdConfig config = results.get(0);
        assertEquals("1", config.getAd_source());
        assertEquals("reward_13", config.getAd_code());
        // This is true because ad_body was tapped before closing.
        assertTrue(config.isUserClick());
        // The ecpm comes from GMAdEcpmInfo's default of "100".
        assertEquals("100", config.getEcpm());
        assertTrue(completed);
        assertTrue(activity.isFinishing());
        // type "4" preloads the next video for the same code
        assertNotNull(AdManager.getInstance().rewardAd);
    }

    @Test
    public void fullVideoForTypeFiveAndWealthGodNetwork() {
        // Shown ads report gdt and 80 for this test; the finally block puts back the initial
        // pangle and 100, so later tests keep the usual values.
        GMAdEcpmInfo.setShowDefaults("gdt", "80");
        try {
            play("1", "5", "full_16", "财神爷", null);
        } finally {
            GMAdEcpmInfo.setShowDefaults("pangle", "100");
        }
        assertNotNull(AdManager.getInstance().fullVideoAd);
        assertEquals(WealthGodManager.NETWORK_GDT, WealthGodManager.getInstance().getShownNetwork());
        tapDialog("ad_close");
        // The source in the result is "3", not the "1" passed in, so it is not taken from the
        // argument.
        assertEquals("3", results.get(0).getAd_source());
    }

    @Test
    public void videoCompletePostsForLingQian() {
        final List<Object> posted = new ArrayList<>();
        // The subscriber is unregistered in finally, so it never outlives this test.
        EventBus.Subscriber subscriber = posted::add;
        EventBus.getDefault().register("HOME_VIDEO_ON_VERIFY", subscriber);
        try {
            play("1", "4", "reward_13", "领钱", null);
            tapDialog("ad_close");
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        // The event carries the ad code.
        assertEquals("reward_13", posted.get(0));
    }

    @Test
    public void loadErrorShowsTextAndBackFinishesWithNull() {
        // An empty code makes the load fail, and "postid is empty" is shown on screen.
        ADTopOnVideoActivity activity = play("1", "4", "", "兼职", null);
        assertEquals(View.VISIBLE, activity.backText.getVisibility());
        assertEquals("视频加载失败了，", activity.loadingText.getText().toString());
        assertEquals("postid is empty", ((TextView) activity.findViewById(R.id.video_error)).getText().toString());
        activity.onBackPressed();
        // Back is ignored in this state; the back text ends the screen with a null result.
        assertFalse(activity.isFinishing());
        activity.backText.performClick();
        assertEquals(1, results.size());
        assertNull(results.get(0));
        assertTrue(completed);
    }

    @Test
    public void fetchConfigOpensTheVideoAndHandsOnItsResult() throws Exception {
        // fetchConfig opens the video screen itself; the test waits for that start, builds the
        // screen and closes the ad.
        AdManager.getInstance().fetchConfig("兼职", "13", "0", "0", "0", "0").subscribe(new ResultCallback<AdConfig>() {
            @Override
            public void call(AdConfig config) {
                results.add(config);
            }
        });
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Robolectric.buildActivity(ADTopOnVideoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        idle();
        tapDialog("ad_close");
        assertEquals("reward_13", results.get(0).getAd_code());

        // For code "99", fetchConfig answers null and no video screen is started.
        AdManager.getInstance().fetchConfig("兼职", "99", "0", "0", "0", "0").subscribe(results::add);
        waitFor(() -> results.size() == 2);
        assertNull(results.get(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
