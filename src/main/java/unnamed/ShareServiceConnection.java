/*
 * Fills in ShareManager's binder and channel when CHService connects, and replaces the shared key
 * with the channel's getparm value; a disconnect changes nothing.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ShareServiceConnection implements ServiceConnection {
    final ShareManager manager;

    ShareServiceConnection(ShareManager shareManager) {
        manager = shareManager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        manager.binder = (ShareBinder) service;
        manager.channel = manager.binder.getChannel();
        ShareManager.sharedKey = manager.channel.getparm();
        CommonUtils.logDebug("mCHServiceConnection is ok.");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
