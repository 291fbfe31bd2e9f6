/*
 * Runs Start.run with no send or receive properties for one second and expects PreviewActivity on
 * top with its slider container inflated. The finally block clears start.seconds so the system
 * property does not leak into later tests in the same JVM.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.qihoo360.launcher.plugin.share.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startBringsUpTheEntryScreenWithItsLayout() throws Exception {
        System.setProperty("start.seconds", "1");
        try {
            Activity top = new Start().run();
            assertEquals(com.qihoo360.share.PreviewActivity.class, top.getClass());
            assertNotNull(top.findViewById(R.id.theme_image_container));
        } finally {
            System.clearProperty("start.seconds");
        }
    }
}
