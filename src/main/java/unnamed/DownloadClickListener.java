/*
 * Dialog button listener that starts the upgrade check on a new background thread. It keeps the
 * activity for that thread to use.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.support.download.preview.PreviewActivity;

public class DownloadClickListener implements android.content.DialogInterface.OnClickListener {

    final PreviewActivity activity;

    public DownloadClickListener(final PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The check does network I/O, so it runs off the calling thread; UpgradeThread reaches the
        // activity through this listener.
        final Thread upgradeThread = new UpgradeThread(this);
        upgradeThread.start();
    }

}
