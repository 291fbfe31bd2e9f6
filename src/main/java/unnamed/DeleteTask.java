/*
 * Deletes the extracted directories of every selected history entry, reloads the history list,
 * resets the selection flags to match it, leaves delete mode and closes the wait dialog.
 */
package unnamed;

import com.qihoo360.share.aidl.ShareService;
import com.qihoo360.share.receive.ReceiveHistoryActivity;

class DeleteTask implements Runnable {
	
	final DeleteConfirmListener owner;
	
	DeleteTask(DeleteConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		for (int i = 0; i < ReceiveHistoryActivity.getSelectedFlags(owner.owner.activity).size(); ++i) {
			if (ReceiveHistoryActivity.getSelectedFlags(owner.owner.activity).get(i)) {
				// Flags and files share indexes, so all deletion has to finish before the history
				// list is replaced.
				ReceiveHistoryActivity.getHistoryFiles(owner.owner.activity).get(i).deleteExtractedDir();
			}
		}
		ReceiveHistoryActivity.setHistoryFiles(owner.owner.activity, ShareHistoryLoader.loadHistory(ShareService.getCallerId()));
		ReceiveHistoryActivity.getSelectedFlags(owner.owner.activity).clear();
		// One false flag per reloaded entry keeps both lists the same size for the adapter.
		for (int i = 0; i < ReceiveHistoryActivity.getHistoryFiles(owner.owner.activity).size(); ++i) {
			ReceiveHistoryActivity.getSelectedFlags(owner.owner.activity).add(false);
		}
		
		ReceiveHistoryActivity.hideDeleteMode(owner.owner.activity);
		ReceiveHistoryActivity.refreshEmptyState(owner.owner.activity);
		ReceiveHistoryActivity.getDialog(owner.owner.activity).dismiss();
		ReceiveHistoryActivity.setDialog(owner.owner.activity, null);
	}

}
