/*
 * Builds paths under the app's files directory on external storage and can create a new, uniquely
 * named subdirectory there using a random UUID.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.UUID;

public class StorageUtils
{
    public static File createRandomDir()
    {
        File dir = new File(getAppDataDir(), UUID.randomUUID().toString());
        // The return value of mkdirs is not checked, so the File is returned whether or not the
        // directory now exists.
        dir.mkdirs();
        return dir;
    }

    public static File getAppDataDir()
    {
        // <external storage>/Android/data/<package>/files
        return new File(new File(new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data"),
                "com.qihoo360.launcher"), "files");
    }
}
