/*
 * Repeats a Wi-Fi enable-and-scan every 4 seconds by reposting ShareManager's scanRunnable until
 * cancelScan removes it.
 */
package unnamed;

class ScanRunnable implements Runnable {
    final ShareManager manager;

    ScanRunnable(ShareManager shareManager) {
        manager = shareManager;
    }

    @Override
    public void run() {
        manager.enableWifiAndScan();
        manager.scanHandler.postDelayed(manager.scanRunnable, 4000);
    }
}
