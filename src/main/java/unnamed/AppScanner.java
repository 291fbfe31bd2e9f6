/*
 * Builds an AppInfo for each installed package that lacks FLAG_SYSTEM. It fills in the label,
 * package name, version, APK path and APK file size. The icon stays null and checked stays false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppScanner {

    public static ArrayList<AppInfo> getInstalledApps(Context context) {
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pis = pm.getInstalledPackages(0);
        for (int i = 0; i < pis.size(); i++) {
            PackageInfo pi = pis.get(i);
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }

            AppInfo app = new AppInfo();
            app.label = pi.applicationInfo.loadLabel(context.getPackageManager()).toString();
            app.packageName = pi.packageName;
            app.versionName = pi.versionName;
            app.versionCode = pi.versionCode;
            app.apkPath = pi.applicationInfo.publicSourceDir;
            // publicSourceDir points at the installed APK. File.length returns 0 if that path
            // cannot be read, so size can be 0.
            File apkFile = new File(app.apkPath);
            app.size = apkFile.length();

            apps.add(app);
        }
        return apps;
    }
}
