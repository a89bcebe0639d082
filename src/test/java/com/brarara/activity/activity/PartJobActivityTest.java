/*
 * Drives a screen that shows a cash balance, claimable cards, a countdown and unlock tasks,
 * running under Robolectric against the local AppServer, whose "part_job" JSON each test edits
 * before or after opening the screen. Tests click cards, dialogs and the video screen that a claim
 * starts, then check texts, visibilities, toasts and what the server now holds. Answers arrive on
 * other threads, so every check that needs one goes through waitFor, which keeps running the main
 * looper. The view helpers read the activity field that open sets, so they work only once a screen
 * has been built.
 */
package com.brarara.activity.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarara.MyApplication;
import com.brarara.ad.ui.ADTopOnVideoActivity;
import com.brarara.withdrawal.ui.PartExchangeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import common.core.util.DisplayUtils;

import testsupport.AppTestCase;

import static com.corrode.inveigh.leading.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PartJobActivityTest extends AppTestCase {

    private PartJobActivity activity;

    /**
     * This is the server's own JSON for the screen, so edits here change its next answers, not
     * views already drawn.
     */
    private JsonObject job() {
        return server.state.getAsJsonObject("part_job");
    }

    @Before
    public void noFirstVisitGuides() {
        // A claim count of 5 keeps the first-visit guides off; handGuideOnOneClaimMoneyGuideOnNone
        // uses 1 and 0 to bring them up.
        job().addProperty("claims", 5);
    }

    private PartJobActivity open(String source) throws Exception {
        Intent intent = new Intent(MyApplication.getContext(), PartJobActivity.class).putExtra("source", source);
        activity = Robolectric.buildActivity(PartJobActivity.class, intent).setup().get();
        // Text in money_desc means the first answer has been bound; the frames then let layout and
        // timers settle before any check.
        waitFor(() -> text(money_desc).length() > 0);
        frames();
        return activity;
    }

    /** Lets layout and timers run. */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int cards() {
        // The adapter holds one item more than there are cards: the server's two cards give a
        // count of 3, so this returns 2.
        return ((RecyclerView) activity.findViewById(task_recyclerview)).getAdapter().getItemCount() - 1;
    }

    private void tapCard() {
        RecyclerView list = activity.findViewById(task_recyclerview);
        // The second child is the first one counted as a card.
        list.getChildAt(1).findViewById(job_btn).performClick();
    }

    /** The view of that id in the newest showing dialog that has one. */
    private static View inDialog(int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first and skips dismissed dialogs, so an old tips dialog never shadows
        // the settlement one; returns null when no showing dialog has the id.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).findViewById(id);
            if (view != null && shown.get(i).isShowing()) return view;
        }
        return null;
    }

    /** Takes the video the claim started and ends it with the placeholder's control of that tag. */
    private void endVideo(String tag) throws Exception {
        // Robolectric only records startActivity, so the test takes the intent the claim sent and
        // builds the video screen itself.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(ADTopOnVideoActivity.class.getName(), ad.getComponent().getClassName());
        Robolectric.buildActivity(ADTopOnVideoActivity.class, ad).setup();
        waitFor(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(tag) != null);
        tapDialog(tag);
    }

    private static boolean progressShowing() {
        // Scans every shown dialog, because a progress dialog may sit under a newer one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    private boolean reported(String event) {
        // Reports arrive on the server's thread, so the list is read under its lock; the check is
        // a substring match on the list's text.
        synchronized (server.reports) {
            return server.reports.toString().contains(event);
        }
    }

    @Test
    public void opensWithBalanceCardsTimerAndRecommendList() throws Exception {
        open(null);
        assertEquals("离提现100元仅差", text(money_desc));
        assertEquals("6.50", text(part_money));
        assertEquals(2, cards());
        assertEquals(View.VISIBLE, activity.findViewById(part_task_timer).getVisibility());
        assertTrue(text(part_task_timer).startsWith("奖励剩余时间 00:29:"));
        assertEquals(View.GONE, activity.findViewById(unlock_task_layout).getVisibility());

        job().addProperty("balance", 100);
        // Fires the swipe layout's private refresh listener by reflection, as a pull-down would,
        // so the screen reloads and sees a balance of 100.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(activity.findViewById(swiper_layout))).onRefresh();
        waitFor(() -> "恭喜您已赚到现金".equals(text(money_desc)));

        ((RecyclerView) activity.findViewById(recommend_recyclerview)).getChildAt(0).performClick();
        assertEquals("http://127.0.0.1:8765/api/recommend?id=1",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void claimThroughTipsAndVideoThenSettlementAndRewardDialog() throws Exception {
        open(null);
        tapCard();
        assertEquals("领取说明", ((TextView) inDialog(dialog_title)).getText().toString());
        inDialog(btn_submit).performClick();
        endVideo("ad_close");

        waitFor(() -> inDialog(settlement_money) != null);
        assertEquals("+3.50元", ((TextView) inDialog(settlement_money)).getText().toString());
        // The server removed the claimed card, going from two cards to one.
        assertEquals(1, job().getAsJsonArray("cards").size());
        // This confirm swaps the settlement dialog for the reward dialog; the next one closes it
        // and the list reloads.
        inDialog(btn_confirm).performClick();
        assertEquals("继续领取，离提现更近一步", ((TextView) inDialog(reward_desc)).getText().toString());
        inDialog(btn_confirm).performClick();
        waitFor(() -> cards() == 1);
        assertEquals("离提现100元仅差", text(money_desc));
    }

    @Test
    public void skippedVideoClaimsNothing() throws Exception {
        open(null);
        tapCard();
        inDialog(btn_submit).performClick();
        endVideo("ad_skip");
        assertFalse(progressShowing());
        // A skipped video must not cost the server a card.
        assertEquals(2, job().getAsJsonArray("cards").size());
    }

    @Test
    public void claimClosesItsProgressDialog() throws Exception {
        // With look_video_ad and popup_show at "0", a card is claimed at once, with no tips dialog
        // and no video.
        job().addProperty("look_video_ad", "0");
        job().addProperty("popup_show", "0");
        open(null);
        tapCard();
        waitFor(() -> inDialog(settlement_money) != null);
        assertFalse(progressShowing());
    }

    @Test
    public void lastClaimOpensCashOutThenExchangeScreenWorks() throws Exception {
        job().addProperty("look_video_ad", "0");
        job().addProperty("popup_show", "0");
        // 97 plus the claim's 3.50 is 100.50, which is past the 100 needed to cash out.
        job().addProperty("balance", 97);
        open(null);
        tapCard();
        waitFor(() -> inDialog(settlement_money) != null);
        inDialog(btn_confirm).performClick();
        inDialog(btn_confirm).performClick(); // 去提现
        waitFor(() -> "恭喜您已赚到现金".equals(text(money_desc)));
        assertEquals(View.VISIBLE, activity.findViewById(btn_withdrawal).getVisibility());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("part_job", intent.getStringExtra("data_type"));
        PartExchangeActivity exchange = Robolectric.buildActivity(PartExchangeActivity.class, intent).setup().get();
        TextView balance = exchange.findViewById(exchange_balance);
        waitFor(() -> "可兑换余额 100.50元".equals(balance.getText().toString()));
        // Exchanging 100 leaves 0.50; the next try is under 100 and is refused with a toast.
        exchange.findViewById(btn_exchange).performClick();
        waitFor(() -> "可兑换余额 0.50元".equals(balance.getText().toString()));
        exchange.findViewById(btn_exchange).performClick();
        waitFor(() -> "满100元才能兑换".equals(ShadowToast.getTextOfLatestToast()));

        // status "4" dropped the back intercept
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedClaimToastsAndReloads() throws Exception {
        job().addProperty("look_video_ad", "0");
        job().addProperty("popup_show", "0");
        open(null);
        // Removing the card on the server after it was shown makes the claim of that card fail.
        job().getAsJsonArray("cards").remove(0);
        tapCard();
        waitFor(() -> "任务不存在或已领取".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> cards() == 1);
    }

    @Test
    public void unlockTasksRefreshTipsAndLockedButtons() throws Exception {
        job().add("cards", new JsonArray());
        open(null);
        assertEquals(View.VISIBLE, activity.findViewById(unlock_task_flow).getVisibility());
        assertEquals("完成以下任务解锁视频任务", text(unlock_title));
        activity.findViewById(unlock_refresh).performClick();
        // The refresh click reaches the server, which moves task_page to 1 before the list is
        // rebuilt.
        waitFor(() -> job().get("task_page").getAsInt() == 1);
        waitFor(() -> ((TextView) ((android.view.ViewGroup) activity.findViewById(unlock_list)).getChildAt(0))
                .getText().toString().startsWith("阅读文章"));

        activity.findViewById(part_new_lock_btn).performClick();
        assertEquals("完成上方任务即可解锁视频任务哦~", ShadowToast.getTextOfLatestToast());
        activity.findViewById(btn_unlock_tips).performClick();
        assertNotNull(inDialog(grade_web));
        activity.findViewById(lock_service).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("service?from=10"));
    }

    @Test
    public void handGuideOnOneClaimMoneyGuideOnNone() throws Exception {
        job().addProperty("claims", 1);
        open(null);
        activity.findViewById(small_hand).performClick();
        assertEquals("领取说明", ((TextView) inDialog(dialog_title)).getText().toString());
        inDialog(icon_close).performClick();

        job().addProperty("claims", 0);
        // The money guide only appears after layout and timers, so frames runs inside the wait;
        // exactly one match shows that it was added only once.
        activity.refreshData();
        waitFor(() -> {
            frames();
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            activity.findViewById(rootview).findViewsWithText(found, "30s完成试试吧", View.FIND_VIEWS_WITH_TEXT);
            return found.size() == 1;
        });
    }

    @Test
    public void exchangeRefusesUnknownType() throws Exception {
        Intent intent = new Intent(MyApplication.getContext(), PartExchangeActivity.class).putExtra("data_type", "coin");
        Robolectric.buildActivity(PartExchangeActivity.class, intent).setup();
        waitFor(() -> "未知的兑换类型".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void taskGuideThenContentGuideOnStatus2Once() throws Exception {
        job().add("cards", new JsonArray());
        open(null);
        View taskGuide = activity.findViewById(hole_guide);
        // The expected guide offset is the top layout plus 10dp, minus the scroll, plus the unlock
        // view's height less 44dp, minus 48dp. Taking 1dp as 1px, a top layout of 100, no scroll
        // and a 200-high view give 110 + 156 − 48 = 218.
        int top = activity.findViewById(part_top_layout).getHeight() + DisplayUtils.dpToPx(10);
        int hole = activity.findViewById(unlock_task_view).getMeasuredHeight() - DisplayUtils.dpToPx(44);
        int scrollY = activity.findViewById(scroll_view).getScrollY();
        int margin = ((FrameLayout.LayoutParams) activity.findViewById(guide_content).getLayoutParams()).topMargin;
        assertEquals(top - scrollY + hole - DisplayUtils.dpToPx(48), margin);
        // The task guide is replaced by a content guide under the same id, and tapping that one
        // removes it.
        taskGuide.performClick();
        View contentGuide = activity.findViewById(hole_guide);
        assertNotSame(taskGuide, contentGuide);
        contentGuide.performClick();
        assertNull(activity.findViewById(hole_guide));

        job().addProperty("count_down_txt", "again");
        // A reload with new countdown text must not bring either guide back.
        activity.refreshData();
        waitFor(() -> text(part_task_timer).startsWith("again"));
        frames();
        assertNull(activity.findViewById(hole_guide));
    }

    @Test
    public void backAsksWhenInterceptedAndRecordsLeaving() throws Exception {
        open(null);
        // The prompt's 93.50 equals 100 less the 6.50 balance shown on opening.
        activity.onBackPressed();
        assertEquals("确认要放弃93.50元奖励吗？", ((TextView) inDialog(back_title)).getText().toString());
        inDialog(back_leave).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(MyApplication.getUserState().isBackLeft());
        assertTrue(MyApplication.getUserState().isPartJobFinished());
    }

    @Test
    public void newbieSourceReportsItsEvents() throws Exception {
        job().add("cards", new JsonArray());
        // The id is cleared first and checked again at the end, so reporting on the newbie path
        // must not store an id.
        app.core.data.user.UserStore.getInstance().setUserId("");
        open("newbie");
        activity.onBackPressed();
        waitFor(() -> reported("newbies8_D") && reported("newbies8_F"));
        assertEquals("", app.core.data.user.UserStore.getInstance().getUserId());
    }

    @Test
    public void countdownEndReloads() throws Exception {
        job().addProperty("count_down_second", 60);
        open(null);
        // The balance is raised after opening, so only the reload when the 60-second countdown
        // ends can show the cashed-out text.
        job().addProperty("balance", 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> "恭喜您已赚到现金".equals(text(money_desc)));
    }

    @Test
    public void failedIndexToastsAndStopsRefreshing() throws Exception {
        // Without part_job the index request fails; the screen is built with no intent at all.
        server.state.remove("part_job");
        activity = Robolectric.buildActivity(PartJobActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(((SwipeRefreshLayout) activity.findViewById(swiper_layout)).isRefreshing());
    }
}
