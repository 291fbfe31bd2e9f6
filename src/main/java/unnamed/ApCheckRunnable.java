/*
 * Polls once per run whether the hotspot came up: it succeeds when a local IPv4 address exists and
 * the hotspot reports on, or when the address equals the fixed fallback address. Otherwise it
 * reposts itself after one second until WifiHotspot.maxChecks runs (16) have failed.
 */
package unnamed;

class ApCheckRunnable implements Runnable {
    final WifiHotspot owner;

    ApCheckRunnable(WifiHotspot owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.checkCount++;
        String ipAddress = NetworkUtil.getLocalIpAddress();
        Logger.infoTagged("ConnectWifi", "mCheckWifiAPRunnable ip=" + ipAddress);
        if (ipAddress != null && owner.isHotspotOn()) {
            owner.notifyResult(true);
        } else if (ipAddress != null && ipAddress.equals("192.168.43.1")) {
            owner.notifyResult(true);
        } else {
            if (owner.checkCount >= WifiHotspot.maxChecks) {
                owner.notifyResult(false);
            } else {
                owner.handler.postDelayed(owner.checkRunnable, 1000);
            }
        }
    }
}
