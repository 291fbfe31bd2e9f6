/*
 * Asks the share callback to confirm receiving a file and, if it confirms, activates RecView's
 * download binder.
 */
package unnamed;

import android.os.RemoteException;

import com.qihoo360.share.aidl.ShareService;
import com.norbelix.share.transmit.RecView;

public class ShareServiceTask implements Runnable {
	
	final RecView view;
	
	final SharedFile file;

	public ShareServiceTask(RecView view, SharedFile file) {
		super();
		this.view = view;
		this.file = file;
	}

	@Override
	public void run() {
		ILauncherShareCallback callback = ShareService.getCallback();
		// With no callback, or when the remote call throws, the binder is left unchanged.
		if (callback != null) {
			try {
				if (callback.confirmReceive(file)) {
					RecView.accessDownloadBinder(view).setActive(true);
				}
			} catch (RemoteException e) {

			}
		}
	}

}
