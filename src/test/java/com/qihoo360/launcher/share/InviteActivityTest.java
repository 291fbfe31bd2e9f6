/*
 * Robolectric tests for the invite screens: the invite text shared through a chooser, the
 * free-flow share that serves this app's APK over HttpServerManager, that server's replies to
 * other methods and to an encoded query, and the help screen's QR link. Package manager entries
 * and the APK path are set through Robolectric shadows. The free-flow test waits by sleeping and
 * idling the main looper; the help test goes through Host and reads the QR code back with ZXing.
 * open and read make the HTTP calls with 5-second timeouts.
 */
package com.qihoo360.launcher.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.qihoo360.launcher.plugin.share.R;
import com.qihoo360.share.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import host.Host;
import unnamed.HttpServerManager;
import unnamed.ResourceIds;
import unnamed.ShareManager;
import unnamed.SharedFile;
import unnamed.StringIds;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Test
    public void shareBySmsSendsTheInviteTextToTheChosenApp() throws Exception {
        // A made-up app whose activity takes ACTION_SEND of text/plain, so the chooser lists
        // exactly one row.
        ComponentName fake = new ComponentName("com.example.messenger", "com.example.messenger.Send");
        shadowOf(packageManager()).addActivityIfNotPresent(fake);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // Implicit-intent matching needs CATEGORY_DEFAULT on the filter.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(packageManager()).addIntentFilterForActivity(fake, filter);

        InviteActivity activity = Robolectric.setupActivity(InviteActivity.class);
        activity.findViewById(ResourceIds.share_by_sms).performClick();

        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, chooser.getListView().getAdapter().getCount());
        // Tapping the only row starts the send to that component.
        shadowOf(chooser).clickOnItem(0);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(fake, sent.getComponent());
        // EXTRA_TEXT must be the invite message formatted with the download url.
        assertEquals(context().getString(StringIds.invite_share_message, "http://dl.example/latest"),
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void freeFlowShareServesThisAppUntilTheScreenCloses() throws Exception {
        // The installed APK of this app: Robolectric installs none, so the test gives it one.
        File apk = File.createTempFile("share", ".apk");
        // Any bytes will do; only equality with the served body is checked.
        byte[] apkBytes = "PK-apk-bytes".getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(apkBytes);
        }
        String pkg = context().getPackageName();
        // publicSourceDir is pointed at the temp file, so these bytes are what the server serves
        // as this app's APK.
        shadowOf(packageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.publicSourceDir = apk.getPath();

        // Wi-Fi must be off while the share runs and back on once the invite screen gets the
        // result.
        WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        ActivityController<InviteActivity> invite = Robolectric.buildActivity(InviteActivity.class).setup();
        invite.get().findViewById(ResourceIds.share_by_no_flow).performClick();
        // The share screen is started for a result; its intent is reused to build
        // FreeFlowShareActivity.
        Intent started = shadowOf(invite.get()).getNextStartedActivityForResult().intent;
        ActivityController<FreeFlowShareActivity> share =
                Robolectric.buildActivity(FreeFlowShareActivity.class, started).setup();
        Activity screen = share.get();

        // At most 400 rounds of a 50 ms sleep plus 100 ms of looper time, until the result view
        // shows; the sleep gives background work real time.
        for (int i = 0; i < 400 && !screen.findViewById(ResourceIds.result_view).isShown(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(screen.findViewById(ResourceIds.result_view).isShown());
        String ssid = ((TextView) screen.findViewById(ResourceIds.wifi_node_name)).getText().toString();
        // The hotspot label starts with the fixed 360free_ prefix.
        assertTrue(ssid, ssid.startsWith("360free_"));
        String address = ((TextView) screen.findViewById(ResourceIds.ip_address)).getText().toString();
        int port = HttpServerManager.getInstance().getPort();
        // The shown address is http, a dotted IPv4 address and the server's port.
        assertTrue(address, address.matches("http://\\d+\\.\\d+\\.\\d+\\.\\d+:" + port));
        assertFalse(wifi.isWifiEnabled());
        assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(ResourceIds.ip_qr_code)).getDrawable()).getBitmap());

        String base = "http://127.0.0.1:" + port;
        HttpURLConnection index = open(base + "/", "GET");
        assertEquals(200, index.getResponseCode());
        // The index page links the APK as apk/<package>.apk.
        assertTrue(new String(read(index), StandardCharsets.UTF_8).contains("href=\"apk/" + pkg + ".apk\""));
        HttpURLConnection download = open(base + "/apk/" + pkg + ".apk", "GET");
        assertEquals("application/vnd.android.package-archive", download.getContentType());
        assertTrue(Arrays.equals(apkBytes, read(download)));
        // Paths the server doesn't serve get 404.
        assertEquals(404, open(base + "/favicon.ico", "GET").getResponseCode());

        // Destroying the screen stops the server, so getInstance returns null.
        share.pause().stop().destroy();
        assertNull(HttpServerManager.getInstance());
        // RESULT_CANCELED to the invite screen, then a second of looper time, turns Wi-Fi back on.
        shadowOf(invite.get()).receiveResult(started, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void serverAnswersOtherMethodsWith501AndReadsAPercentSignInAQuery() throws Exception {
        HttpServerManager.start(context());
        try {
            String base = "http://127.0.0.1:" + HttpServerManager.getInstance().getPort();
            // PUT is not implemented, so the server answers 501.
            assertEquals(501, open(base + "/", "PUT").getResponseCode());
            // %25 is an encoded percent sign, so the query decodes to rate=100%; a 200 shows it is
            // read without error.
            assertEquals(200, open(base + "/?rate=100%25", "GET").getResponseCode());
        } finally {
            HttpServerManager.stop();
        }
    }

    @Test
    public void helpScreenShowsADownloadLinkWithThisPhonesHotspotName() throws Exception {
        Host host = new Host();
        File file = File.createTempFile("invite", ".txt");
        host.launcher().startSend(Collections.singletonList(
                new SharedFile(file.getName(), file.getPath(), file.length(), "file")), 1);
        ShareManager share = ShareManager.getInstance(context());
        // The send screen's hotspot must be up before help is opened.
        assertTrue(host.runUntil(share::isApEnabled, 20000));
        host.top().findViewById(R.id.text_more).performClick();
        host.run(200);
        Activity help = host.top();
        assertTrue(help instanceof HelpActivity);
        View screen = ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable) screen.getBackground()).getColor()); // the QR code's light cells are clear

        Bitmap qr = ((BitmapDrawable) ((ImageView) help.findViewById(R.id.qr_code_img)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = pixels[i] == 0 ? 0xffffffff : pixels[i]; // transparent cells read as white
        }
        // ZXing decodes the link back from the pixels.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(share.getLocalName(), share.getLocalName().contains("_QHMD"));
        // The link must end with wifiapname set to this phone's local name, which contains _QHMD.
        assertTrue(link, link.endsWith("?wifiapname=" + share.getLocalName()));
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static PackageManager packageManager() {
        return context().getPackageManager();
    }

    /**
     * Only builds the connection; the request goes out on the first getResponseCode,
     * getContentType or getInputStream.
     */
    private static HttpURLConnection open(String url, String method) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        return conn;
    }

    /**
     * Reads the whole body; getInputStream throws for a 4xx or 5xx status, so use only on success.
     */
    private static byte[] read(HttpURLConnection conn) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }
}
