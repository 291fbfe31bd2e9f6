/*
 * Runs when the close-hotspot timer fires: it stops the server, clears the device list and closes
 * the hotspot, then tells the listener, if one is set, to close its activity.
 */
package unnamed;

class CloseApRunnable implements Runnable {
    final ShareManager manager;

    CloseApRunnable(ShareManager shareManager) {
        manager = shareManager;
    }

    @Override
    public void run() {
        CommonUtils.logDebug("mCloseAPRunnable...");
        manager.stopServer();
        manager.clearDevices();
        manager.closeAp();
        if (manager.closeApListener != null) {
            manager.closeApListener.closeActivity();
        }
    }
}
