/*
 * On click, empties the activity's access point list and then starts a fresh Wi-Fi scan through
 * its helper.
 */
package unnamed;

import android.view.View;

import com.norbelix.share.test.ReceiveActivity;

public class ReceiveButtonListener implements View.OnClickListener {
	
	final ReceiveActivity activity;
	
	public ReceiveButtonListener(ReceiveActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ReceiveActivity.callClearApList(activity);
		ReceiveActivity.getWifiHelper(activity).startScan();
	}
	
}
