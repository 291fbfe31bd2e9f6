/*
 * Runnable that, when run, calls closeActivity on the ShareActivityBase it was built with.
 */
package unnamed;

import com.qihoo360.launcher.share.ShareActivityBase;

public class ShareActivityUpdater implements Runnable {
    final ShareActivityBase activity;

    public ShareActivityUpdater(ShareActivityBase activityBase) {
        activity = activityBase;
    }

    @Override
    public void run() {
        activity.closeActivity();
    }
}
