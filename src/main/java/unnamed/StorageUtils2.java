/*
 * Storage helpers that resolve files under UpgradePaths.baseDir, store long values in the app's
 * private preferences, and test whether external storage is writable.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class StorageUtils2 {

    private static Set<String> mountedStates = new HashSet<>();
    private static Set<String> writableStates = new HashSet<>();

    static {
        mountedStates.add(Environment.MEDIA_MOUNTED);
        mountedStates.add(Environment.MEDIA_MOUNTED_READ_ONLY);

        // Only MEDIA_MOUNTED counts as writable; a read-only mount does not.
        writableStates.add(Environment.MEDIA_MOUNTED);
    }

    public static File getStorageFile(String name) {
        File dir = UpgradePaths.baseDir;
        return new File(dir, name);
    }

    public static void saveLongPref(Context context, String key, long value) {
        SharedPreferences preferences = getPrefs(context);
        // commit writes synchronously, and its success result is ignored.
        preferences
                .edit()
                .putLong(key, value)
                .commit();
    }

    private static SharedPreferences getPrefs(Context context) {
        // The preferences file name comes from PackageHasher.prefsNameFor applied to the package
        // name.
        return context.getSharedPreferences(PackageHasher.prefsNameFor(context.getPackageName()),
                Context.MODE_PRIVATE);
    }

    public static boolean isExternalWritable() {
        String state = Environment.getExternalStorageState();
        return writableStates.contains(state);
    }

}
