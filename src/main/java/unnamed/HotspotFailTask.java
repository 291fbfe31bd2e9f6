package unnamed;

class HotspotFailTask implements Runnable {
    final HotspotManager hotspot;

    HotspotFailTask(HotspotManager paramHotspotManager) {
        this.hotspot = paramHotspotManager;
    }

    public void run() {
        this.hotspot.notifyResult(false);
    }
}
