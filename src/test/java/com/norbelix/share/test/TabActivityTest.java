/*
 * Robolectric tests drive TabActivity's send and receive tabs through Host, waiting with runUntil
 * and its 20000 limit, whose false result fails the assertion. A second NSCHLib inside Peer acts
 * as the other phone: its listener methods store what the library reports (the found server
 * address, the connected client's name, a download offer) in fields the tests poll.
 * openWithReceiver is the common start for the send-side tests. The receive test instead raises a
 * hotspot with WifiRadio, starts a Peer server on it, and taps it in the list.
 */
package com.norbelix.share.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.norbelix.share.communicate.NSCHLib;
import com.norbelix.share.listener.ClientListener;
import com.norbelix.share.listener.NsdDiscoveryListener;
import com.norbelix.share.listener.ServerListener;
import com.norbelix.share.testappview.AppListActivity;
import com.norbelix.share.transmit.RecView;
import com.norbelix.share.transmit.SendView;
import com.qihoo360.launcher.plugin.share.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import host.Host;
import standin.WifiRadio;
import unnamed.AppInfo;
import unnamed.ShareManager;

/** The SDK test app's tabs and app list, with the other phone driven through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    private TabHost tabs;

    /** The other phone's peer listener (the library calls it by method name). */
    public static class Peer implements ServerListener, ClientListener, NsdDiscoveryListener {
        /**
         * The device id to match in onServiceFound; services with any other id are ignored.
         */
        final String server;
        /**
         * ip and port stay null and 0 until the matching service is found; openWithReceiver waits
         * for port > 0.
         */
        String ip;
        int port;
        final NSCHLib lib = new NSCHLib();
        /**
         * Name the server side reports for a connected client; null until didConnected.
         */
        String client;
        /**
         * fileId at [0] and url at [1] of the latest offer; null until recvCmd_StartDownload runs.
         */
        String[] offer;

        Peer(String server) {
            this.server = server;
        }

        public void onServiceFound(String devId, String devName, String devIp, int devPort) {
            if (devId.equals(server)) {
                ip = devIp;
                port = devPort;
            }
        }

        public void didConnected(int connId, String clientIp, String name) {
            client = name;
        }

        /**
         * type, name and size are dropped; the id and url are enough to fetch the file and report
         * its size.
         */
        public void recvCmd_StartDownload(String type, String fileId, String url, String name, long size) {
            offer = new String[] { fileId, url };
        }
    }

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // TabActivity's host is found by android.R.id.tabhost, the id a TabActivity's layout must
        // use.
        tabs = host.start(TabActivity.class).findViewById(android.R.id.tabhost);
        host.run(200);
    }

    /**
     * Switches to tab index, runs the looper so that tab's activity is set up, and returns its
     * content view; index 0 is the send tab and 1 the receive tab.
     */
    private View tab(int index) {
        tabs.setCurrentTab(index);
        host.run(200);
        return tabs.getCurrentView();
    }

    /** The send tab opens its hotspot and server; another phone connects to it as a receiver. */
    private Peer openWithReceiver() {
        View send = tab(0);
        send.findViewById(R.id.btn_start_ap).performClick();
        TextView apName = send.findViewById(R.id.tv_wifiap_name);
        // The hotspot label fills in only after the hotspot is up, so the test waits for non-empty
        // text.
        assertTrue(host.runUntil(() -> apName.length() > 0, 20000));
        assertEquals("\u672c\u673a\u70ed\u70b9\uff1arobolectric", apName.getText().toString());
        // The tab's views carry SendActivity as their context, which gives access to its hotspot.
        SendActivity activity = (SendActivity) apName.getContext();
        // Matching on the hotspot's full SSID means the Peer records only this phone's server.
        Peer peer = new Peer(SendActivity.getHotspot(activity).getSsidFull());
        peer.lib.setNsdDiscoveryListener(peer);
        peer.lib.setClientListener(peer);
        peer.lib.setClientName("Phone2_QHMDab");
        peer.lib.startClient();
        // port > 0 means onServiceFound saw the matching service, so ip is set too.
        assertTrue(host.runUntil(() -> peer.port > 0, 20000));
        peer.lib.connectServer(peer.ip, peer.port, 6);
        TextView devs = send.findViewById(R.id.tv_devs);
        // Expects the devices label to end with Phone2, the part of the client name set above that
        // comes before its underscore.
        assertTrue(host.runUntil(() -> devs.getText().toString().endsWith(": Phone2 "), 20000));
        return peer;
    }

    @Test
    public void sendTabOpensHotspotAndListsReceiver() {
        openWithReceiver();
    }

    @Test
    public void closingTheTabHostEndsItsTabs() {
        // Opening each tab creates its activity; both are kept to check after the host finishes.
        SendActivity send = (SendActivity) tab(0).findViewById(R.id.tv_devs).getContext();
        ReceiveActivity receive = (ReceiveActivity) tab(1).findViewById(R.id.lv_ap_list).getContext();
        // Finishing the TabHost's activity must also destroy both embedded tab activities.
        host.top().finish();
        host.run(200);
        assertTrue(send.isDestroyed() && receive.isDestroyed());
        // No receiver may stay registered on either tab's base context; a leftover receiver's
        // toString names it in the failure.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(w.getBroadcastReceiver().toString(),
                    w.getContext() == send.getBaseContext() || w.getContext() == receive.getBaseContext());
        }
    }

    @Test
    public void appSizeKeepsTheLeadingZeroOfItsHundredths() {
        AppInfo info = new AppInfo();
        // 1100 / 1024 = 1.074..., so two decimals must print 1.07, keeping the zero after the
        // point.
        info.size = 1100;
        assertEquals("1.07 KB", info.getSizeText());
    }

    @Test
    public void appListSendsCheckedApk() throws Exception {
        Peer peer = openWithReceiver();
        // The send button opens AppListActivity on top of the tabs.
        tab(0).findViewById(R.id.btn_send).performClick();
        host.run(200);
        AppListActivity list = (AppListActivity) host.top();
        ListView apps = list.findViewById(R.id.lv);
        // The first app is kept before its row is checked, to compare its apk bytes with what the
        // peer downloads.
        AppInfo first = (AppInfo) apps.getAdapter().getItem(0);
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        list.findViewById(R.id.btn_send).performClick();
        host.run(200);
        SendView sendView = (SendView) host.top();
        assertTrue(host.runUntil(() -> peer.offer != null, 20000));
        byte[] got;
        // The peer fetches the offered url itself; the body must equal the checked app's apk file.
        try (InputStream in = new URL(peer.offer[1]).openStream()) {
            got = in.readAllBytes();
        }
        assertArrayEquals(Files.readAllBytes(new File(first.apkPath).toPath()), got);
        // Reporting the full length as downloaded is what the send screen waits for before showing
        // its done text.
        peer.lib.clientDownloadSize(peer.offer[0], got.length);
        String done = app.getString(R.string.qh_send_compete);
        assertTrue(host.runUntil(() -> Host.texts(sendView).contains(done), 20000));
    }

    @Test
    public void receiveTabJoinsTappedHotspotAndOpensRecView() {
        String ssid = "Phone1_QHMDab12";
        WifiConfiguration ap = new WifiConfiguration();
        ap.SSID = ssid;
        // The key is built by the same ShareManager call the receive side uses, so joining the
        // hotspot works.
        ap.preSharedKey = ShareManager.buildClientKey(ssid);
        // A second WifiRadio on the same application raises the hotspot that the receive tab will
        // scan.
        new WifiRadio(app).setWifiApEnabled(ap, true);
        Peer sender = new Peer(ssid);
        sender.lib.setServetListener(sender);
        sender.lib.startServer(ssid, "Phone1", 2);

        View receive = tab(1);
        receive.findViewById(R.id.btn_start_rec).performClick();
        ListView aps = receive.findViewById(R.id.lv_ap_list);
        // A one-element array lets the lambda store the row it finds.
        int[] row = {-1};
        assertTrue(host.runUntil(() -> {
            for (int i = 0; i < aps.getCount(); i++) {
                // Each row is a map whose APSTATE entry holds an SSID; the last matching row wins.
                row[0] = ssid.equals(((Map<?, ?>) aps.getItemAtPosition(i)).get("APSTATE")) ? i : row[0];
            }
            return row[0] >= 0;
        }, 20000));
        // A further short run before the click, so the list has the row's child view for
        // getChildAt.
        host.run(100);
        aps.performItemClick(aps.getChildAt(row[0]), row[0], row[0]);
        // Tapping the hotspot opens RecView, and the sender's server then sees the client connect.
        assertTrue(host.runUntil(() -> host.top() instanceof RecView, 20000));
        assertTrue(host.runUntil(() -> sender.client != null, 20000));
    }
}
