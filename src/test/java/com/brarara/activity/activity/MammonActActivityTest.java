/*
 * Robolectric tests that walk MammonActActivity through its claim flow. Each test taps receive and
 * watches an ADTopOnVideoActivity ad. Depending on whether the ad was clicked, an app was
 * installed, an APK was downloaded and how long the app stayed in the background, the test then
 * expects a toast, a step label such as （1/4）, a follow-up dialog or a reward dialog. The helpers
 * stage each condition: away moves the clock while every activity is stopped, install sends the
 * package-added broadcast and registers a launcher activity, and download writes an APK into the
 * other folder.
 */
package com.brarara.activity.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.brarara.ad.ui.ADTopOnVideoActivity;
import com.corrode.inveigh.leading.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import core.app.activity.dialog.ConfirmDialog;
import core.app.activity.dialog.RedPacketDialog;
import testsupport.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MammonActActivityTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MammonActActivity> page;
    private ActivityController<ADTopOnVideoActivity> ad;

    /**
     * The code travels as the reward_code extra; NO_SUCH_CODE is used further down to get a server
     * refusal.
     */
    private MammonActActivity open(String code) {
        page = Robolectric.buildActivity(MammonActActivity.class,
                new Intent(app, MammonActActivity.class).putExtra("reward_code", code)).setup();
        return page.get();
    }

    private void clickReceive() {
        page.get().findViewById(R.id.btn_receive).performClick();
    }

    /** 看完广告：可选点击，关闭前执行 during（下载、安装、离开） */
    private void watchAd(boolean click, Runnable during) throws Exception {
        // The one-slot array lets the polling lambda keep the intent it found, since a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        ad = Robolectric.buildActivity(ADTopOnVideoActivity.class, next[0]).setup();
        idle();
        // The ad's clickable body and its close button are found by tag in the latest dialog's
        // window.
        View adView = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (click) adView.findViewWithTag("ad_body").performClick();
        // during runs between the click and the close, so installs, downloads or trips away happen
        // while the ad is still open.
        if (during != null) during.run();
        adView.findViewWithTag("ad_close").performClick();
        // Tearing the ad activity down and clearing ad stops a later away() from driving a
        // destroyed controller.
        ad.pause().stop().destroy();
        ad = null;
        idle();
    }

    /** 应用整个退到后台 millis 毫秒后回来 */
    private void away(long millis) {
        // Stopping every started activity brings the tracker's count to zero, so the clock jump
        // counts as time in the background; restarting the page ends the absence and measures it.
        if (ad != null) ad.pause().stop();
        page.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        page.restart().resume();
        if (ad != null) ad.restart().resume();
        idle();
    }

    private void install(String pkg) {
        // The package:com.demo.game data is what DownloadManager's receiver stores as the pending
        // name.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        idle();
        // Registering a launcher entry lets getLaunchIntentForPackage find the app, so openApp can
        // start it.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private File download(String pkg) {
        // The other folder is where getDownloadFile looks for any source besides "3" and "5".
        File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "other");
        dir.mkdirs();
        File apk = new File(dir, "game.apk");
        try {
            apk.createNewFile();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // A null pkg registers no archive info, so getPackageName returns null for this file.
        if (pkg != null) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
        }
        return apk;
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private String step() {
        return ((TextView) page.get().findViewById(R.id.step_tv)).getText().toString();
    }

    @Test
    public void noClickOnTheAdOnlyToasts() throws Exception {
        open("MAMMON01");
        clickReceive();
        watchAd(false, null);
        assertEquals("检测您未有任何点击行为", ShadowToast.getTextOfLatestToast());
        // The same tag check ends the refusal and already-installed tests, so all three leave the
        // button in one state.
        assertEquals(1, page.get().receiveButton.getTag());
    }

    @Test
    public void clickWithoutAppClaimsNoAppRewardThenSuccessClosesPage() throws Exception {
        open("MAMMON01");
        clickReceive();
        watchAd(true, null);
        // A click with nothing installed, downloaded or left behind claims the no-app reward of
        // 0.10; the server adds it to the balance and the step label reads 4/4.
        waitFor(() -> dialog() instanceof RedPacketDialog);
        assertEquals("0.10元", text(dialog(), R.id.dialog_money));
        assertEquals("0.10", server.state.getAsJsonObject("account").get("balance").getAsString());
        assertEquals("（4/4）", step());
        dialog().findViewById(R.id.dialog_btn).performClick();
        dialog().findViewById(R.id.dialog_btn).performClick();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void tripOutBeforeTheAdDoesNotBlockTheNoAppReward() throws Exception {
        open("MAMMON01");
        // A 3 s absence before receive is tapped must not count as leaving during the ad.
        away(3000);
        clickReceive();
        watchAd(true, null);
        waitFor(() -> dialog() instanceof RedPacketDialog);
        assertEquals("（4/4）", step());
    }

    @Test
    public void installedAppNeedsFifteenSecondsAwayThenClaimsAppReward() throws Exception {
        open("MAMMON01");
        clickReceive();
        // Installing during the ad without then leaving gives the 15-second reminder and step 1/4.
        watchAd(true, () -> install("com.demo.game"));
        Dialog failed = dialog();
        assertEquals("您未在视频中安装产品体验15秒，继续体验15秒完成任务吧～", text(failed, R.id.dialog_content));
        assertEquals("（1/4）", step());
        // 未被送出页面时回到前台不重新判断
        page.pause().resume();
        assertTrue(dialog() == failed);

        failed.findViewById(R.id.dialog_btn).performClick();
        // The dialog button launches the installed app through its launcher intent.
        assertEquals("com.demo.game", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // 14 999 ms is one short of the 15 000 ms needed, so the same message comes back in a new
        // dialog; 15 000 exactly is enough.
        away(14999);
        assertEquals("（1/4）", step());
        assertTrue(dialog() != failed && dialog().isShowing());
        assertEquals(text(failed, R.id.dialog_content), text(dialog(), R.id.dialog_content));
        dialog().findViewById(R.id.dialog_close).performClick();
        // After the dialog is closed, receive relaunches the pending app instead of replaying the
        // ad.
        clickReceive();
        assertEquals("com.demo.game", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        away(15000);
        assertEquals("（3/4）", step());
        // Fifteen seconds away reaches step 3/4 and a ConfirmDialog, whose button makes the
        // app-reward claim of 0.50.
        assertTrue(dialog() instanceof ConfirmDialog);
        dialog().findViewById(R.id.dialog_btn).performClick();
        waitFor(() -> dialog() instanceof RedPacketDialog);
        assertEquals("0.50元", text(dialog(), R.id.dialog_money));

        // Tapping receive again toasts 奖励已领取 and closes the page.
        clickReceive();
        assertEquals("奖励已领取", ShadowToast.getTextOfLatestToast());
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void downloadedApkNotInstalledOffersTheInstaller() throws Exception {
        open("MAMMON01");
        clickReceive();
        File[] apk = new File[1];
        watchAd(true, () -> apk[0] = download("com.demo.game"));
        assertEquals("（1/4）", step());
        // With a readable APK that was not installed, the dialog button opens the system installer
        // for that exact file.
        dialog().findViewById(R.id.dialog_btn).performClick();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(apk[0]), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void leftWithoutReadablePackageCountsAsAlreadyInstalled() throws Exception {
        open("MAMMON01");
        clickReceive();
        // Leaving during the ad with no install broadcast and no readable APK is judged as the app
        // already being installed, and the step drops to 0/4.
        watchAd(true, () -> away(3000));
        assertEquals("此App您已经安装过，无法再提现", text(dialog(), R.id.dialog_content));
        dialog().findViewById(R.id.dialog_btn).performClick();
        assertEquals("（0/4）", step());
        assertEquals(1, page.get().receiveButton.getTag());
    }

    @Test
    public void unreadableDownloadWithoutLeavingMeansNotDownloaded() throws Exception {
        open("MAMMON01");
        clickReceive();
        // An APK with no readable package info and no trip away counts as not downloaded.
        watchAd(true, () -> download(null));
        assertEquals("您未下载安装视频中产品，下次视频记得点击下载安装产品并体验15s噢～", text(dialog(), R.id.dialog_content));
        assertEquals("（0/4）", step());
        // 继续完成 = 重新看视频
        dialog().findViewById(R.id.dialog_btn).performClick();
        watchAd(false, null);
        assertEquals("检测您未有任何点击行为", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedClaimToastsServerMessage() throws Exception {
        // An unknown reward code makes the server refuse, and its message is toasted after the
        // prefix 奖励领取失败：.
        open("NO_SUCH_CODE");
        clickReceive();
        watchAd(true, null);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("奖励领取失败：奖励码无效", ShadowToast.getTextOfLatestToast());
        assertEquals(1, page.get().receiveButton.getTag());
    }
}
