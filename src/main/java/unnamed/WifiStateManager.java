/*
 * Records the Wi-Fi state and puts it back later: save stores whether Wi-Fi was on and which
 * network was connected, and restore switches Wi-Fi back, deletes the configured networks whose
 * SSID carries both marker strings, and re-enables the saved network. Without a prior save,
 * wasEnabled is false and restore turns Wi-Fi off if it is on.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiStateManager {

    private final WifiManager wifiManager;

    /**
     * -1 means no network is saved; save never resets it, so a later save with no connection keeps
     * the earlier id.
     */
    private int savedNetworkId = -1;

    private boolean wasEnabled;

    public WifiStateManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /**
     * 保存 wifi 是否开启及当前连接的网络
     */
    public void save() {
        int wifiState = wifiManager.getWifiState();
        // Enabling counts as on and disabling as off; an unknown state leaves wasEnabled
        // unchanged.
        if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_STATE_ENABLING) {
            wasEnabled = true;
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                int networkId = info.getNetworkId();
                if (info != null && networkId >= 0) {
                    savedNetworkId = networkId;
                }
            }
        } else if (wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_DISABLING) {
            wasEnabled = false;
        }
    }

    /**
     * 清理 wifi 网络，然后，根据开始的 wifi 状态，恢复原先连接的热点（如果有）
     */
    public void restore() {
        if (wasEnabled && !wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations != null) {

            for (final WifiConfiguration configuration : configurations) {
                if (configuration.SSID.indexOf("_qihoolauncher") >= 0 && configuration.SSID.indexOf("360free_") >= 0) {
                    wifiManager.removeNetwork(configuration.networkId);
                }
            }
        }
        if (wasEnabled) {
            if (savedNetworkId >= 0) {
                if (configurations != null) {
                    for (final WifiConfiguration configuration : configurations) {
                        if (configuration.networkId == savedNetworkId) {
                            // The saved network is re-enabled only if it is marked disabled;
                            // passing false leaves the other networks enabled.
                            if (configuration.status == WifiConfiguration.Status.DISABLED) {
                                wifiManager.enableNetwork(savedNetworkId, false);
                            }
                            break;
                        }
                    }
                }
            }
        } else if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }

    }

}
