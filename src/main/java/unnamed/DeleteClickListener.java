/*
 * Handles the delete button on the history screen: in delete mode it counts the selected items and
 * shows a confirmation dialog whose OK and Cancel buttons use the confirm and cancel listeners.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.share.R;
import com.qihoo360.share.receive.ReceiveHistoryActivity;

public class DeleteClickListener implements View.OnClickListener {
	
	final ReceiveHistoryActivity activity;

	/**
	 * constructor
	 * @param activity current parent Activity
	 */
	public DeleteClickListener(ReceiveHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Outside delete mode the click does nothing.
		if (ReceiveHistoryActivity.isInDeleteMode(activity)) {
			// in delete mode, do delete items
			int selectionCount = 0;
			// The count fills the confirmation message; for example, flags true, false, true give
			// 2.
			for (int i = 0; i < ReceiveHistoryActivity.getSelectedFlags(activity).size(); ++i) {
				if (ReceiveHistoryActivity.getSelectedFlags(activity).get(i)) {
					selectionCount += 1;
				}
			}
			DialogUtils.show(activity, activity.getString(R.string.delelte),
					activity.getString(R.string.qh_rec_history_confirm_delete,
							selectionCount),
					activity.getString(android.R.string.ok), new DeleteConfirmListener(this),
					activity.getString(android.R.string.cancel), new DeleteCancelListener(this));
		}
	}

}
