package unnamed;

import android.os.Environment;

import java.io.File;

class UpgradePaths
{
    /**
     * Read once when the class loads and never refreshed afterwards. The trailing slash lets file
     * names be appended directly.
     */
    static final String UPGRADE_DIR;
    /** The folder at UPGRADE_DIR, where downloaded upgrades are stored. */
    static final File baseDir;
    
    static {
        UPGRADE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/360launcher/upgrade/";
        baseDir = new File(UPGRADE_DIR);
    }
}
