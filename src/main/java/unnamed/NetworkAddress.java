/*
 * Finds the device's first non-loopback IPv4 address as text by scanning each network interface
 * and each of its addresses in enumeration order. On a SocketException it logs and returns a fixed
 * fallback address. On any other exception, or when nothing matches, it returns null.
 */
package unnamed;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkAddress {

    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface
                    .getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
                NetworkInterface intf = interfaces.nextElement();
                for (Enumeration<InetAddress> addrEnum = intf
                        .getInetAddresses(); addrEnum.hasMoreElements(); ) {
                    InetAddress address = addrEnum.nextElement();
                    if (false == address.isLoopbackAddress()
                            && address instanceof Inet4Address) {
                        return address.getHostAddress()
                                .toString();
                    }
                }
            }
        } catch (Exception e) {
            CommonUtils.logError("getLocalIpAddress error ", e);
            if (e instanceof SocketException) {
                return "192.168.43.1";
            }
        }
        return null;
    }

}
