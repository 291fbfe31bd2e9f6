/*
 * Service-side implementation of ILauncherShare that turns remote requests into screens of the
 * share service. startSend and startReceive launch the matching activity from the service context
 * and store the caller id, plus the target network name when receiving, in ShareService's static
 * state. setCallback stores the callback there too, where ShareResumeReceiver later reads it.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.qihoo360.share.aidl.ShareService;
import com.qihoo360.share.receive.ReceivePrepareActivity;
import com.qihoo360.share.receive.ReceiveWaitingActivity;
import com.qihoo360.share.send.SendPrepareActivity;

import java.util.List;

public class LauncherShareImpl extends LauncherShareStub {
    final ShareService service;
    
    public LauncherShareImpl(ShareService service) {
        this.service = service;
    }
    
    @Override
    public IBinder asBinder() {
        return null;
    }
    
    @Override
    public void startSend(final List<SharedFile> fileList, int callerId) {
        // A null or empty list returns before anything is recorded, so the previous caller id
        // stays in place.
        if (fileList == null || fileList.isEmpty()) {
            return;
        }
        
        // Only a single file opens the send screen; with two or more files nothing is launched and
        // only the caller id is stored.
        if (fileList.size() == 1) {
            final SharedFile sharedFile = fileList.get(0);
            // The caller id is stamped on the file before it is parceled into the intent, so the
            // send screen sees the owner.
            sharedFile.clientId = callerId;
            Intent intent = new Intent(service, SendPrepareActivity.class);
            intent.putExtra("shared_file", sharedFile);
            // Needed because the activity is started from a service context rather than from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
        }
        ShareService.setCallerId(callerId);
    }
    
    @Override
    public void startReceive(int callerId, String connectToSsid) {
        Intent intent;
        // An empty or null network name opens ReceivePrepareActivity; any other name opens
        // ReceiveWaitingActivity.
        if (TextUtils.isEmpty(connectToSsid)) {
            intent = new Intent(service, ReceivePrepareActivity.class);
        } else {
            intent = new Intent(service, ReceiveWaitingActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
        ShareService.setCallerId(callerId);
        // The name is stored as given, so an empty or null value replaces any earlier one.
        ShareService.setTargetSsid(connectToSsid);
    }

    @Override
    public void setCallback(ILauncherShareCallback cb) {
        ShareService.setCallback(cb);
    }
}
