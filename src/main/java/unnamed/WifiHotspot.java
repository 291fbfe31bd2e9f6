/*
 * Turns on an open Wi-Fi hotspot through the hidden setWifiApEnabled and isWifiApEnabled methods
 * of WifiManager, reached by reflection, and reports the outcome to a ResultListener. The network
 * name comes from a ShareParams built with a suffix derived from the device MAC. start resets the
 * poll counter, switches off any running hotspot, enables the new one and posts ApCheckRunnable,
 * which polls and calls notifyResult. Reflection failures are posted to the same Handler, so
 * results arrive on the Looper thread that built this object.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** 创建热点 */
public class WifiHotspot {
    /**
     * Holds the share id used as SSID and the name; its title is set to the MAC each time a
     * configuration is built.
     */
    private ShareParams hotspotInfo;

    /**
     * Shared with ApCheckRunnable, which increments it and stops after maxChecks; start sets it
     * back to 0.
     */
    int checkCount = 0;
    static int maxChecks = 16;
    /**
     * Created in the constructor, so it posts to the Looper of the constructing thread.
     */
    Handler handler;
    private WifiManager wifiManager;
    private ResultListener listener;

    private String macAddress;
    private String ssidSuffix;

    private NetworkUtil networkHelper;

    /**
     * @param context 上下文
     */
    public WifiHotspot(Context context, WifiManager wifiManager) {
        networkHelper = new NetworkUtil(context);
        handler = new Handler();
        this.wifiManager = wifiManager;
        macAddress = getDeviceMac();
        // The suffix is characters 8 to 16 of the upper-case MD5 hex of the MAC; when md5Short
        // returns null (a null MAC makes md5 fail, for example) the current time in milliseconds
        // is used.
        ssidSuffix = Md5Util.md5Short(macAddress);
        if (ssidSuffix == null) {
            ssidSuffix = String.valueOf(System.currentTimeMillis());
        }
        hotspotInfo = new ShareParams(ssidSuffix);
    }

    /**
     * get mac address
     */
    public String getDeviceMac() {
        return networkHelper.getMacAddress();
    }

    /**
     * Maps success to ResultCodeOK and failure to ResultCodeError; with no listener set the result
     * is dropped.
     */
    void notifyResult(boolean success) {
        if (listener != null) {
            if (success) {
                listener.onResult(ResultCode.ResultCodeOK.getCode());
            } else {
                listener.onResult(ResultCode.ResultCodeError.getCode());
            }
        }
    }

    public boolean isHotspotOn() {
        return checkWifiApEnabled(wifiManager);
    }

    /**
     * Check wifi hotspot is on?
     * 
     * @param manager WifiManager wifi manager
     * @return true if on, else return false.
     */
    public static boolean checkWifiApEnabled(WifiManager manager) {
        // Any reflection failure, including a missing method, is logged and reported as off.
        boolean success = false;
        try {
            Method method = manager.getClass().getMethod("isWifiApEnabled");

            method.setAccessible(true);
            success = (Boolean) method.invoke(manager);
        } catch (Exception e) {
            Logger.debug("isWifiApEnabled:" + e.toString());
        }
        return success;
    }

    public ShareParams start(ResultListener listener) {
        checkCount = 0;
        this.listener = listener;
        // A running hotspot is switched off before the new configuration is enabled.
        if (isHotspotOn()) {
            setHotspot(false);
        }
        boolean success = enableHotspot();
        // The first check runs 2 s later and the rest every 1 s, so failure is reported when the
        // 16th check fails, about 17 s after start.
        handler.postDelayed(checkRunnable, 2000);
        // Returns null when enabling failed; the poll is posted either way.
        return success ? hotspotInfo : null;
    }

    public boolean stop() {
        return setHotspot(false);
    }

    Runnable checkRunnable = new ApCheckRunnable(this);

    private boolean enableHotspot() {
        boolean success = false;
        try {

            // The Wi-Fi client is turned off before the hotspot is requested.
            wifiManager.setWifiEnabled(false);
            // configuration
            WifiConfiguration wifiConfiguration = new WifiConfiguration();
            // SSID is the share id here, while setHotspot uses the ShareParams name.
            wifiConfiguration.SSID = hotspotInfo.getShareId();
            hotspotInfo.setTitle(macAddress);
            wifiConfiguration.BSSID = macAddress;
            wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            applyHtcSecureProfile(wifiConfiguration);

            // method
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            // invoke
            success = (Boolean) method.invoke(wifiManager, wifiConfiguration, true);
        } catch (Exception e) {
            // Reports failure asynchronously through the handler rather than inside start.
            handler.post(new ApStartFailRunnable(this));
        }
        return success;
    }

    /**
     * Builds an open configuration named after the ShareParams name and applies it with the given
     * state; a failure reaches the listener only when switching on.
     */
    private boolean setHotspot(boolean on) {
        if (on) {
            wifiManager.setWifiEnabled(false);
        }

        boolean success = false;
        try {

            WifiConfiguration wifiConfiguration = new WifiConfiguration();
            wifiConfiguration.SSID = hotspotInfo.getName();
            hotspotInfo.setTitle(macAddress);
            wifiConfiguration.BSSID = macAddress;
            // open network, no key
            wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfiguration.preSharedKey = null;
            applyHtcProfile(wifiConfiguration);
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            success = (Boolean) method.invoke(wifiManager, wifiConfiguration, on);
        } catch (Exception e) {
            if (on) {
                handler.post(new ApRestoreFailRunnable(this));
            }
        }

        return success;
    }

    private void applyHtcProfile(WifiConfiguration wifiConfiguration) {
        String model = android.os.Build.MODEL;
        Logger.info("MODEL:" + model);
        // Runs only when the model string contains this token; it copies SSID and BSSID into a
        // private profile object held by the configuration and sets its DHCP flag to 1, and any
        // missing field is caught and logged.
        if (model.contains("HTC")) {
            try {
                Field profileField = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
                profileField.setAccessible(true);
                Object apProfile = profileField.get(wifiConfiguration);
                // The access flag is reset after each read or write.
                profileField.setAccessible(false);
                if (apProfile != null) {
                    Field ssidField = apProfile.getClass().getDeclaredField("SSID");
                    ssidField.setAccessible(true);
                    ssidField.set(apProfile, wifiConfiguration.SSID);
                    ssidField.setAccessible(false);

                    Field bssidField = apProfile.getClass().getDeclaredField("BSSID");
                    bssidField.setAccessible(true);
                    bssidField.set(apProfile, wifiConfiguration.BSSID);
                    bssidField.setAccessible(false);

                    Field dhcpField = apProfile.getClass().getDeclaredField("dhcpEnable");
                    dhcpField.setAccessible(true);
                    dhcpField.setInt(apProfile, 1);
                    dhcpField.setAccessible(false);
                }
            } catch (Exception ex) {
                Logger.info("tryCfgHtcAP error");
            }
        }
    }

    /**
     * Same as applyHtcProfile, but also sets the profile's security type to the string below and
     * copies preSharedKey into its key field.
     */
    private void applyHtcSecureProfile(WifiConfiguration wifiConfiguration) {
        String model = android.os.Build.MODEL;
        Logger.info("MODEL:" + model);
        if (model.contains("HTC")) {
            try {
                Field profileField = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
                profileField.setAccessible(true);
                Object apProfile = profileField.get(wifiConfiguration);
                profileField.setAccessible(false);
                if (apProfile != null) {
                    Field ssidField = apProfile.getClass().getDeclaredField("SSID");
                    ssidField.setAccessible(true);
                    ssidField.set(apProfile, wifiConfiguration.SSID);
                    ssidField.setAccessible(false);

                    Field bssidField = apProfile.getClass().getDeclaredField("BSSID");
                    bssidField.setAccessible(true);
                    bssidField.set(apProfile, wifiConfiguration.BSSID);
                    bssidField.setAccessible(false);

                    Field secureTypeField = apProfile.getClass().getDeclaredField("secureType");
                    secureTypeField.setAccessible(true);
                    secureTypeField.set(apProfile, "wpa2-psk");
                    secureTypeField.setAccessible(false);

                    Field keyField = apProfile.getClass().getDeclaredField("key");
                    keyField.setAccessible(true);
                    keyField.set(apProfile, wifiConfiguration.preSharedKey);
                    keyField.setAccessible(false);

                    Field dhcpField = apProfile.getClass().getDeclaredField("dhcpEnable");
                    dhcpField.setAccessible(true);
                    dhcpField.setInt(apProfile, 1);
                    dhcpField.setAccessible(false);
                }
            } catch (Exception ex) {
                Logger.info("tryCfgHtcAP error");
            }
        }
    }
}
