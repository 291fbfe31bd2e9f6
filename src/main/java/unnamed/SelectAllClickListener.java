/*
 * In delete mode, toggles the selection of all history entries at once; outside it, enters delete
 * mode.
 */
package unnamed;

import android.view.View;

import com.qihoo360.share.receive.ReceiveHistoryActivity;

public class SelectAllClickListener implements View.OnClickListener {

	final ReceiveHistoryActivity activity;
	
	public SelectAllClickListener(ReceiveHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (ReceiveHistoryActivity.isInDeleteMode(activity)) {
			// in delete mode, set the selection flag of all items at once
			boolean selected = ReceiveHistoryActivity.getSelectionState(activity) <= 0;
			for (int i = 0; i < ReceiveHistoryActivity.getSelectedFlags(activity).size(); ++i) {
				ReceiveHistoryActivity.getSelectedFlags(activity).set(i, selected);
			}
			// Delete is enabled only when everything was just selected, and the adapter is
			// notified so it redraws the checkboxes.
			ReceiveHistoryActivity.getDeleteButton(activity).setEnabled(selected);
			ReceiveHistoryActivity.getHistoryAdapter(activity).notifyDataSetChanged();
		} else {
			ReceiveHistoryActivity.showDeleteMode(activity);
		}
	}

}
