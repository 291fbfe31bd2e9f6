/*
 * Reports an error result to the owner's listener when posted after a failed hotspot switch-on.
 */
package unnamed;

class ApRestoreFailRunnable implements Runnable {
    final WifiHotspot owner;

    ApRestoreFailRunnable(WifiHotspot owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notifyResult(false);
    }
}
