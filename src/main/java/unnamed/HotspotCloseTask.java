/*
 * Reports hotspot failure to the manager's listener when run on its handler.
 */
package unnamed;

class HotspotCloseTask implements Runnable {
    final HotspotManager hotspot;

    HotspotCloseTask(HotspotManager hotspot) {
        this.hotspot = hotspot;
    }

    public void run() {
        this.hotspot.notifyResult(false);
    }
}
