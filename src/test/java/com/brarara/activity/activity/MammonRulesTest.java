package com.brarara.activity.activity;

import android.os.Environment;

import com.brarara.activity.bean.NewbiesRedReceiveBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.common.task.coin.WealthGodManager;
import common.core.remote.ApiClient;
import core.app.activity.download.DownloadManager;
import testsupport.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class MammonRulesTest extends AppTestCase {

    private NewbiesRedReceiveBean claim(String type, String code) throws Exception {
        return ApiClient.post("reward/receive", ApiClient.params("type", type, "reward_code", code), NewbiesRedReceiveBean.class);
    }

    private void refused(String type, String code, String msg) {
        try {
            claim(type, code);
            fail("claim accepted");
        } catch (Exception e) {
            assertEquals(msg, e.getMessage());
        }
    }

    @Test
    public void rewardCodePaysItsTypeOnceIntoTheBalance() throws Exception {
        assertEquals("0.50", claim("1", "MAMMON01").getMoney());
        refused("2", "MAMMON01", "奖励已领取");
        refused("1", "NO_SUCH_CODE", "奖励码无效");
        // 类型错误不占用奖励码
        refused("3", "MAMMON02", "奖励类型错误");
        NewbiesRedReceiveBean second = claim("2", "MAMMON02");
        assertEquals("0.10", second.getMoney());
        assertEquals("0.60", second.getBalance());
        assertEquals("0.60", server.state.getAsJsonObject("account").get("balance").getAsString());
    }

    @Test
    public void downloadFileIsNewestApkSinceTheAdInThatNetworksFolder() throws Exception {
        WealthGodManager.getInstance().onKsAdShown();
        long shown = WealthGodManager.getInstance().getShownTime();
        File downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        file(downloads, "ks/old.apk", shown - 60000);
        file(downloads, "ks/later.txt", shown + 3000);
        file(downloads, "gdt/other.apk", shown + 4000);
        assertNull(DownloadManager.getInstance().getDownloadFile("5"));
        file(downloads, "ks/first.apk", shown + 1000);
        File newest = file(downloads, "ks/second.apk", shown + 2000);
        assertEquals(newest, DownloadManager.getInstance().getDownloadFile("5"));
    }

    private static File file(File dir, String name, long modified) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        f.setLastModified(modified);
        return f;
    }
}
