package standin;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.IWifiManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.ServiceManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stands in for a phone's Wi-Fi radio: the "wifi" system service of the app under Robolectric
 * (see ShadowWifiContext). It adds setWifiApEnabled, which Android 35 no longer has, and answers
 * isWifiApEnabled and getWifiApConfiguration (the app finds all three by reflection), and it
 * sends WIFI_AP_STATE_CHANGED as the platform does. An access point opened here is published in
 * the Loopback registry, so it shows in the scan results of every other radio on this machine and
 * disappears when closed; addNetwork/enableNetwork joins it when the key matches, and
 * getConnectionInfo then reports its SSID. Nothing more of Wi-Fi is simulated. One radio per
 * process is the app's; a test may make another with new WifiRadio(context) as a second phone.
 */
public class WifiRadio extends WifiManager {
    private static final List<WifiRadio> radios = new ArrayList<>();
    private static WifiRadio device;
    private static int count;

    private final String id = Loopback.PID + "-r" + (++count);
    private final String mac = String.format("02:00:%02x:%02x:00:%02x", (Loopback.PID.hashCode() >> 8) & 0xff,
            Loopback.PID.hashCode() & 0xff, count & 0xff);
    private Context context;
    private boolean wifiEnabled = true;
    private WifiConfiguration ap;
    private final List<WifiConfiguration> networks = new ArrayList<>();
    private int nextNetId = 0; // as on a phone, the first configured network is 0
    private WifiConfiguration joined;

    public WifiRadio(Context context) {
        super(context, IWifiManager.Stub.asInterface(ServiceManager.getService(Context.WIFI_SERVICE)),
                Looper.getMainLooper());
        this.context = context;
        synchronized (WifiRadio.class) {
            radios.add(this);
        }
    }

    /** The app's own radio; a new Application (a new test) starts it afresh and ends the others. */
    static synchronized WifiRadio of(Context app) {
        for (WifiRadio r : new ArrayList<>(radios)) {
            if (r.context != app) {
                if (r.ap != null) {
                    Loopback.remove("ap", r.ap.SSID, r.id);
                }
                r.ap = null;
                r.context = app;
                r.networks.clear();
                r.joined = null;
                r.wifiEnabled = true;
                if (r != device) {
                    radios.remove(r);
                }
            }
        }
        if (device == null) {
            device = new WifiRadio(app);
        }
        return device;
    }

    public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        int prev = ap != null ? WIFI_AP_STATE_ENABLED : WIFI_AP_STATE_DISABLED;
        if (ap != null) {
            Loopback.remove("ap", ap.SSID, id);
        }
        ap = enabled ? config : null;
        if (!enabled && prev == WIFI_AP_STATE_DISABLED) {
            return true;
        }
        sendApState(prev, enabled ? WIFI_AP_STATE_ENABLING : WIFI_AP_STATE_DISABLING);
        if (enabled) {
            wifiEnabled = false;
            joined = null;
            Properties p = new Properties();
            p.setProperty("key", config.preSharedKey == null ? "" : config.preSharedKey);
            p.setProperty("bssid", mac);
            Loopback.put("ap", config.SSID, id, p);
        }
        sendApState(enabled ? WIFI_AP_STATE_ENABLING : WIFI_AP_STATE_DISABLING,
                enabled ? WIFI_AP_STATE_ENABLED : WIFI_AP_STATE_DISABLED);
        return true;
    }

    private void sendApState(int prev, int state) {
        Intent intent = new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED");
        intent.putExtra("wifi_state", state);
        intent.putExtra("previous_wifi_state", prev);
        context.sendBroadcast(intent);
    }

    @Override
    public boolean isWifiApEnabled() {
        return ap != null;
    }

    @Override
    public WifiConfiguration getWifiApConfiguration() {
        return ap;
    }

    @Override
    public boolean setWifiEnabled(boolean enabled) {
        wifiEnabled = enabled;
        if (!enabled) {
            joined = null;
        }
        return true;
    }

    @Override
    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    @Override
    public int getWifiState() {
        return wifiEnabled ? WIFI_STATE_ENABLED : WIFI_STATE_DISABLED;
    }

    @Override
    public boolean startScan() {
        Intent intent = new Intent(SCAN_RESULTS_AVAILABLE_ACTION);
        intent.putExtra(EXTRA_RESULTS_UPDATED, wifiEnabled);
        context.sendBroadcast(intent);
        return wifiEnabled;
    }

    @Override
    public List<ScanResult> getScanResults() {
        List<ScanResult> res = new ArrayList<>();
        for (Properties p : wifiEnabled ? Loopback.list("ap") : new ArrayList<Properties>()) {
            if (!id.equals(p.getProperty("owner"))) {
                ScanResult sc = new ScanResult();
                sc.SSID = p.getProperty("name");
                sc.BSSID = p.getProperty("bssid");
                sc.capabilities = p.getProperty("key").isEmpty() ? "[ESS]" : "[WPA2-PSK-CCMP][ESS]";
                sc.frequency = 2437;
                sc.level = -40;
                res.add(sc);
            }
        }
        return res;
    }

    @Override
    public int addNetwork(WifiConfiguration config) {
        config.networkId = nextNetId++;
        networks.add(config);
        return config.networkId;
    }

    /**
     * Joins the network's access point when it is up and the key matches; drops any other. With
     * attemptConnect, as on a phone, every other configured network is disabled.
     */
    @Override
    public boolean enableNetwork(int netId, boolean attemptConnect) {
        for (WifiConfiguration c : networks) {
            if (attemptConnect && c.networkId != netId) {
                c.status = WifiConfiguration.Status.DISABLED;
            }
        }
        for (WifiConfiguration c : networks) {
            if (c.networkId == netId) {
                c.status = WifiConfiguration.Status.ENABLED;
                Properties p = Loopback.get("ap", unquote(c.SSID));
                joined = wifiEnabled && p != null && !id.equals(p.getProperty("owner"))
                        && p.getProperty("key").equals(unquote(c.preSharedKey)) ? c : null;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean removeNetwork(int netId) {
        if (joined != null && joined.networkId == netId) {
            joined = null;
        }
        return networks.removeIf(c -> c.networkId == netId);
    }

    @Override
    public List<WifiConfiguration> getConfiguredNetworks() {
        return new ArrayList<>(networks);
    }

    @Override
    public WifiInfo getConnectionInfo() {
        if (joined != null && Loopback.get("ap", unquote(joined.SSID)) == null) {
            joined = null;
        }
        WifiInfo.Builder b = new WifiInfo.Builder().setNetworkId(joined == null ? -1 : joined.networkId);
        if (joined != null) {
            b.setSsid(unquote(joined.SSID).getBytes(StandardCharsets.UTF_8));
        }
        WifiInfo info = b.build();
        info.setMacAddress(mac);
        return info;
    }

    private static String unquote(String s) {
        return s == null ? "" : s.replaceAll("^\"|\"$", "");
    }
}
