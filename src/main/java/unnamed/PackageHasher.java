package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Package helpers for the upgrade: hands a downloaded APK to the system installer, and names the
 * preferences file of a package by the short MD5 of its name.
 */
public class PackageHasher {

    /** Starts the installer for apk; the result comes back to activity under requestCode. */
    public static void installPackage(Activity activity, File apk, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        activity.startActivityForResult(intent, requestCode);
    }

    public static String prefsNameFor(String packageName) {
        return "upgrade_" + Md5Util.md5Short(packageName);
    }
}
