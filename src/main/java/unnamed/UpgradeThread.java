/*
 * Background thread that runs the upgrade check for a fixed package name and stores the result on
 * the activity. It then signals the activity's handler: 1 when an update was found, 2 when none
 * was returned or the check threw.
 */
package unnamed;

import net.renrira.support.download.preview.PreviewActivity;

class UpgradeThread extends Thread {

    final DownloadClickListener owner;

    UpgradeThread(DownloadClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            final UpdateInfo info = UpdateManager.checkUpgrade(
                    owner.activity,
                    "com.qihoo360.launcher",
                    owner.activity.getChannel()
            );
            PreviewActivity.setUpdateInfo(owner.activity, info);
            // Reads the stored value back from the activity rather than using the local variable.
            if (PreviewActivity.getUpdateInfo(owner.activity) != null) {
                PreviewActivity.getHandler(owner.activity).sendEmptyMessage(1);
            } else {
                PreviewActivity.getHandler(owner.activity).sendEmptyMessage(2);
            }
        } catch (final Exception e) {
            // Any failure, whether network or parsing, ends as message 2, so the UI shows the
            // checking error.
            PreviewActivity.getHandler(owner.activity).sendEmptyMessage(2);
        }
    }
}
