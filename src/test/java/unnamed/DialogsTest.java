/*
 * Robolectric tests of the app's dialog helpers on a bare Activity. AlertDialogBuilder must put
 * the title, message and button texts into the standard alert ids, and must close after a button
 * click has reached its listener. DialogUtils' loading dialog must stay showing until
 * dismissDialog is called.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void builderDialogShowsTextsAndClickCallsListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Collects the which value of each click, so the test can check both the button and that
        // exactly one click arrived.
        final List<Integer> clicks = new ArrayList<Integer>();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clicks.add(which);
            }
        };
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(R.string.app_name);
        builder.setMessage("取消下载？");
        // A null positive listener still shows the button; only the negative button is wired to
        // the recorder.
        builder.setPositiveButton("确定", null);
        builder.setNegativeButton("取消", listener);
        AlertDialog2 dialog = builder.show();

        // The title set from R.string.app_name must resolve to the app's name text.
        assertEquals("文件互传", ((TextView) dialog.findViewById(ViewIds.alertTitle)).getText().toString());
        assertEquals("取消下载？", ((TextView) dialog.findViewById(ViewIds.message)).getText().toString());
        assertEquals("确定", ((Button) dialog.findViewById(ViewIds.button1)).getText().toString());
        Button negative = (Button) dialog.findViewById(ViewIds.button2);
        assertEquals("取消", negative.getText().toString());

        negative.performClick();
        // Runs anything the click posted before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(0));
        assertEquals(1, clicks.size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsUntilDismissDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is showing right after the call, without the looper being idled.
        ConfirmDialog dialog = DialogUtils.showLoadingDialog(activity, "", "加载中", true, false);
        assertTrue(dialog.isShowing());

        DialogUtils.dismissDialog(dialog, activity);
        assertFalse(dialog.isShowing());
    }
}
