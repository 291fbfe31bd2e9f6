/*
 * Receives the download service's binder once a bind succeeds and stores it on the RecView. It
 * then sets the binder's concurrency limit to 2 and makes it active. On disconnect the stored
 * binder is set back to null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norbelix.share.transmit.RecView;

public class DownloadServiceConnection implements ServiceConnection {

	final RecView view;
	
	public DownloadServiceConnection(RecView view) {
		super();
		this.view=view;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast requires the service to hand back a DownloadBinder; any other binder type
		// throws ClassCastException.
		RecView.accessSetDownloadBinder(view,(DownloadBinder)service);
		// Both settings are applied after the binder is stored, because they reach it through the
		// RecView accessor.
		RecView.accessDownloadBinder(view).setMaxConcurrent(2);
		RecView.accessDownloadBinder(view).setActive(true);
		CommonUtils.logDebug("downloadConnection is ok");
	}

	public void onServiceDisconnected(ComponentName name) {
		RecView.accessSetDownloadBinder(view,null);
	}

}
