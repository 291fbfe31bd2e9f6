/*
 * Hands one SharedFile to the ShareService callback's confirmReceive, looked up at run time; if no
 * callback is set nothing happens, and a RemoteException is discarded.
 */
package unnamed;

import android.os.RemoteException;

import com.qihoo360.share.aidl.ShareService;

class ShareFileRunnable implements Runnable {
	final SharedFile file;
	final HistoryItemClickListener listener;

	ShareFileRunnable(HistoryItemClickListener listener, SharedFile file) {
		super();
		this.listener = listener;
		this.file = file;
	}

	@Override
	public void run() {
		ILauncherShareCallback callback = ShareService.getCallback();
		if(callback != null) {
			try {
				callback.confirmReceive(file);
			} catch (RemoteException e) {
			}
		}
	}
	
}
