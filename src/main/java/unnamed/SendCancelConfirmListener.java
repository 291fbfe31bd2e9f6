/*
 * Confirm handler for cancelling one send-side device group. It tells the receiver over the share
 * channel to cancel all files for the group's connection. It then removes the group from the task
 * queue and the row at the same position from the items list. Finally it finishes the SendView if
 * no rows remain, or refreshes the list otherwise.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbelix.share.transmit.SendView;

public class SendCancelConfirmListener implements DialogInterface.OnClickListener {
	final SendView view;
	final DownloadGroup task;
	final int position;
	

	public SendCancelConfirmListener(SendView view,DownloadGroup task,int position) {
		super();
		this.view=view;
		this.task=task;
		this.position=position;
	}

	public void onClick(DialogInterface dialog, int which) {
		SendView.accessShareManager(view).getChannel().serverCancelDownload(task.connId, "cancelAllFiles");
		// The queue and the items list are index-aligned, so both removals use the same position.
		SendView.accessTaskQueue(view).removeTask(position);
		SendView.accessItems(view).remove(position);
		if (SendView.accessItems(view).isEmpty()) {
			view.finish();
		} else {
			SendView.accessNotifyListChanged(view);
		}
	}
}
