package unnamed;

import android.os.Environment;

class UpgradePaths
{
    /**
     * Read once when the class loads and never refreshed afterwards. The trailing slash lets file
     * names be appended directly.
     */
    static final String UPGRADE_DIR;
    
    static {
        UPGRADE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/360launcher/upgrade/";
    }
}
