package unnamed;

class HotspotCloseTask implements Runnable {
    final HotspotManager hotspot;

    HotspotCloseTask(HotspotManager paramHotspotManager) {
        this.hotspot = paramHotspotManager;
    }

    public void run() {
        this.hotspot.notifyResult(false);
    }
}
