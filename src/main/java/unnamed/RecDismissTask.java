/*
 * Runnable that refreshes the receive list and dismisses the owning task's dialog, but does
 * neither once the RecView is finishing.
 */
package unnamed;

import com.norbelix.share.transmit.RecView;

class RecDismissTask implements Runnable {
	final PostDownloadTask owner;

	RecDismissTask(PostDownloadTask task) {
		owner = task;
		
	}

	public void run() {
		if (!owner.receiver.view.isFinishing()) {
			RecView.accessNotifyListChanged(owner.receiver.view);
			owner.dialog.dismiss();
		}
	}
}
