package host;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import unnamed.SharedFile;

/**
 * The start: runs the app under Robolectric as the host would (see README). Properties:
 * start.activity (class name, default the plug-in's entry), start.seconds (default 5),
 * start.send (a file the launcher sends), start.receive (callerId[:ssid] the launcher receives
 * for), start.out (screenshot folder, default target/screens).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        run();
    }

    /** Starts, runs and reports as the properties say; gives the activity left on top. */
    public Activity run() throws Exception {
        Host host = new Host();
        String send = System.getProperty("start.send", "");
        String receive = System.getProperty("start.receive", "");
        if (!send.isEmpty()) {
            File file = new File(send);
            host.launcher().startSend(Collections.singletonList(
                    new SharedFile(file.getName(), file.getAbsolutePath(), file.length(), "file")), 1);
        } else if (!receive.isEmpty()) {
            String[] parts = receive.split(":", 2);
            host.launcher().startReceive(Integer.parseInt(parts[0]), parts.length > 1 ? parts[1] : null);
        } else {
            String name = System.getProperty("start.activity", "com.qihoo360.share.PreviewActivity");
            host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), name));
        }
        host.run(1000L * Long.parseLong(System.getProperty("start.seconds", "5")));
        Activity top = host.top();
        if (top == null) {
            System.out.println("start: every activity has finished");
            return null;
        }
        System.out.println("start: " + top.getClass().getName());
        for (String text : Host.texts(top)) {
            System.out.println("  " + text);
        }
        File png = new File(System.getProperty("start.out", "target/screens"),
                top.getClass().getSimpleName() + ".png");
        Host.screenshot(top, png);
        System.out.println("start: screenshot " + png);
        return top;
    }
}
