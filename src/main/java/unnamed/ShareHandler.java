/*
 * Runs on the main thread for a FreeFlowShareActivity: message 13 shows the loading dialog and
 * starts a ShareWorkerThread that brings up the hotspot off the main thread, and message 14
 * dismisses that dialog and clears the stored reference. The dialog reference lives in the
 * activity and is shared by both cases, and messages that arrive after the activity starts
 * finishing are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.launcher.share.FreeFlowShareActivity;

public class ShareHandler extends Handler
{
    final FreeFlowShareActivity activity;

    public ShareHandler(FreeFlowShareActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg)
    {
        // Skipping work while the activity is finishing avoids showing or dismissing a dialog for
        // a window that is going away.
        if (activity.isFinishing())
            return;
        
        switch (msg.what)
        {
            case 13:
            {
                // show the loading dialog and start the worker thread
                FreeFlowShareActivity.setLoadingDialog(activity,
                        DialogUtils.showLoadingDialog(activity, "", activity.getResources().getString(StringIds.global_loading), true, false));

                Thread thread = new ShareWorkerThread(this);
                thread.start();
                break;
            }
            case 14:
            {
                // dismiss the loading dialog
                DialogUtils.dismissDialog(FreeFlowShareActivity.getLoadingDialog(activity), 
                        activity);
                // Clearing the reference after dismissal makes a second 14 pass null to
                // dismissDialog instead of the old dialog.
                FreeFlowShareActivity.setLoadingDialog(activity, null);
                break;
            }
            default:
                break;
        }
    }
}
