/*
 * End-to-end send tests in Robolectric. Host's launcher starts a send, SendPrepareActivity brings
 * up the hotspot and share server, and a second NSCHLib, acting as the other phone, discovers the
 * server, joins it and receives the download offer. A successful send moves to SendView, where the
 * peer fetches the zip through the offered URL and reports its size back so the row shows
 * completion. Other tests cover sending with no marked receiver and the hotspot closing after ten
 * idle minutes. Waits go through host.runUntil with a 20000 limit, so background network work and
 * the main looper both progress.
 */
package com.qihoo360.share.send;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbelix.share.communicate.NSCHLib;
import com.norbelix.share.listener.ClientListener;
import com.norbelix.share.listener.NsdDiscoveryListener;
import com.norbelix.share.transmit.SendView;
import com.qihoo360.launcher.plugin.share.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Random;

import host.Host;
import unnamed.ShareManager;
import unnamed.SharedFile;

/** The launcher's startSend through SendPrepareActivity to SendView; the receiver is a second NSCHLib. */
@RunWith(RobolectricTestRunner.class)
public class SendTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created fresh before each test; its launcher and activity stack drive every step.
     */
    private Host host;
    /**
     * Set by startSend once the prepare screen shows the hotspot name; joinReceiver and the tests
     * read its views.
     */
    private SendPrepareActivity prepare;

    /** The other phone: finds the sender's server (by its name), joins it and is offered files. */
    public static class Receiver implements ClientListener, NsdDiscoveryListener {
        /**
         * The sender's SSID; a service found with any other id is ignored.
         */
        String server;
        /**
         * Volatile so that values written by listener callbacks, on whatever thread they run, are
         * seen by the test thread polling them in runUntil.
         */
        volatile String ip;
        volatile int port;
        volatile String fileId;
        volatile String url;
        NSCHLib lib;

        public void onServiceFound(String devId, String devName, String devIp, int devPort) {
            if (!devId.equals(server)) {
                return; // another process's server in the shared loopback registry
            }
            ip = devIp;
            port = devPort;
        }

        /**
         * Keeps the offered file's id and URL; url turning non-null is the signal
         * sendReachesTheReadyReceiver waits for.
         */
        public void recvCmd_StartDownload(String type, String id, String fileUrl, String name, long size) {
            fileId = id;
            url = fileUrl;
        }
    }

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    /** The launcher sends a file of 300 KB; returns once the hotspot and share server are up. */
    private void startSend() throws Exception {
        // 300 KB from a seeded Random, so the bytes are the same on every run.
        byte[] data = new byte[300 * 1024];
        new Random(7).nextBytes(data);
        File src = new File(app.getFilesDir(), "photo.bin");
        Files.write(src.toPath(), data);
        host.launcher().startSend(Collections.singletonList(
                new SharedFile("photo.bin", src.getPath(), src.length(), "file")), 1);
        String apName = app.getString(R.string.qh_send_wifi_ap_name);
        // Waits until the prepare screen is on top and shows a text starting with the hotspot-name
        // string.
        assertTrue(host.runUntil(() -> host.top() instanceof SendPrepareActivity
                && Host.texts(host.top()).stream().anyMatch(t -> t.startsWith(apName)), 20000));
        prepare = (SendPrepareActivity) host.top();
    }

    private Receiver joinReceiver() {
        Receiver peer = new Receiver();
        // The peer filters discovered services by this full SSID.
        peer.server = SendPrepareActivity.getApConfig(prepare).getSsidFull();
        NSCHLib lib = new NSCHLib();
        lib.setNsdDiscoveryListener(peer);
        lib.setClientListener(peer);
        lib.setClientName("Phone2_QHMDab");
        lib.startClient();
        // Discovery fills ip and port, so a port above 0 means the service was found.
        assertTrue(host.runUntil(() -> peer.port > 0, 20000));
        lib.connectServer(peer.ip, peer.port, 6);
        ListView list = prepare.findViewById(R.id.list);
        // The joined phone must appear as the single row of the prepare screen's device list.
        assertTrue(host.runUntil(() -> list.isShown() && list.getAdapter().getCount() == 1, 20000));
        peer.lib = lib;
        return peer;
    }

    @Test
    public void sendReachesTheReadyReceiver() throws Exception {
        startSend();
        Receiver peer = joinReceiver(); // a receiver joins ready
        prepare.findViewById(R.id.send).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof SendView && peer.url != null, 20000));

        byte[] got;
        try (InputStream in = new URL(peer.url).openStream()) {
            got = in.readAllBytes();
        }
        File zip = new File(ShareManager.getShareDir() + "temp/photo.bin.zip");
        // The peer must receive exactly the zip the sender built in the share folder's temp
        // directory, not the raw photo bytes.
        assertArrayEquals(Files.readAllBytes(zip.toPath()), got);

        // Reporting the full length as downloaded is expected to take the send row to 100% and the
        // completed label.
        peer.lib.clientDownloadSize(peer.fileId, got.length);
        Activity send = host.top();
        ListView rows = send.findViewById(R.id.send_list);
        String done = app.getString(R.string.qh_send_compete);
        assertTrue(host.runUntil(() -> rows.getChildCount() == 1
                && done.contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.item_btn)).getText()), 20000));
        assertEquals(100, ((ProgressBar) rows.getChildAt(0).findViewById(R.id.item_progressBar)).getProgress());
        assertEquals(app.getString(R.string.qh_msg_transmit_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendWithNoReadyReceiverSaysSo() throws Exception {
        startSend();
        joinReceiver();
        ListView list = prepare.findViewById(R.id.list);
        // getView builds a row view for the click; the tap unmarks the only receiver, so Send has
        // no ready device.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // a tap unmarks it
        prepare.findViewById(R.id.send).performClick();
        // Runs 200 ms, then expects the no-receiver toast and the prepare screen still on top.
        host.run(200);
        assertEquals(app.getString(R.string.qh_msg_no_recdevs), ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() == prepare);
    }

    @Test
    public void hotspotClosesTenMinutesAfterEveryShareScreenStopped() throws Exception {
        startSend();
        // A plain Activity on top takes the share screen out of the foreground.
        host.start(Activity.class); // the launcher's home screen comes on top
        ShareManager manager = SendPrepareActivity.getShareManager(prepare);
        // At nine minutes the hotspot is still on. One minute and two seconds later, past the
        // ten-minute mark, it must be off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertTrue(manager.isApEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(2));
        assertFalse(manager.isApEnabled());
        // Reflection reads the private message field. After the close it holds the hotspot-closed
        // text, and the send button offers a retry.
        java.lang.reflect.Field message = LoadingAnimationView.class.getDeclaredField("message"); // drawn, not a TextView
        message.setAccessible(true);
        assertEquals(app.getString(R.string.opening_ap_closed), message.get(prepare.findViewById(R.id.animation_view)));
        assertEquals(app.getString(R.string.try_again),
                ((TextView) prepare.findViewById(R.id.send)).getText().toString());
        assertTrue(prepare.findViewById(R.id.send).isShown());
    }
}
