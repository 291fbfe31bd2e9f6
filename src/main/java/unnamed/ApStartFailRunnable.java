/*
 * Reports an error result to the owner's listener when posted after enableHotspot throws.
 */
package unnamed;

class ApStartFailRunnable implements Runnable {
    final WifiHotspot owner;

    ApStartFailRunnable(WifiHotspot owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notifyResult(false);
    }
}
