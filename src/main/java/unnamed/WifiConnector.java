/*
 * Joins a Wi-Fi network by SSID using scan results and a key derived from the SSID, then hands the
 * wait to WifiConnectCheckRunnable, which polls on handler until the connection has an address or
 * gives up, ending in notifyResult. A scan through scanWifi or scanAps must fill scanResults
 * before connectDefault can find the network. scanAps also turns scan results whose SSID ApConfig
 * can parse into entries that findApByName searches.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WifiConnector {
    private static WifiConnector instance = null;

    private WifiManager wifiManager;
    private WifiInfo connectionInfo;

    private List<ApConfig> apList;
    private List<ScanResult> scanResults;
    private List<WifiConfiguration> configuredNetworks;

    private ResultCallback listener;

    Handler handler;
    Runnable checkRunnable = new WifiConnectCheckRunnable(this);

    /**
     * Static, so they are shared with WifiConnectCheckRunnable and across instances; connectToSsid
     * resets both.
     */
    static int connectRetryCount = 0;
    static int ipRetryCount = 0;

    String targetSsid;

    /**
     * Created once from the application context, so the cached instance holds no activity.
     */
    public static WifiConnector getInstance(Context context) {
        if (instance == null) {
            instance = new WifiConnector(context.getApplicationContext());
        }
        return instance;
    }

    public WifiConnector(Context context) {
        this.wifiManager = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE));
        this.connectionInfo = this.wifiManager.getConnectionInfo();
        this.apList = new ArrayList();
        this.handler = new Handler();
    }

    /**
     * Returns true at once if Wi-Fi is already on; otherwise returns the result of the request to
     * turn it on.
     */
    public boolean enableWifi() {
        if (!this.wifiManager.isWifiEnabled()) {
            return this.wifiManager.setWifiEnabled(true);
        }
        return true;
    }

    public String getConnectedSsid() {
        return this.wifiManager.getConnectionInfo().getSSID();
    }

    /**
     * Any failure, including a connect that could not even start, is reported with the timeout
     * code.
     */
    void notifyResult(boolean success) {
        if (this.listener == null) {
            CommonUtils.logWarning("mOnResultListener = null");
        } else if (success) {
            this.listener.onResult(ServerResultCode.ResultCodeOK.getCode());
        } else {
            this.listener.onResult(ServerResultCode.ResultCodeTimeOut.getCode());
        }
    }

    /**
     * Removing the pending check first keeps a single check loop, and the next check then comes
     * three seconds later rather than one.
     */
    final void retryConnect() {
        this.handler.removeCallbacks(this.checkRunnable);
        enableWifi();
        connectDefault(this.targetSsid);
        this.handler.postDelayed(this.checkRunnable, 3000L);
    }

    private boolean isCurrentAp(final String key) {
        final String nowAp = getConnectedSsid();
        CommonUtils.logDebug("IS AP: nowAP:" + nowAp + " CAP:" + key);
        // The platform reports the SSID in quotes when it is valid UTF-8.
        return nowAp != null && (nowAp.equals(key) || nowAp.equals("\"" + key + "\""));
    }

    /**
     * Resets both counters and stores the target and listener before anything can report. If
     * already on the target, success is reported at once and true returned. Otherwise true means a
     * connect was requested and the first check runs after one second, while false is reported as
     * a failure right away.
     */
    public boolean connectToSsid(final String targetSsid, final ResultCallback listener) {
        this.connectRetryCount = 0;
        this.ipRetryCount = 0;
        this.targetSsid = targetSsid;
        this.listener = listener;
        boolean isCurrAp = this.isCurrentAp(targetSsid);
        if (isCurrAp) {
            this.notifyResult(true);
        }
        else {
            isCurrAp = this.connectDefault(targetSsid);
            if (isCurrAp) {
                CommonUtils.logDebug("connectDefaultKey ssid=" + targetSsid);
                this.handler.postDelayed(this.checkRunnable, 1000L);
            }
            else {
                this.notifyResult(false);
                CommonUtils.logWarning("connectDefaultKey = false");
            }
        }
        return isCurrAp;
    }

    /**
     * startScan only starts a scan, so the lists read right after it may still hold the results of
     * an earlier scan.
     */
    public void scanWifi() {
        this.wifiManager.startScan();
        this.scanResults = this.wifiManager.getScanResults();
        this.configuredNetworks = this.wifiManager.getConfiguredNetworks();
    }

    public ApConfig findApByName(String apName) {
        Iterator<ApConfig> i = this.apList.iterator();
        while (i.hasNext()) {
            ApConfig ap = i.next();
            if (ap.getSsidFull().equals(apName)) {
                return ap;
            }
        }
        return null;
    }

    /**
     * Refills the shared apList, so a list returned earlier changes too. It keeps only results
     * that ApConfig.parseSsid accepts, with the BSSID as remark, and returns null when the
     * platform gives no scan list.
     */
    public List<ApConfig> scanAps() {
        ApConfig ap;
        this.apList.clear();
        this.scanResults = this.wifiManager.getScanResults();

        if (this.scanResults == null) {
            return null;
        }
        for (ScanResult sc : this.scanResults) {
            ap = new ApConfig();

            if (ap.parseSsid(sc.SSID)) {
                ap.setRemark(sc.BSSID);

                this.apList.add(ap);
                CommonUtils.logDebug("Wifi:" + ap.getSsidFull());
            }
        }
        return this.apList;
    }

    /**
     * Exact match against the unquoted SSID of the last stored scan; the first match wins, and
     * null means there was no scan yet or no such network.
     */
    public ScanResult findScanResult(String ssid) {
        Iterator<ScanResult> i;
        if (this.scanResults != null) {
            i = this.scanResults.iterator();
            while (i.hasNext()) {
                ScanResult sc = i.next();
                if (sc.SSID.equals(ssid)) {
                    return sc;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Builds the key with ShareManager.buildClientKey from the SSID, the same call the hotspot
     * side uses on its full SSID, and uses the scanned BSSID and capabilities.
     */
    final boolean connectDefault(String ssid) {
        boolean res = false;
        ScanResult sc = findScanResult(ssid);
        if (sc == null) {
            CommonUtils.logWarning(" findWifiNodeBySSID = null");
            res = false;
        } else {
            String psk = ShareManager.buildClientKey(ssid);
            res = addAndEnableNetwork(ssid, sc.BSSID, psk, sc.capabilities);
        }
        return res;
    }

    /**
     * Makes up to six attempts, each with a fresh configuration. The first one that addNetwork
     * accepts, with an id other than -1, is enabled with the other networks disabled, and that
     * result is returned; exceptions are logged and give false.
     */
    public boolean addAndEnableNetwork(String ssid, String bssid, String key, String capabilities) {
        try {
            for (int i = 0; i < 6; i++) {
                WifiConfiguration wc = new WifiConfiguration();
                // SSID and key are wrapped in double quotes, the form WifiConfiguration expects
                // for plain-text values.
                wc.SSID = ("\"" + ssid + "\"");
                wc.hiddenSSID = false;
                wc.status = WifiConfiguration.Status.ENABLED;

                wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

                // For example, capabilities "[WPA2-PSK-CCMP][ESS]" select the RSN protocol and PSK
                // key management; with neither PSK nor EAP present, no key management is set.
                if (capabilities.indexOf("WPA2") >= 0) {
                    wc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                } else {
                    wc.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                }
                if (capabilities.indexOf("PSK") >= 0)
                    wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                else if (capabilities.indexOf("EAP") >= 0)
                    wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                else {
                    wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                }

                wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

                wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

                wc.BSSID = bssid;

                wc.preSharedKey = ("\"" + key + "\"");
                int netId = this.wifiManager.addNetwork(wc);

                if (netId != -1) {
                    return this.wifiManager.enableNetwork(netId, true);
                }
            }
        } catch (Exception e) {
            CommonUtils.logError("addAndEnableNetwork error", e);
        }
        return false;
    }
}
