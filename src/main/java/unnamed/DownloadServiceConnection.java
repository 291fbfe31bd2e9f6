package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norbelix.share.transmit.RecView;

public class DownloadServiceConnection implements ServiceConnection {

	final RecView view;
	
	public DownloadServiceConnection(RecView v) {
		super();
		this.view=v;
	}

	/**
	 * The binder is stored on the view first, because the next calls reach the downloader through
	 * the view.
	 */
	public void onServiceConnected(ComponentName arg0, IBinder arg1) {
		RecView.accessSetDownloadBinder(view,(DownloadBinder)arg1);
		RecView.accessDownloadBinder(view).setMaxConcurrent(2);
		RecView.accessDownloadBinder(view).setActive(true);
		CommonUtils.logDebug("downloadConnection is ok");
	}

	/**
	 * Clears the stored binder so later lookups on the view see no service.
	 */
	public void onServiceDisconnected(ComponentName name) {
		RecView.accessSetDownloadBinder(view,(DownloadBinder)null);
	}

}
