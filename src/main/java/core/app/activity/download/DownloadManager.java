/*
 * Keeps one process-wide pending package name. Once register has run, PackageReceiver fills it
 * from ACTION_PACKAGE_ADDED broadcasts, and the task screen reads it back or clears it.
 * Separately, getDownloadFile finds an APK written since the ad was shown, and getPackageName
 * reads that archive's package name. Together they let a downloaded but not yet installed app
 * still be identified.
 */
package core.app.activity.download;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.brarara.MyApplication;

import java.io.File;

import app.common.task.coin.WealthGodManager;

// 任务期间的下载与安装：新安装的包名来自安装广播，下载的 APK 从展示广告的广告源的下载目录中找
public class DownloadManager {

    private static DownloadManager instance = new DownloadManager();

    // 等待试玩的包名，任务开始后安装的应用
    private String installAppName;

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * 应用启动时注册安装广播
     */
    public static void register(Application app) {
        // Replaces the instance made at class load, so any earlier pending name is dropped. The
        // receiver always writes through getInstance, so it follows the new instance.
        instance = new DownloadManager();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        app.registerReceiver(new PackageReceiver(), filter);
    }

    public String getInstallAppName() {
        return installAppName;
    }

    public void setPendingInfo(String packageName) {
        installAppName = packageName;
    }

    public void clear() {
        installAppName = null;
    }

    /**
     * 广告展示之后下载到该广告源目录中最新的 APK，没有为 null。
     * 目录按广告源 source：应用外部文件的 Download/gdt（"3"）、Download/ks（"5"）、其余 Download/other
     */
    public File getDownloadFile(String source) {
        // Any source other than "3" or "5", null included, falls into the other folder.
        String network = "3".equals(source) ? WealthGodManager.NETWORK_GDT
                : "5".equals(source) ? WealthGodManager.NETWORK_KS : WealthGodManager.NETWORK_OTHER;
        File dir = new File(MyApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), network);
        File[] files = dir.listFiles();
        // listFiles gives null when the folder does not exist yet, which is treated as no
        // download.
        if (files == null) return null;
        // Files modified before the ad's shown time are ignored; in the rules test an APK stamped
        // 60 s before the ad is skipped although it sits in the right folder.
        long since = WealthGodManager.getInstance().getShownTime();
        File newest = null;
        for (File file : files) {
            // Strict > keeps whichever file is met first when two APKs share a modification time,
            // and that depends on listFiles order.
            if (file.getName().endsWith(".apk") && file.lastModified() >= since
                    && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        return newest;
    }

    /**
     * 读取 APK 的包名，文件为空或无法解析时为 null
     */
    public String getPackageName(File file) {
        if (file == null) return null;
        PackageInfo info = MyApplication.getContext().getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
        return info == null ? null : info.packageName;
    }

    public static class PackageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() != null) {
                // For the URI package:com.demo.game the scheme-specific part is com.demo.game;
                // each new install overwrites the previous pending name.
                getInstance().setPendingInfo(intent.getData().getSchemeSpecificPart());
            }
        }
    }
}
