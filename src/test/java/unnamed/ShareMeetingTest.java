/*
 * Two-phone tests of ShareManager in Robolectric: this app's manager on one side and, on the
 * other, a second WifiRadio and NSCHLib acting as the other phone. In one test the manager opens a
 * hotspot and server, and a joining client must appear in its device list and then leave it. In
 * the others the other phone opens the hotspot, and connectDevice must join it, reuse the network
 * already joined, restore the earlier network on exit, and time out with a wrong key. Callback
 * results land in the shared result array, which waitFor polls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.norbelix.share.communicate.NSCHLib;
import com.norbelix.share.listener.ClientListener;
import com.norbelix.share.listener.NsdDiscoveryListener;
import com.norbelix.share.listener.ServerListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.Host;
import standin.WifiRadio;

/**
 * Two phones meet: this app's ShareManager on one side, the other phone driven through the
 * stand-ins' own calls (a second WifiRadio and a second NSCHLib).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareMeetingTest {
    private Application app;
    private ShareManager manager;
    /**
     * A one-element array so that the lambda below can write the result code; -1 means no result
     * yet, and a test resets it before a second call.
     */
    private final int[] result = {-1};
    private final ResultCallback callback = code -> result[0] = code;

    /** The other phone's peer listener. */
    public static class Peer implements ServerListener, ClientListener, NsdDiscoveryListener {
        /**
         * Written by listener callbacks and polled in waitFor; port stays 0 until a service is
         * found.
         */
        String clientName;
        String ip;
        int port;

        public void didConnected(int connId, String clientIp, String name) {
            clientName = name;
        }

        public void onServiceFound(String devId, String devName, String devIp, int devPort) {
            ip = devIp;
            port = devPort;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new Host();
        manager = new ShareManager(app);
        // Idles the main looper so that work posted by the manager's constructor has run before a
        // test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 200 ms of looper time plus 20 ms of real sleep: at most 60 s of
        // simulated time and about 6 s of sleeping.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The other phone opens a hotspot with the given key and starts a share server. */
    private Peer openSender(String ssid, String key) {
        WifiConfiguration ap = new WifiConfiguration();
        ap.SSID = ssid;
        ap.preSharedKey = key;
        // The hotspot is opened through a WifiRadio of its own, as the other phone would open it.
        new WifiRadio(app).setWifiApEnabled(ap, true);
        Peer peer = new Peer();
        NSCHLib lib = new NSCHLib();
        lib.setServetListener(peer);
        lib.startServer(ssid, "Phone1", 2);
        return peer;
    }

    @Test
    public void receiverShowsInSendersDeviceList() throws Exception {
        ApConfig ap = manager.createApConfig(callback);
        // Waits for createApConfig to report OK through the callback before the server is started
        // on that config.
        waitFor(() -> result[0] == ResultCode2.ResultCodeOK.getCode());
        assertTrue(manager.startServer(ap));

        WifiRadio radio = new WifiRadio(app);
        String ssid = null;
        // Keeps the last scan result whose SSID contains "_QHMD", which must be the manager's own
        // hotspot name.
        for (ScanResult sc : radio.getScanResults()) {
            ssid = sc.SSID.contains("_QHMD") ? sc.SSID : ssid;
        }
        assertEquals(ap.getSsidFull(), ssid);
        WifiConfiguration wc = new WifiConfiguration();
        // Android's WifiConfiguration takes the SSID and the pre-shared key in double quotes; the
        // key comes from buildClientKey for that SSID.
        wc.SSID = "\"" + ssid + "\"";
        wc.preSharedKey = "\"" + ShareManager.buildClientKey(ssid) + "\"";
        radio.enableNetwork(radio.addNetwork(wc), true);
        assertEquals(wc.SSID, radio.getConnectionInfo().getSSID());

        Peer peer = new Peer();
        NSCHLib lib = new NSCHLib();
        lib.setNsdDiscoveryListener(peer);
        lib.setClientListener(peer);
        // The name carries a suffix after "_QHMD", and the device list must show it as "Phone2"
        // without the suffix.
        lib.setClientName("Phone2_QHMDab");
        lib.startClient();
        waitFor(() -> peer.port > 0);
        lib.connectServer(peer.ip, peer.port, 6);
        waitFor(() -> manager.getDevices().size() == 1);
        assertEquals("Phone2", manager.getDevices().get(0).getName());

        lib.stopClient(); // the only receiver leaves
        waitFor(() -> manager.getDevices().isEmpty());
        // With no device left, clientConnected must be false again.
        assertFalse(manager.clientConnected);
    }

    @Test
    public void joiningAgainKeepsOneNetworkAndLeavingRejoinsTheOneBefore() throws Exception {
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "Home";
        home.preSharedKey = "home-key";
        new WifiRadio(app).setWifiApEnabled(home, true);
        WifiManager wifi = (WifiManager) app.getSystemService("wifi");
        WifiConfiguration joined = new WifiConfiguration();
        joined.SSID = "\"Home\"";
        joined.preSharedKey = "\"home-key\"";
        // Joining Home first gives the phone a current network before the share starts, so exit
        // has one to return to.
        wifi.enableNetwork(wifi.addNetwork(joined), true); // the phone's first network, id 0
        manager.refreshState();

        String ssid = "Phone1_QHMDcd34";
        openSender(ssid, ShareManager.buildClientKey(ssid));
        manager.getRecentConfigs();
        manager.connectDevice(ssid, callback);
        waitFor(() -> result[0] == ServerResultCode.ResultCodeOK.getCode());
        result[0] = -1;
        // A second connectDevice to the network already joined reports OK at once and adds no
        // configuration: only Home and the share hotspot remain.
        manager.connectDevice(ssid, callback); // already joined
        assertEquals(ServerResultCode.ResultCodeOK.getCode(), result[0]);
        assertEquals(2, wifi.getConfiguredNetworks().size());

        manager.exit();
        // exit must leave the hotspot and rejoin Home.
        assertEquals("\"Home\"", wifi.getConnectionInfo().getSSID());
    }

    @Test
    public void wrongKeyDoesNotJoin() throws Exception {
        String ssid = "Phone1_QHMDcd34";
        openSender(ssid, "not-the-shared-key");
        manager.getRecentConfigs();
        manager.connectDevice(ssid, callback);
        // With the wrong key the join times out, and the phone ends up on no network, which reads
        // as UNKNOWN_SSID.
        waitFor(() -> result[0] == ServerResultCode.ResultCodeTimeOut.getCode());
        WifiManager wifi = (WifiManager) app.getSystemService("wifi");
        assertEquals(WifiManager.UNKNOWN_SSID, wifi.getConnectionInfo().getSSID());
    }
}
