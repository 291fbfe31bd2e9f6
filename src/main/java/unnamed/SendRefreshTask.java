/*
 * Runnable that walks every DownloadGroup in the SendView's task queue in order and asks the
 * SendView to start downloads for each one.
 */
package unnamed;

import com.norbelix.share.transmit.SendView;

import java.util.Iterator;

public class SendRefreshTask implements Runnable {
	final SendView view;
	
	
	public SendRefreshTask(SendView v) {
		super();
		this.view=v;
	}

	public void run() {
		// The queue's own list is iterated directly, so groups must not be added or removed while
		// this loop runs.
		Iterator<DownloadGroup> iter=SendView.accessTaskQueue(view).getTasks().iterator();
		while(iter.hasNext())
		{
			SendView.accessStartDownloads(this.view,iter.next());
		}
	}
}
