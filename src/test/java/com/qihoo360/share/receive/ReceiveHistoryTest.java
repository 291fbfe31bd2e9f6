/*
 * Robolectric test of ReceiveHistoryActivity. Files are received for two caller ids through
 * SharedFile's own zip round trip, and the history for caller 3 must list only that caller's
 * files. It must delete one file after a confirmation dialog and, on Back, leave delete mode
 * without closing. The find helper searches a view tree by text, so the dialog's OK button can be
 * clicked without knowing its id.
 */
package com.qihoo360.share.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;
import com.qihoo360.share.aidl.ShareService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import unnamed.SharedFile;

@RunWith(RobolectricTestRunner.class)
public class ReceiveHistoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A file received for callerId, packed and unpacked as the share does it. */
    private void received(String name, int callerId) throws Exception {
        // Each file's content is its own name, so every file is non-empty and distinct.
        File src = new File(app.getFilesDir(), name);
        Files.write(src.toPath(), name.getBytes());
        SharedFile file = new SharedFile(name, src.getPath(), src.length(), "file");
        // clientId decides whose history the file appears in; the test later selects caller 3
        // through ShareService.setCallerId.
        file.clientId = callerId;
        file.generateSendZip();
        file.parseReceiveZip();
    }

    private static View find(View view, String text) {
        // Depth-first and pre-order: the first TextView, in child order, whose text equals the
        // given string is returned, or null if none does. contentEquals compares against the
        // CharSequence text, which need not be a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void deletesTheChosenFileAfterConfirmAndBackLeavesDeleteMode() throws Exception {
        received("a.txt", 3);
        received("b.txt", 3);
        received("other.txt", 4);
        ShareService.setCallerId(3);
        ReceiveHistoryActivity activity = Robolectric.buildActivity(ReceiveHistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // Only a.txt and b.txt belong to caller 3; other.txt is for caller 4.
        assertEquals(2, list.getAdapter().getCount());

        // right_txt enters delete mode, and the row tap that follows chooses the first file.
        activity.findViewById(R.id.right_txt).performClick();
        list.performItemClick(null, 0, 0);
        String chosen = ((SharedFile) list.getAdapter().getItem(0)).filePath;
        activity.findViewById(R.id.btn_delete).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(android.R.string.ok)).performClick();
        // Runs the work the OK click posted, so the list and the delete bar are updated before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, list.getAdapter().getCount());
        assertFalse(new File(chosen).exists());
        // After a delete the activity leaves delete mode by itself and hides the delete bar.
        assertEquals(View.GONE, activity.findViewById(R.id.delete_container).getVisibility());

        activity.findViewById(R.id.right_txt).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_container).getVisibility());
        // In delete mode Back only leaves the mode; the activity does not finish.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.delete_container).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
