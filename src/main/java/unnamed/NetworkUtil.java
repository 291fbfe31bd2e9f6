/*
 * Network helpers: a static lookup of the device's first non-loopback IPv4 address, and an
 * instance method that reads the Wi-Fi MAC address through the system services reached from the
 * constructor's context.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * network tools
 */
public class NetworkUtil {

    private final Context context;

    private final ConnectivityManager connectivityManager;

    public NetworkUtil(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * get local host ip
     * @return ip address
     */
    public static String getLocalIpAddress() {
        try {
            // Returns the first match in interface order, so with several active interfaces the
            // result depends on the order the platform lists them.
            Enumeration<?> localEnum = NetworkInterface.getNetworkInterfaces();
            while (localEnum.hasMoreElements()) {
                Enumeration<?> ipEnum = ((NetworkInterface) localEnum.nextElement()).getInetAddresses();
                while (ipEnum.hasMoreElements()) {
                    InetAddress ip = (InetAddress) ipEnum.nextElement();
                    // Skips loopback and IPv6 addresses, leaving only IPv4.
                    if (ip.isLoopbackAddress() || !(ip instanceof Inet4Address)) {
                        continue;
                    }

                    return ip.getHostAddress().toString();
                }
            }
        } catch (Exception ex) {
            Logger.error("getLocalIpAddress error ", ex);
            // A SocketException yields the fixed fallback address instead of null; any other
            // exception falls through to null.
            if (ex instanceof SocketException) {
                return "192.168.43.1";
            }
        }
        return null;
    }

    /**
     * get mac address
     * 
     * @return mac address
     */
    public String getMacAddress() {
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo info = wifiManager.getConnectionInfo();
        // Reads the MAC from the current connection info of the Wi-Fi service.
        return info.getMacAddress();
    }

}
