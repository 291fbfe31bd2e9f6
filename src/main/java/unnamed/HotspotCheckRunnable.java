/*
 * Each run checks once whether the hotspot is up, meaning a local IP address exists while the
 * hotspot is enabled, or the address is the usual hotspot one. It reports success through the
 * manager, reports failure once the manager's check limit is reached, or otherwise reschedules
 * itself one second later.
 */
package unnamed;

class HotspotCheckRunnable implements Runnable {
    final HotspotManager hotspot;

    HotspotCheckRunnable(HotspotManager hotspot) {
        this.hotspot = hotspot;
    }

    public void run() {
        this.hotspot.checkCount += 1;

        String hotspotIp = NetworkUtil.getLocalIpAddress();

        CommonUtils.logMessage("ConnectWifi", "mCheckWifiAPRunnable ip=" + hotspotIp);
        if ((hotspotIp != null) && (this.hotspot.isApEnabled())) {
            this.hotspot.notifyResult(true);
        } else if ((hotspotIp != null) && (hotspotIp.equals("192.168.43.1"))) {
            // usual address of the device that runs the hotspot
            this.hotspot.notifyResult(true);
        } else {
            // checkCount was already raised for this run, so with the limit of 16 the sixteenth
            // run that finds no hotspot reports failure.
            if (this.hotspot.checkCount >= HotspotManager.maxCheckCount) {
                this.hotspot.notifyResult(false);
            } else {
                this.hotspot.handler.postDelayed(this.hotspot.checkRunnable, 1000L);
            }
        }
    }
}
