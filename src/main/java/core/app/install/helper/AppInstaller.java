/*
 * Starts other apps from any Context. openApp launches an installed package's launcher activity,
 * and installApk hands a local APK file to the system package installer. Both add
 * FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can start them.
 */
package core.app.install.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class AppInstaller {

    private static final AppInstaller instance = new AppInstaller();

    public static AppInstaller getInstance() {
        return instance;
    }

    /**
     * 打开应用的启动页，未安装时不处理
     */
    public void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage gives null when the package is not installed or has no
        // launcher activity.
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 调起系统安装器安装 APK
     */
    public void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
