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

	/**
	 * Does nothing if either list is missing.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (RecView.getListData(view) != null && RecView.getRecords(view) != null) {
			if (position < RecView.getListData(view).size()) {
				if (position <= RecView.getRecords(view).size()) {
					// Stops the local download and tells the sender, then marks the record
					// stopped.
					RecView.getDownloader(view).removeDownload(task.downloadId);
					RecView.getController(view).getTransferService().clientCancelDownload(task.fileId);
					task.state = DownloadState.S_STOP.getCode();
					// Removes the same index from both lists so rows and records stay aligned.
					RecView.getListData(view).remove(position);
					RecView.getRecords(view).remove(position);
					RecView.refreshList(view);
				}
			}
		}
	}
}
