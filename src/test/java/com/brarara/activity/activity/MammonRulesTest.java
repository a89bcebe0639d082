/*
 * Checks DownloadManager.getDownloadFile against files placed with chosen modification times
 * relative to the shown time that WealthGodManager records for a ks ad.
 */
package com.brarara.activity.activity;

import android.os.Environment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.common.task.coin.WealthGodManager;
import core.app.activity.download.DownloadManager;
import testsupport.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MammonRulesTest extends AppTestCase {

    @Test
    public void downloadFileIsNewestApkSinceTheAdInThatNetworksFolder() throws Exception {
        // onKsAdShown sets the shown time that every file time below is measured from.
        WealthGodManager.getInstance().onKsAdShown();
        long shown = WealthGodManager.getInstance().getShownTime();
        File downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        file(downloads, "ks/old.apk", shown - 60000);
        file(downloads, "ks/later.txt", shown + 3000);
        File gdt = file(downloads, "gdt/other.apk", shown + 4000);
        // The ks folder holds only an APK from 60 s before the ad and a .txt file, so source "5"
        // finds nothing, while "3" looks in gdt and finds other.apk.
        assertNull(DownloadManager.getInstance().getDownloadFile("5"));
        assertEquals(gdt, DownloadManager.getInstance().getDownloadFile("3"));
        file(downloads, "ks/first.apk", shown + 1000);
        File newest = file(downloads, "ks/second.apk", shown + 2000);
        // Both new ks APKs come after the shown time; second.apk, at 2 s after, beats first.apk at
        // 1 s after.
        assertEquals(newest, DownloadManager.getInstance().getDownloadFile("5"));
    }

    /**
     * Creates any missing parent folders, then sets the modification time after createNewFile so
     * the chosen stamp is the one kept.
     */
    private static File file(File dir, String name, long modified) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        f.setLastModified(modified);
        return f;
    }
}
