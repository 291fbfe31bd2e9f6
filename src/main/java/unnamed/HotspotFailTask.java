package unnamed;

class HotspotFailTask implements Runnable {
    final HotspotManager hotspot;

    HotspotFailTask(HotspotManager hotspot) {
        this.hotspot = hotspot;
    }

    public void run() {
        // The failure is told once: the scheduled check would tell it again.
        this.hotspot.handler.removeCallbacks(this.hotspot.checkRunnable);
        this.hotspot.notifyResult(false);
    }
}
