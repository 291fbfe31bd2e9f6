package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norbelix.share.test.SendActivity;

/**
 * Refreshes the send tab's device list whenever the receivers change.
 */
public class SendDevsReceiver extends BroadcastReceiver {
	final SendActivity activity;

	public SendDevsReceiver(SendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SendActivity.callRefreshDevices(activity);
	}
}
