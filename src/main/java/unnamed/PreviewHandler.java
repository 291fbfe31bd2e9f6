/*
 * Handler that carries the results of the background upgrade check back to the thread that created
 * it. Message 1 runs the activity's apply task, message 2 shows a checking-error toast, and other
 * codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.renrira.support.download.preview.PreviewActivity;

public class PreviewHandler extends Handler {

    final PreviewActivity activity;

    public PreviewHandler(final PreviewActivity activity) {
        // The no-argument Handler constructor binds to the constructing thread's Looper, so this
        // object must be created on the thread that should run the callbacks.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final android.os.Message msg) {
        switch (msg.what) {
            case 1: {
                PreviewActivity.runApplyTask(activity, activity);
                break;
            }
            case 2: {
                ToastUtil.showToast(
                        activity,
                        StringIds2.download_checking_error
                );
                break;
            }
        }
    }
}
