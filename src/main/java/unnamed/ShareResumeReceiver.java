/*
 * Broadcast receiver that cancels a share in progress on behalf of the caller. On the resume
 * action it tells the active callback, if any, that the operation was cancelled, then clears the
 * stored callback so it is not notified again.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.qihoo360.share.aidl.ShareService;

public class ShareResumeReceiver extends BroadcastReceiver {
    final ShareService service;
    
    public ShareResumeReceiver(ShareService service) {
        this.service = service;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.qihoo360.launcher.action.RESUME".equals(action)) {
            ILauncherShareCallback callback = ShareService.getActiveCallback();
            if (callback != null) {
                try {
                    callback.onCancel(); //通知调用方取消
                } catch (RemoteException e) {}
                ShareService.setCallback(null);
            }
        }
    }
}
