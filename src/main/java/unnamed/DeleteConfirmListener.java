/*
 * On confirming deletion, replaces the activity's dialog with a wait dialog, posts the delete task
 * to the activity handler and closes the confirmation.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.share.R;
import com.qihoo360.share.receive.ReceiveHistoryActivity;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final DeleteClickListener owner;
	
	DeleteConfirmListener(DeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ReceiveHistoryActivity.setDialog(owner.activity, new ConfirmDialog(owner.activity));
		ReceiveHistoryActivity.getDialog(owner.activity).setTitle(R.string.delelting_please_wait);
		ReceiveHistoryActivity.getDialog(owner.activity).show();
		
		// The task later dismisses and clears this wait dialog, so the dialog must be set before
		// the task is posted.
		ReceiveHistoryActivity.getHandler(owner.activity).post(new DeleteTask(this));
		
		dialog.dismiss();
	}

}
