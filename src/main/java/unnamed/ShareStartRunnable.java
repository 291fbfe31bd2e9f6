/*
 * Keeps the hotspot close timer in step with the share screens: while any ShareActivityBase is
 * started the timer is cancelled, otherwise it is started with 10 and the given activity.
 */
package unnamed;

import com.qihoo360.share.ShareActivityBase;

public class ShareStartRunnable implements Runnable {
    final ShareActivityBase activity;
    
    public ShareStartRunnable(ShareActivityBase activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (ShareActivityBase.getStartedCount() > 0) {
            ShareActivityBase.hotspotManager.cancelCloseApTimer();
        } else {
            ShareActivityBase.hotspotManager.startCloseApTimer(10, activity);
        }
    }
}
