package unnamed;

import com.qihoo360.launcher.share.ShareActivityBase;

public class ShareActivityPoller implements Runnable {
    final ShareActivityBase activity;

    public ShareActivityPoller(ShareActivityBase activityBase) {
        activity = activityBase;
    }

    @Override
    public void run() {
        // While any activity is started, this cancels the pending poll task; otherwise it reposts
        // the task to run after 600000 ms, which is ten minutes. removeCallbacks matches by
        // instance, so getCloseTask must return the posted object.
        if (ShareActivityBase.getStartedCount() > 0)
            activity.handler.removeCallbacks(ShareActivityBase.getCloseTask(activity));
        else
            activity.handler.postDelayed(ShareActivityBase.getCloseTask(activity), 600000L);
    }
}
