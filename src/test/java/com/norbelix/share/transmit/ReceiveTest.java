/*
 * Robolectric tests for the receiving side. join acts as the sending phone: it raises a hotspot on
 * a second WifiRadio, starts a server on this test's NSCHLib, asks the launcher to receive from it
 * and waits for RecView. offer writes a seeded random file, packs it with SharedFile and offers it
 * through that server; the tests then poll Host's told log, the latest toast and RecView's
 * records. The last test bypasses the share layer and checks DownloadManager against a local
 * HttpServer that sends a body of unknown length in two parts.
 */
package com.norbelix.share.transmit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.widget.ListView;

import com.norbelix.share.communicate.NSCHLib;
import com.norbelix.share.listener.ServerListener;
import com.qihoo360.launcher.plugin.share.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import host.Host;
import standin.WifiRadio;
import unnamed.DownloadManager;
import unnamed.DownloadRecord;
import unnamed.DownloadState;
import unnamed.DownloadTask;
import unnamed.ShareManager;
import unnamed.SharedFile;

/**
 * The launcher's startReceive(callerId, ssid) through the waiting screen to RecView; the sender's
 * phone is driven through the stand-ins' own calls (a hotspot on a second WifiRadio, a share
 * server on a second NSCHLib).
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {
    /**
     * Shared by the hotspot, the sender's server and the startReceive call; its key comes from
     * buildClientKey.
     */
    private static final String SSID = "Phone1_QHMD6e6e6e";
    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();
    private final Sender sender = new Sender();
    /**
     * The sending phone's library; every server call in these tests goes through it.
     */
    private final NSCHLib lib = new NSCHLib();

    /** The sender's server listener. */
    public static class Sender implements ServerListener {
        /**
         * volatile, so the test thread's polling sees the id the listener stores; 0 until a client
         * connects.
         */
        volatile int connId;

        public void didConnected(int id, String ip, String name) {
            connId = id;
        }
    }

    /** The sender opens its hotspot and server; the launcher asks to receive from it. */
    private RecView join() {
        host.launcher();
        host.run(100); // ShareService binds CHService, whose key the hotspot's key is made with
        WifiConfiguration ap = new WifiConfiguration();
        ap.SSID = SSID;
        ap.preSharedKey = ShareManager.buildClientKey(SSID);
        new WifiRadio(app).setWifiApEnabled(ap, true);
        lib.setServetListener(sender);
        lib.startServer(SSID, "Phone1", 2);
        host.launcher().startReceive(1, SSID);
        // Both must hold: the sender has a connection and RecView is the top activity.
        assertTrue(host.runUntil(() -> sender.connId > 0 && host.top() instanceof RecView, 20000));
        return (RecView) host.top();
    }

    /** The sender packs a file of a few hundred KB as it is sent and offers it, its size told or not (0). */
    private byte[] offer(String name, int size, boolean tellSize) throws Exception {
        byte[] data = new byte[size];
        // Seeding with size gives the same bytes for the same size on every run.
        new Random(size).nextBytes(data);
        File src = new File(app.getFilesDir(), name);
        Files.write(src.toPath(), data);
        // The offered path and size are read from this SharedFile after generateSendZip has run.
        SharedFile zip = new SharedFile(name, src.getPath(), src.length(), "file");
        zip.clientId = 1;
        zip.generateSendZip();
        // The test expects 1 back; with tellSize false the offer carries size 0.
        assertEquals(1, lib.serverStartDownload(sender.connId, "file", name, zip.filePath, name,
                tellSize ? zip.fileSize : 0));
        return data;
    }

    @Test
    public void receivedFilesAreUnpackedAndHandedToTheLauncher() throws Exception {
        RecView view = join();
        for (String name : new String[] { "first.bin", "second.bin", "untold.bin" }) {
            // 300 KB each; untold.bin is offered without its size.
            byte[] sent = offer(name, 300 * 1024, !name.equals("untold.bin"));
            // Expected unpacked path: the share dir, the name, /data/, then the name again.
            String unpacked = ShareManager.getShareDir() + name + "/data/" + name;
            // The launcher is told onReceive with that path once the file is unpacked.
            assertTrue(host.runUntil(() -> host.told.contains("onReceive " + unpacked), 20000));
            assertArrayEquals(sent, Files.readAllBytes(new File(unpacked).toPath()));
        }
        // One list row per received file, three in all.
        assertEquals(3, ((ListView) view.findViewById(R.id.send_list)).getAdapter().getCount());
        for (Object rec : RecView.accessRecords(view)) {
            assertEquals(DownloadState.S_COMPLETE.getCode(), ((DownloadRecord) rec).state);
        }
        // A RESUME broadcast must end the session, which the launcher hears as onCancel.
        app.sendBroadcast(new Intent("com.qihoo360.launcher.action.RESUME"));
        assertTrue(host.runUntil(() -> host.told.contains("onCancel"), 20000));
    }

    @Test
    public void senderCancellingAllMarksTheRows() throws Exception {
        RecView view = join();
        // 8 << 20 is 8 MB, so the transfer cannot finish before the cancel arrives.
        offer("big.bin", 8 << 20, true);
        lib.serverCancelDownload(sender.connId, "cancelAllFiles");
        // Both commands reach the receiver's main looper before it runs (this thread runs it), so
        // the cancel is handled before the download can finish.
        Thread.sleep(1000);
        String toast = app.getString(R.string.qh_msg_cancel_all_bysend);
        assertTrue(host.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 20000));
        // The single record must be marked as cancelled by the sender.
        assertEquals(DownloadState.S_CANCEL_BY_SEND.getCode(), ((DownloadRecord) RecView.accessRecords(view).get(0)).state);
    }

    @Test
    public void senderGoingAwayClosesTheScreen() {
        RecView view = join();
        // Stopping the server drops the link; RecView must finish and toast the lost message.
        lib.stopServer();
        assertTrue(host.runUntil(view::isFinishing, 20000));
        assertEquals(app.getString(R.string.qh_rec_lost), ShadowToast.getTextOfLatestToast());
    }

    /** A server that tells no length; the download is resumed while it runs. */
    @Test
    public void downloadWithNoLengthRunsOnceAndKeepsEveryByte() throws Exception {
        byte[] data = new byte[300 * 1024];
        new Random(7).nextBytes(data);
        // Counts GET requests; a resume that restarted the download would make it 2.
        AtomicInteger gets = new AtomicInteger();
        // Holds back everything after the first 1000 bytes until the resume has been issued.
        CountDownLatch more = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            gets.incrementAndGet();
            ex.sendResponseHeaders(200, 0); // chunked: no Content-Length
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data, 0, 1000);
                out.flush();
                // Waits up to 10 s; after a timeout the rest is still written.
                more.await(10, TimeUnit.SECONDS);
                out.write(data, 1000, data.length - 1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // A cached pool keeps a blocked handler from stopping a second request from being served.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        try {
            DownloadManager manager = new DownloadManager(app, 1);
            File saved = new File(app.getFilesDir(), "nolength.bin");
            DownloadTask task = manager.addTask(7, "http://127.0.0.1:" + server.getAddress().getPort() + "/f",
                    saved.getPath(), 0);
            manager.startTask(task);
            // One GET means the task is mid-download, 1000 bytes in and the rest held.
            assertTrue(host.runUntil(() -> gets.get() == 1, 20000));
            manager.resumeTask(7);
            host.run(200);
            // The rest is released only after the resume has had 200 ms to be handled.
            more.countDown();
            assertTrue(host.runUntil(() -> task.getStatus().isComplete(), 20000));
            // Still one request: resuming a running task must not open another.
            assertEquals(1, gets.get());
            // Every byte, once each and in order.
            assertArrayEquals(data, Files.readAllBytes(saved.toPath()));
        } finally {
            // stop(0) closes at once without waiting for exchanges.
            server.stop(0);
        }
    }
}
