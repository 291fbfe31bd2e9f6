package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** 创建热点 */
public class WifiHotspot {
    private ShareParams credentials;

    int checkCount = 0;
    static int maxChecks = 16;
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
        ssidSuffix = Md5Util.md5Short(macAddress);
        if (ssidSuffix == null) {
            ssidSuffix = String.valueOf(System.currentTimeMillis());
        }
        credentials = new ShareParams(ssidSuffix);
    }

    /**
     * get mac address
     */
    public String getDeviceMac() {
        return networkHelper.getMacAddress2();
    }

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
        boolean success = false;
        try {
            Method method = manager.getClass().getMethod("isWifiApEnabled");

            method.setAccessible(true);
            success = (Boolean) method.invoke(manager);
        } catch (Exception e1) {
            Logger.debug("isWifiApEnabled:" + e1.toString());
        }
        return success;
    }

    public ShareParams start(ResultListener lis) {
        checkCount = 0;
        this.listener = lis;
        if (isHotspotOn()) {
            setHotspot(false);
        }
        boolean success = enableHotspot();
        handler.postDelayed(checkRunnable, 2000);
        return success ? credentials : null;
    }

    public boolean stop() {
        return setHotspot(false);
    }

    Runnable checkRunnable = new ApCheckRunnable(this);

    private boolean enableHotspot() {
        boolean success = false;
        try {

            wifiManager.setWifiEnabled(false);
            // configuration
            WifiConfiguration wifiConfiguration = new WifiConfiguration();
            wifiConfiguration.SSID = credentials.getShareId();
            credentials.setTitle(macAddress);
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
            handler.post(new ApStartFailRunnable(this));
        }
        return success;
    }

    private boolean setHotspot(boolean on) {
        if (on) {
            wifiManager.setWifiEnabled(false);
        }

        boolean success = false;
        try {

            WifiConfiguration wifiConfiguration = new WifiConfiguration();
            wifiConfiguration.SSID = credentials.getName();
            credentials.setTitle(macAddress);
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
        String MODEL = android.os.Build.MODEL;
        Logger.info("MODEL:" + MODEL);
        if (MODEL.contains("HTC")) {
            try {
                Class class1 = WifiConfiguration.class;
                Field field1 = class1.getDeclaredField("mWifiApProfile");
                field1.setAccessible(true);
                Object object = field1.get(wifiConfiguration);
                field1.setAccessible(false);
                if (object != null) {
                    Field field = object.getClass().getDeclaredField("SSID");
                    field.setAccessible(true);
                    field.set(object, wifiConfiguration.SSID);
                    field.setAccessible(false);

                    Field field3 = object.getClass().getDeclaredField("BSSID");
                    field3.setAccessible(true);
                    field3.set(object, wifiConfiguration.BSSID);
                    field3.setAccessible(false);

                    Field field2 = object.getClass().getDeclaredField("dhcpEnable");
                    field2.setAccessible(true);
                    field2.setInt(object, 1);
                    field2.setAccessible(false);
                }
            } catch (Exception ex) {
                Logger.info("tryCfgHtcAP error");
            }
        }
    }

    private void applyHtcSecureProfile(WifiConfiguration wifiConfiguration) {
        String MODEL = android.os.Build.MODEL;
        Logger.info("MODEL:" + MODEL);
        if (MODEL.contains("HTC")) {
            try {
                Class class1 = WifiConfiguration.class;
                Field field1 = class1.getDeclaredField("mWifiApProfile");
                field1.setAccessible(true);
                Object object = field1.get(wifiConfiguration);
                field1.setAccessible(false);
                if (object != null) {
                    Field field = object.getClass().getDeclaredField("SSID");
                    field.setAccessible(true);
                    field.set(object, wifiConfiguration.SSID);
                    field.setAccessible(false);

                    Field field3 = object.getClass().getDeclaredField("BSSID");
                    field3.setAccessible(true);
                    field3.set(object, wifiConfiguration.BSSID);
                    field3.setAccessible(false);

                    Field field4 = object.getClass().getDeclaredField("secureType");
                    field4.setAccessible(true);
                    field4.set(object, "wpa2-psk");
                    field4.setAccessible(false);

                    Field field2 = object.getClass().getDeclaredField("key");
                    field2.setAccessible(true);
                    field2.set(object, wifiConfiguration.preSharedKey);
                    field2.setAccessible(false);

                    Field field7 = object.getClass().getDeclaredField("dhcpEnable");
                    field7.setAccessible(true);
                    field7.setInt(object, 1);
                    field7.setAccessible(false);
                }
            } catch (Exception ex) {
                Logger.info("tryCfgHtcAP error");
            }
        }
    }
}
