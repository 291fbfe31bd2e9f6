package com.norbelix.share.transmit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.norbelix.share.communicate.CHClientListener;
import com.qihoo360.launcher.plugin.share.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import host.Host;
import unnamed.DownloadRecord;
import unnamed.DownloadState;
import unnamed.ShareManager;
import unnamed.SharedFile;

/**
 * RecView as the sender drives it through the SDK's client listener; the sender's files are
 * served over loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private String serve(File file) throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        byte[] body = Files.readAllBytes(file.toPath());
        server.createContext("/" + file.getName(), exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + file.getName();
    }

    /** The sender's side: a file of a few hundred KB packed as it is sent, offered to RecView. */
    private byte[] offer(String name, int size) throws Exception {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        File src = new File(app.getFilesDir(), name);
        Files.write(src.toPath(), data);
        SharedFile zip = new SharedFile(name, src.getPath(), src.length(), "file");
        zip.clientId = 1;
        zip.generateSendZip();
        new CHClientListener(app).recvCmd_StartDownload("file", name,
                serve(new File(zip.filePath)), name, zip.fileSize);
        return data;
    }

    private RecView open(Host host) {
        File ext = Environment.getExternalStorageDirectory();
        ext.mkdirs();
        ShadowStatFs.registerStats(ext, 1000, 1000, 1000);
        RecView view = (RecView) host.start(new Intent(app, RecView.class).putExtra("FromDev", "Phone_QHMD1"));
        host.run(200);
        return view;
    }

    @Test
    public void receivedFilesAreUnpackedAndHandedToTheLauncher() throws Exception {
        Host host = new Host();
        host.launcher();
        RecView view = open(host);
        for (String name : new String[] { "first.bin", "second.bin" }) {
            byte[] sent = offer(name, 300 * 1024);
            String unpacked = ShareManager.getShareDir() + name + "/data/" + name;
            assertTrue(host.runUntil(() -> host.told.contains("onReceive " + unpacked), 20000));
            assertArrayEquals(sent, Files.readAllBytes(new File(unpacked).toPath()));
        }
        assertEquals(2, ((ListView) view.findViewById(R.id.send_list)).getAdapter().getCount());
        for (Object rec : RecView.accessRecords(view)) {
            assertEquals(DownloadState.S_COMPLETE.getCode(), ((DownloadRecord) rec).state);
        }
    }

    @Test
    public void senderGoingAwayClosesTheScreen() {
        Host host = new Host();
        RecView view = open(host);
        new CHClientListener(app).didDisconnect("Phone_QHMD1");
        host.run(200);
        assertTrue(view.isFinishing());
        assertEquals(app.getString(R.string.qh_rec_lost), ShadowToast.getTextOfLatestToast());
    }
}
