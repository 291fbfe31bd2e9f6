/*
 * Robolectric tests of PreviewActivity: its three-page image slider and dot indicator, the apply
 * flow that fetches a launcher upgrade from a local UpgradeServer and hands the file to the
 * package installer, and the early exit when a new enough launcher is installed. Slide tests move
 * the main looper and the shadow clock by hand so that page animations finish. Apply tests mix
 * real sleeps with looper idling because the download runs off the main thread. The server field
 * is shared between apply and the @After method, which stops it after every test that started one.
 */
package com.qihoo360.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import net.renrira.support.download.preview.MySlideView2;
import net.renrira.support.download.preview.ScreenIndicator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import unnamed.ViewIds;
import upgrade.UpgradeServer;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    /**
     * Set only by apply; it stays null in tests that never start a server, hence the null check in
     * stopServer.
     */
    private UpgradeServer server;

    @After
    public void stopServer() {
        if (server != null)
            server.stop();
    }

    private static PreviewActivity start() {
        // setup() drives create, start and resume, so the layout has been measured and views have
        // widths when the tests read them.
        return Robolectric.buildActivity(PreviewActivity.class).setup().get();
    }

    private static void idle(long ms) {
        // Runs the tasks queued on the main looper during the next ms milliseconds of simulated
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the page animation run frame by frame (its scrollers post themselves at once). */
    private static void animate() {
        // 300 steps of 10 ms cover 3 seconds of clock time; each step runs at most one pending
        // main-looper task, so a scroller that reposts itself advances one frame per step.
        for (int i = 0; i < 300; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            if (!shadowOf(Looper.getMainLooper()).isIdle())
                shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private static int dotLevel(PreviewActivity a, int i) {
        ScreenIndicator dots = a.findViewById(R.id.theme_slider_indicator);
        // The dot drawable's level marks the current page: 1 for the selected dot and 0 for the
        // others, as the slide tests assert.
        return ((ImageView) dots.getChildAt(i)).getDrawable().getLevel();
    }

    @Test
    public void showsNameThreePagesAndThreeDots() {
        PreviewActivity a = start();
        assertEquals(a.getString(R.string.app_name), ((TextView) a.findViewById(R.id.theme_name)).getText().toString());
        assertEquals(3, ((MySlideView2) a.findViewById(R.id.theme_image_container)).getChildCount());
        assertEquals(3, ((ScreenIndicator) a.findViewById(R.id.theme_slider_indicator)).getChildCount());
        // The first dot is selected at start.
        assertEquals(1, dotLevel(a, 0));
    }

    @Test
    public void swipeLeftShowsPage2AndDot2() {
        PreviewActivity a = start();
        MySlideView2 slides = a.findViewById(R.id.theme_image_container);
        int w = slides.getWidth();
        long t = SystemClock.uptimeMillis();
        // Drags from 80% to 20% of the width in ten moves, each 6% further left and 10 ms apart
        // (move 10 is at 0.8 - 0.06 × 10 = 0.2 of w), and then lifts at t+110 ms.
        slides.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.8f, 50, 0));
        for (int i = 1; i <= 10; i++)
            slides.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.8f - 0.06f * i), 50, 0));
        slides.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, w * 0.2f, 50, 0));
        animate();
        assertEquals(1, slides.getCurrentScreen());
        // After the animation the scroll offset equals page 2's left edge, so the slider stopped
        // exactly on that page and not partway.
        assertEquals(slides.getChildAt(1).getLeft(), slides.getScrollX());
        assertEquals(0, dotLevel(a, 0));
        assertEquals(1, dotLevel(a, 1));
    }

    @Test
    public void tapOnDot3ShowsPage3() {
        PreviewActivity a = start();
        MySlideView2 slides = a.findViewById(R.id.theme_image_container);
        ((ScreenIndicator) a.findViewById(R.id.theme_slider_indicator)).getChildAt(2).performClick();
        animate();
        assertEquals(2, slides.getCurrentScreen());
        assertEquals(slides.getChildAt(2).getLeft(), slides.getScrollX());
        assertEquals(1, dotLevel(a, 2));
    }

    /** Apply, then OK in the launcher dialog, with the upgrade server on its default port. */
    private PreviewActivity apply(File apk, String checksum) throws Exception {
        // The tests pass a null apk to reach the checking-error path and a null checksum on the
        // successful download.
        server = new UpgradeServer(UpgradeServer.DEFAULT_PORT, apk, 160, "9.1.0", checksum);
        server.start();
        PreviewActivity a = (PreviewActivity) new Host().start(PreviewActivity.class);
        a.findViewById(R.id.apply_btn).performClick();
        // button1 is the dialog's positive button, the OK that starts the download.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.button1).performClick();
        return a;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times. Each round sleeps 50 ms of real time for background threads, then
        // lets 100 ms of main-looper time pass so that posted results are handled. That is about
        // 10 s of sleeping before the final assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private static File apkFile(byte[] bytes) throws Exception {
        File apk = File.createTempFile("launcher", ".apk");
        apk.deleteOnExit();
        Files.write(apk.toPath(), bytes);
        return apk;
    }

    @Test
    public void applyDownloadsTheUpgradeAndStartsTheInstaller() throws Exception {
        // 300000 seeded random bytes give a fixed, non-trivial payload whose copy on disk must
        // match byte for byte.
        byte[] bytes = new byte[300000];
        new Random(8).nextBytes(bytes);
        PreviewActivity a = apply(apkFile(bytes), null);
        ShadowActivity sa = shadowOf(a);
        waitFor(() -> sa.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        // The installer is started for a result with request code 1.
        assertEquals(1, started.requestCode);
        assertEquals("application/vnd.android.package-archive", started.intent.getType());
        File file = new File(started.intent.getData().getPath());
        // The download is stored under an upgrade folder and named after the version the server
        // offered, "9.1.0".
        assertTrue(file.getPath().contains("/360launcher/upgrade/"));
        assertTrue(file.getName().endsWith("9.1.0.apk"));
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void wrongChecksumShowsTheVerifyToast() throws Exception {
        // A checksum that the served file does not match must end in the verify-failure toast.
        apply(apkFile(new byte[1000]), "00000000000000000000000000000000");
        String text = RuntimeEnvironment.getApplication().getString(R.string.download_error_validatefile);
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noUpgradeShowsTheCheckingErrorToast() throws Exception {
        // With no apk given to the server, the test expects the checking-error toast instead of a
        // download.
        apply(null, null);
        String text = RuntimeEnvironment.getApplication().getString(R.string.download_checking_error);
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void installedLauncherIsOpenedAndThePreviewCloses() {
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = "com.qihoo360.launcher";
        // At version code 151 the preview stays open. At 152 it finishes and opens the launcher's
        // Launcher activity with the receive-file extra set, so the cut-off lies between these two
        // codes.
        launcher.versionCode = 151;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(launcher);
        Host host = new Host();
        Activity preview = host.start(PreviewActivity.class);
        assertFalse(preview.isFinishing());
        launcher.versionCode = 152;
        pm.installPackage(launcher);
        Activity a = host.start(PreviewActivity.class);
        assertTrue(a.isFinishing());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("com.qihoo360.launcher.Launcher", intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("QIHUSHARE_EXTRA_JUMP_TO_RECEIVE_FILE", false));
        // After 100 ms the first preview is the host's top activity again.
        host.run(100);
        assertSame(preview, host.top());
    }
}
