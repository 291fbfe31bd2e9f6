/*
 * Records before a transfer whether Wi-Fi was on and which network was connected, then restores
 * that state afterwards and deletes saved networks whose SSID carries one of two marker strings.
 * saveState has to run first: without it, wifiWasEnabled is false and restoreState turns Wi-Fi
 * off.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Iterator;
import java.util.List;

public class WifiStateRestorer {
    private boolean wifiWasEnabled;
    private int savedNetworkId = -1;
    private final WifiManager wifiManager;

    public WifiStateRestorer(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public void saveState() {
        int state = wifiManager.getWifiState();

        // Enabling counts as on and disabling as off; any other state keeps the earlier value.
        if ((state == WifiManager.WIFI_STATE_ENABLING) || (state == WifiManager.WIFI_STATE_ENABLED)) {
            this.wifiWasEnabled = true;
            WifiInfo info = this.wifiManager.getConnectionInfo();
            if (info != null) {
                int networkId = info.getNetworkId();
                // A negative id means no network is connected, so the previously saved id is kept.
                if ((info == null) || (networkId < 0)) {
                    return;
                }
                this.savedNetworkId = networkId;
            }

        } else if ((state == WifiManager.WIFI_STATE_DISABLING) || (state == WifiManager.WIFI_STATE_DISABLED)) {
            this.wifiWasEnabled = false;
        }
    }

    public void restoreState(boolean needToReconnect) {
        if ((this.wifiWasEnabled) && (!this.wifiManager.isWifiEnabled())) {
            this.wifiManager.setWifiEnabled(true);
        }

        // drop the networks this app added for its own transfers
        List<WifiConfiguration> configurations = this.wifiManager.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration config : configurations) {
                // The first marker counts only after index 0; at index 0 or when absent, the
                // second marker is searched and counts at any index. An SSID that starts with the
                // first marker and lacks the second gives -1 and is kept.
                int markerIndex = config.SSID.indexOf("_QHMD");
                if (markerIndex <= 0) {
                    markerIndex = config.SSID.indexOf("360free_");
                }
                if (markerIndex >= 0) {
                    this.wifiManager.removeNetwork(config.networkId);
                }
            }
        }

        if (this.wifiWasEnabled) {
            if ((this.savedNetworkId < 0) || (configurations == null)) {
                return;
            }

            Iterator<WifiConfiguration> iter = configurations.iterator();
            while (iter.hasNext()) {
                WifiConfiguration config = iter.next();
                if (config.networkId != this.savedNetworkId) {
                    continue;
                }
                if (config.status == WifiConfiguration.Status.DISABLED) {
                    // Only a disabled saved network is re-enabled; needToReconnect as the second
                    // argument also disables the other networks when true.
                    this.wifiManager.enableNetwork(this.savedNetworkId, needToReconnect);
                }
            }
        } else if (this.wifiManager.isWifiEnabled())
            this.wifiManager.setWifiEnabled(false);
    }
}
