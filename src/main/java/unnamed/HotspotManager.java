/*
 * Starts a Wi-Fi hotspot under an SSID built from a suffix of the device MAC and tells a
 * ResultCallback whether it came up. openAp records the SSID and listener, switches any other
 * hotspot off, starts a WPA2 hotspot through reflected hidden WifiManager calls, and posts
 * checkRunnable on handler. That runnable and the fail and close tasks read checkCount, handler
 * and checkRunnable directly and end in notifyResult. openAp must run before a result can reach
 * anyone, because it sets the listener.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HotspotManager {
    private final WifiManager wifiManager;

    private ResultCallback listener;
    Handler handler;
    /**
     * One shared instance, so removeCallbacks in the fail task and re-posting in the check both
     * refer to the same queued runnable.
     */
    Runnable checkRunnable = new HotspotCheckRunnable(this);

    /**
     * Reset by openAp and raised by each check run; it is compared against maxCheckCount, which is
     * static and so shared by every manager.
     */
    int checkCount = 0;
    static int maxCheckCount = 16;

    private String apBssid;
    private String ssidSuffix;
    private ApConfig apInfo;
    private NetworkUtil networkHelper;

    public HotspotManager(Context context, WifiManager wifiManager) {
        this.networkHelper = new NetworkUtil(context);
        this.handler = new Handler();
        this.wifiManager = wifiManager;
        this.apBssid = getDeviceMac();
        // An MD5-based suffix stays the same for a given MAC; when md5Half yields null, the
        // current time in milliseconds is used instead, so the SSID then changes with every
        // construction.
        this.ssidSuffix = Md5Util2.md5Half(this.apBssid);
        if (this.ssidSuffix == null) {
            this.ssidSuffix = String.valueOf(System.currentTimeMillis());
        }

        this.apInfo = new ApConfig(this.ssidSuffix);
    }

    public String getSsidSuffix() {
        return this.ssidSuffix;
    }

    public String getDeviceMac() {
        return this.networkHelper.getMacAddress();
    }

    public String getApName() {
        return this.apInfo.getSsidFull();
    }

    /**
     * True only when a hotspot is running and its configured SSID equals apInfo's full SSID; any
     * reflection failure is logged and gives false.
     */
    private boolean isMatchingApEnabled(String ssidFull) {
        boolean res = false;
        if (isApEnabled()) {
            try {
                WifiConfiguration ap = getApConfig();
                if ((ap != null) && (ap.SSID != null) && ap.SSID.equals(this.apInfo.getSsidFull())) {
                    CommonUtils.logDebug("AP is Enable");
                    res = true;
                }
            } catch (Exception e) {
                CommonUtils.logWarning(e.toString());
            }
        }

        return res;
    }

    /**
     * Reuses a matching running hotspot and checks it after 300 ms; otherwise it stops any other
     * hotspot, starts a secure one keyed from the full SSID and checks after 2000 ms. The check is
     * posted even when the start call returns false, so the listener still hears a result while
     * the caller gets null.
     */
    public ApConfig openAp(String ssid, ResultCallback callback) {
        this.checkCount = 0;
        // Must come before every getSsidFull call below, so that the match test and the key both
        // use the new SSID.
        this.apInfo.setSsid(ssid);
        this.listener = callback;
        if (isMatchingApEnabled(this.apInfo.getSsidFull())) {
            this.handler.postDelayed(checkRunnable, 300L);
            return this.apInfo;
        }
        if (isApEnabled()) {
            setApEnabled(false);
        }
        // The client side derives its password with the same buildClientKey call from the SSID it
        // sees, so both ends agree without exchanging a key.
        boolean started = startSecureAp(ShareManager.buildClientKey(this.apInfo.getSsidFull()));

        // When startSecureAp failed, it has already posted the fail task; if openAp runs on the
        // handler's thread, that task runs after this line, so its removeCallbacks cancels this
        // check and only one failure is reported.
        this.handler.postDelayed(checkRunnable, 2000L);
        if (started) {
            return this.apInfo;
        }
        return null;
    }

    /**
     * Sends setWifiApEnabled false with a freshly built open configuration; returns false if the
     * reflected call throws.
     */
    public boolean closeAp() {
        return setApEnabled(false);
    }

    /**
     * Sends the OK code for true and the error code for false; with no listener set it does
     * nothing.
     */
    void notifyResult(boolean success) {
        if (listener != null) {
            if (success) {
                listener.onResult(ResultCode2.ResultCodeOK.getCode());
            } else {
                listener.onResult(ResultCode2.ResultCodeError.getCode());
            }
        }
    }

    // isWifiApEnabled is a hidden WifiManager method, so it is reached by reflection
    public boolean isApEnabled() {
        boolean res = false;
        try {
            Method method = this.wifiManager.getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);
            // If invoke returned null, the unboxing throws, and the catch turns that into false.
            res = (Boolean) method.invoke(this.wifiManager);
        } catch (Exception e) {
            CommonUtils.logWarning("isWifiApEnabled:" + e.toString());
        }
        return res;
    }

    private WifiConfiguration getApConfig()
    {
        WifiConfiguration res = null;
        try
        {
            if (isApEnabled())
            {
                Method method = this.wifiManager.getClass().getMethod("getWifiApConfiguration", new Class[0]);
                method.setAccessible(true);
                res = (WifiConfiguration)method.invoke(this.wifiManager, new Object[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    // HTC devices read the hotspot settings from a separate mWifiApProfile object
    private void applyHtcProfile(WifiConfiguration config)
    {
        String model = Build.MODEL;
        CommonUtils.logDebug("MODEL:" + model);
        // Substring match on the model name; the profile copies SSID and BSSID from config, so
        // this must run after those are set.
        if (model.contains("HTC")) {
            try {
                Field mWifiApProfile = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
                mWifiApProfile.setAccessible(true);
                Object profile = mWifiApProfile.get(config);
                mWifiApProfile.setAccessible(false);
                if (profile != null) {
                    Field f = profile.getClass().getDeclaredField("SSID");
                    f.setAccessible(true);
                    f.set(profile, config.SSID);
                    f.setAccessible(false);
                    Field f2 = profile.getClass().getDeclaredField("BSSID");
                    f2.setAccessible(true);
                    f2.set(profile, config.BSSID);
                    f2.setAccessible(false);
                    f2 = profile.getClass().getDeclaredField("dhcpEnable");
                    f2.setAccessible(true);
                    // A missing profile field or an access failure is only logged, and the plain
                    // config is still used.
                    f2.setInt(profile, 1);
                    f2.setAccessible(false);
                }
            } catch (Exception e) {
                CommonUtils.logDebug("tryCfgHtcAP error");
            }
        }
    }

    /**
     * Builds an open configuration with no key and passes it with the flag to the hidden
     * setWifiApEnabled. When enabling, client Wi-Fi is turned off first; if the call throws while
     * enabling, a close task reports failure later on the handler, while disabling just returns
     * false.
     */
    private boolean setApEnabled(boolean enabled)
    {
        boolean res = false;

        if (enabled) {
            this.wifiManager.setWifiEnabled(false);
        }
        try
        {
            WifiConfiguration cfg = new WifiConfiguration();
            cfg.SSID = this.apInfo.getSsidFull();
            this.apInfo.setRemark(this.apBssid);
            cfg.BSSID = this.apBssid;
            cfg.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            cfg.preSharedKey = null;
            applyHtcProfile(cfg);

            Method method = this.wifiManager.getClass().getMethod("setWifiApEnabled", new Class[]{WifiConfiguration.class, Boolean.TYPE});
            res = (Boolean)method.invoke(this.wifiManager, new Object[]{cfg, enabled});
        } catch (Exception e)
        {
            if (enabled) {
                this.handler.post(new HotspotCloseTask(this));
            } else {
                res = false;
            }
        }

        return res;
    }

    // Same as applyHtcProfile, but also sets the WPA2 key on the HTC profile
    private void applyHtcProfileWithKey(WifiConfiguration config)
    {
        String model = Build.MODEL;
        CommonUtils.logDebug("MODEL:" + model);
        if (model.contains("HTC")) {
            try {
                Field mWifiApProfile = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
                mWifiApProfile.setAccessible(true);
                Object profile = mWifiApProfile.get(config);
                mWifiApProfile.setAccessible(false);
                if (profile != null) {
                    Field f = profile.getClass().getDeclaredField("SSID");
                    f.setAccessible(true);
                    f.set(profile, config.SSID);
                    f.setAccessible(false);
                    Field f2 = profile.getClass().getDeclaredField("BSSID");
                    f2.setAccessible(true);
                    f2.set(profile, config.BSSID);
                    f2.setAccessible(false);
                    f2 = profile.getClass().getDeclaredField("secureType");
                    f2.setAccessible(true);
                    f2.set(profile, "wpa2-psk");
                    f2.setAccessible(false);
                    f2 = profile.getClass().getDeclaredField("key");
                    f2.setAccessible(true);
                    f2.set(profile, config.preSharedKey);
                    f2.setAccessible(false);
                    f2 = profile.getClass().getDeclaredField("dhcpEnable");
                    f2.setAccessible(true);
                    f2.setInt(profile, 1);
                    f2.setAccessible(false);
                }
            } catch (Exception e) {
                CommonUtils.logDebug("tryCfgHtcAP error");
            }
        }
    }

    /**
     * Turns client Wi-Fi off, then starts the hotspot with the RSN protocol, PSK key management,
     * TKIP and CCMP ciphers and the given key. It returns the reflected call's result; on any
     * exception it returns false and posts the fail task instead of reporting directly.
     */
    public boolean startSecureAp(String preSharedKey) {
        boolean res = false;
        try {
            this.wifiManager.setWifiEnabled(false);

            WifiConfiguration config = new WifiConfiguration();
            config.SSID = this.apInfo.getSsidFull();
            this.apInfo.setRemark(this.apBssid);
            config.BSSID = this.apBssid;

            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.preSharedKey = preSharedKey;

            // Runs after preSharedKey is set because the HTC profile copies that key as well.
            applyHtcProfileWithKey(config);

            Method setWifiApEnabled = this.wifiManager.getClass().getMethod("setWifiApEnabled", new Class[]{WifiConfiguration.class, Boolean.TYPE});

            res = (Boolean)setWifiApEnabled.invoke(this.wifiManager, new Object[]{config, Boolean.valueOf(true)});
        } catch (Exception e) {
            this.handler.post(new HotspotFailTask(this));
        }
        return res;
    }
}
