/*
 * Broadcast receiver that keeps the SendView's task queue in step with transfer events. A
 * client-lost broadcast marks the matching connection's group as lost. A download message either
 * records a file's size or handles a close, which may reset the connection, mark a receiver error,
 * or cancel one file and report whether the whole group is now cancelled. Each handled event
 * refreshes the list, and after every broadcast the view checks for finish if all files are
 * completed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.launcher.plugin.share.R;
import com.norbelix.share.transmit.SendView;

public class SendStateReceiver extends BroadcastReceiver {
	final SendView view;

	public SendStateReceiver(SendView v) {
		super();

		this.view=v;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.norbelix.client.lost")) {
			int conId = intent.getExtras().getInt("STATE");
			SendView.accessTaskQueue(view).markLostById(conId);
			SendView.accessNotifyListChanged(view);
		} else if (action.equals("com.norbelix.rec.download.message")) {
			Bundle bundle = intent.getExtras();
			int cmd = bundle.getInt("CMD");
			int conId;
			String fileId;
			long fileSize;
			if (cmd == CmdType.downloadSize.getCode()) {
				conId = bundle.getInt("DEVCONID");
				fileId = bundle.getString("FILEID");
				fileSize = bundle.getLong("FILESIZE");
				SendView.accessTaskQueue(view).setFileInfo(conId, fileId, fileSize);
				SendView.accessNotifyListChanged(view);
			} else if (cmd == CmdType.downloadClose.getCode()) {
				conId = bundle.getInt("DEVCONID");
				fileId = bundle.getString("FILEID");
				// The fileId doubles as a control word: two reserved values select a
				// whole-connection reset or a receiver device error, and any other value names a
				// single file.
				if (fileId.equals("cancelAllFiles")) {
					SendView.accessTaskQueue(view).resetById(conId);
				} else if (fileId.equals("RecDevError")) {
					SendView.accessTaskQueue(view).markDevErrorById(conId);
					CommonUtils.showToast(SendView.accessContext(view), SendView.accessContext(view).getResources().getString(R.string.qh_send_cancel_all));
				} else {
					// The file is marked as cancelled by the other side first, so cancelById sees
					// it when checking whether every file in the group is now cancelled.
					SendView.accessTaskQueue(view).cancelWithResult(conId, fileId, TaskState.CancelByOther.getCode());
						// The toast reports whether the whole group or just one file was
						// cancelled; an unknown connection id gives false and the single-file
						// message.
						if (SendView.accessTaskQueue(view).cancelById(conId)) {
							CommonUtils.showToast(SendView.accessContext(view), SendView.accessContext(view).getResources().getString(R.string.qh_send_cancel_all));
						} else {
							CommonUtils.showToast(SendView.accessContext(view), SendView.accessContext(view).getResources().getString(R.string.qh_send_cancel_one));
						}
				}
				SendView.accessNotifyListChanged(view);
			}
		}

		// This check runs after every broadcast, including unrecognised ones; an empty queue also
		// counts as all completed and triggers the finish check.
		if (SendView.accessTaskQueue(view).allCompleted()) {
			SendView.accessCheckFinished(view);
		}
	}
}
