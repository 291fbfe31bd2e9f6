/*
 * Confirm handler for cancelling one receive-side download. It cancels the task in the download
 * binder and tells the peer through the share channel. It then marks the record stopped, removes
 * the row at the same position from both the items and the records lists, and refreshes the list.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbelix.share.transmit.RecView;

public class RecCancelListener implements DialogInterface.OnClickListener {
	final RecView view;
	final int position;
	final DownloadRecord task;
	

	public RecCancelListener(RecView v,int p,DownloadRecord t) {
		super();
		this.view=v;
		this.position=p;
		this.task=t;
	}

	public void onClick(DialogInterface dialog, int which) {
		// If either list is missing or the position is out of range, the click does nothing and no
		// cancel is sent.
		if (RecView.accessItems(view) != null && RecView.accessRecords(view) != null) {
			if (position < RecView.accessItems(view).size()) {
				if (position <= RecView.accessRecords(view).size()) {
					RecView.accessDownloadBinder(view).cancelTask(task.downloadId);
					RecView.accessShareManager(view).getChannel().clientCancelDownload(task.fileId);
					task.state = DownloadState.S_STOP.getCode();
					// Items and records are kept index-aligned, so both are removed at the same
					// position.
					RecView.accessItems(view).remove(position);
					RecView.accessRecords(view).remove(position);
					RecView.accessNotifyListChanged(view);
				}
			}
		}
	}
}
