/*
 * Opens the receive-history screen from the receive-prepare activity with a plain start, so no
 * result is delivered back to the caller.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.share.receive.ReceiveHistoryActivity;
import com.qihoo360.share.receive.ReceivePrepareActivity;

public class OpenHistoryClickListener implements View.OnClickListener {
	
	final ReceivePrepareActivity activity;

	/**
	 * constructor
	 * @param activity current parent Activity
	 */
	public OpenHistoryClickListener(ReceivePrepareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent history = new Intent(activity, ReceiveHistoryActivity.class);
		activity.startActivity(history);
	}

}
