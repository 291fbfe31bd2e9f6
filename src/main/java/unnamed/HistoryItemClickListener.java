/*
 * Handles taps on the receive-history list. In delete mode a tap toggles that row's selection and
 * refreshes the delete button and the list. Otherwise it posts the tapped file to
 * ShareFileRunnable on the activity's handler.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.share.receive.ReceiveHistoryActivity;

public class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	final ReceiveHistoryActivity activity;

	public HistoryItemClickListener(ReceiveHistoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    	// Taps whose position exceeds the history list's size are ignored.
    	if(position > ReceiveHistoryActivity.getHistoryFiles(activity).size())
    		return;
    	if(ReceiveHistoryActivity.isInDeleteMode(activity)) {
    		boolean isSelected = !ReceiveHistoryActivity.getSelectedFlags(activity).get(position);
    		ReceiveHistoryActivity.getSelectedFlags(activity).set(position, isSelected);
    		int result = ReceiveHistoryActivity.getSelectionState(activity);
    		// A negative selection state disables the delete button, and any other value enables
    		// it.
    		ReceiveHistoryActivity.getDeleteButton(activity).setEnabled(result < 0 ? false : true);
    		ReceiveHistoryActivity.getHistoryAdapter(activity).notifyDataSetChanged();
    		return;
    	} else {
    		// hand the chosen file to the share callback
    		final SharedFile file = ReceiveHistoryActivity.getHistoryFiles(activity).get(position);
    		ReceiveHistoryActivity.getHandler(activity).post(new ShareFileRunnable(this, file));
    	}
    }
	
}
