/*
 * Each run checks one step of a connection started by WifiConnector and either reports, retries or
 * reschedules itself a second later. The two static counters are shared with WifiConnector, which
 * resets them in connectToSsid.
 */
package unnamed;

class WifiConnectCheckRunnable implements Runnable {
    final WifiConnector connector;

    WifiConnectCheckRunnable(WifiConnector connector) {
        this.connector = connector;
    }

    public void run() {
        // connectRetryCount is raised once per run, so thirteen checks happen before the
        // fourteenth run reports a timeout.
        if (WifiConnector.connectRetryCount > 12) {
            this.connector.notifyResult(false);
        } else {
            WifiConnector.connectRetryCount += 1;

            String ssid = this.connector.getConnectedSsid();
            // No SSID at all triggers retryConnect, which cancels this runnable and posts it again
            // after three seconds.
            if (ssid == null) {
                CommonUtils.logWarning("NSSID=" + ssid + " CSSID=" + this.connector.targetSsid);
                this.connector.retryConnect();
            } else if (ssid.contains(this.connector.targetSsid)) {
                CommonUtils.logDebug("NSSID=" + ssid + " CSSID=" + this.connector.targetSsid);
                String ip = NetworkAddress.getLocalIpAddress();
                if (ip == null) {
                    CommonUtils.logDebug("IP=NULL");
                    // ipRetryCount grows on every run with no address or with another SSID; once
                    // it passes 4, it is reset and the connection is requested again.
                    if (WifiConnector.ipRetryCount > 4) {
                        WifiConnector.ipRetryCount = 0;
                        this.connector.enableWifi();
                        this.connector.connectDefault(this.connector.targetSsid);
                        CommonUtils.logDebug("try angin");
                    }

                    WifiConnector.ipRetryCount += 1;
                    this.connector.handler.postDelayed(this.connector.checkRunnable, 1000L);
                } else {
                    this.connector.notifyResult(true);
                }
            } else {
                if (WifiConnector.ipRetryCount > 4) {
                    WifiConnector.ipRetryCount = 0;
                    this.connector.connectDefault(this.connector.targetSsid);
                    CommonUtils.logDebug("try angin");
                }
                WifiConnector.ipRetryCount += 1;

                CommonUtils.logDebug("NSSID=" + ssid + " CSSID=" + this.connector.targetSsid);
                this.connector.handler.postDelayed(this.connector.checkRunnable, 1000L);
            }
        }
    }
}
