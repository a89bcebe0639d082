/*
 * Robolectric tests for NewbieHbActivity, which opens with money and txt extras, lists
 * recent-claim rows and shows an HbDialog. Either dialog button leads to ADTopOnVideoActivity.
 * Finishing the reward video claims the packet with that ad's ecpm; the page then shows a progress
 * dialog, finishes, and opens PartJobActivity with source newbie. Without a reward, or when the
 * server refuses, the HbDialog is offered again and the page stays.
 */
package com.brarara.activity.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.ad.ui.ADTopOnVideoActivity;
import com.corrode.inveigh.leading.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import core.app.activity.dialog.HbDialog;

import testsupport.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewbieHbActivityTest extends AppTestCase {

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    private NewbieHbActivity open() {
        idle();
        // 8.00 and 新人专享 are expected back on the page and in the dialog.
        Intent intent = new Intent().putExtra("money", "8.00").putExtra("txt", "新人专享");
        return Robolectric.buildActivity(NewbieHbActivity.class, intent).setup().get();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a dialog button and opens the video screen it asks for. */
    private ADTopOnVideoActivity openVideo(int button) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Polls with peek so the intent is left for getNextStartedActivity to consume.
        waitFor(() -> app.peekNextStartedActivity() != null);
        ADTopOnVideoActivity video = Robolectric.buildActivity(ADTopOnVideoActivity.class, app.getNextStartedActivity()).setup().get();
        idle();
        return video;
    }

    /** Watches the ad to its end, which earns the reward. */
    private void watchVideo(int button) throws Exception {
        openVideo(button);
        // Closing the ad is enough to earn the reward; the ad body is never clicked here.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("ad_close").performClick();
    }

    @Test
    public void rewardedVideoClaimsAmountAndOpensPartJob() throws Exception {
        NewbieHbActivity activity = open();
        assertEquals("8.00", text(activity.getWindow().getDecorView(), R.id.money_tv));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        int count = list.getAdapter().getItemCount();
        // The list holds 5 to 10 rows and the first row shows names[10 - count], so the rows are
        // the last count names; with 7 rows the first is 云朵糖.
        assertTrue(count >= 5 && count <= 10);
        String[] names = {"星河漫步", "青柠汽水", "晚风小筑", "云朵糖", "南山有鹿", "橘子味", "夏日微光", "Momo.", "木木三", "清浅时光"};
        View first = list.getChildAt(0);
        assertEquals(names[names.length - count], text(first, R.id.name_tv));
        assertNotNull(((ImageView) first.findViewById(R.id.avatar_iv)).getDrawable());
        // Each row's date is today in yyyy.MM.dd form.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), text(first, R.id.time_tv));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("8.00", text(dialog.getWindow().getDecorView(), R.id.hb_money_tv));
        assertEquals("新人专享", text(dialog.getWindow().getDecorView(), R.id.hb_txt_tv));
        // Back is swallowed by both the dialog and the page, so neither closes before a button is
        // chosen.
        dialog.onBackPressed();
        activity.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Opening the page sends exactly one report, with event newbies8_B.
        waitFor(() -> server.reports.size() == 1);
        assertEquals("newbies8_B", server.reports.get(0).get("event").getAsString());

        watchVideo(R.id.hb_receive_btn);
        // While the claim is in flight, a ProgressDialog is the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(activity::isFinishing);
        Intent next = app.getNextStartedActivity();
        assertEquals("com.brarara.activity.activity.PartJobActivity", next.getComponent().getClassName());
        assertEquals("newbie", next.getStringExtra("source"));
        assertEquals("8.00", server.state.getAsJsonObject("account").get("balance").getAsString());
        // The claim carried the video's ecpm of 100, and the balance became the 8.00 shown on the
        // page.
        assertEquals("100", server.state.getAsJsonObject("newbie").get("ecpm").getAsString());
    }

    @Test
    public void noRewardOffersThePacketAgain() throws Exception {
        // With position 13's ad_code emptied, leaving the video screen by its back text earns
        // nothing: the HbDialog shows again, no screen is started and claimed stays false.
        server.state.getAsJsonObject("ad_positions").getAsJsonObject("13").addProperty("ad_code", "");
        NewbieHbActivity activity = open();
        openVideo(R.id.hb_close_btn).findViewById(R.id.video_back_text).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HbDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertNull(app.getNextStartedActivity());
        assertFalse(server.state.getAsJsonObject("newbie").get("claimed").getAsBoolean());
    }

    @Test
    public void secondClaimIsRefusedAndToastedUnlessFinishing() throws Exception {
        JsonObject newbie = server.state.getAsJsonObject("newbie");
        // A server already marked claimed refuses the claim; its message is toasted, the balance
        // stays 0.00 and the HbDialog is offered again.
        newbie.addProperty("claimed", true);
        NewbieHbActivity activity = open();
        watchVideo(R.id.hb_receive_btn);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("新手红包已领取", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof HbDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0.00", server.state.getAsJsonObject("account").get("balance").getAsString());

        NewbieHbActivity leaving = open();
        watchVideo(R.id.hb_receive_btn);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Finishing the page while the claim is in flight must suppress the refusal toast, so the
        // count stays at the one toast from the first half.
        leaving.finish();
        waitFor(() -> !progress.isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
