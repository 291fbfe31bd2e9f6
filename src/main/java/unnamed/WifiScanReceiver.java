package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norbelix.share.test.ReceiveActivity;

/**
 * Reloads the receive tab's hotspot list on each Wi-Fi scan result.
 */
public class WifiScanReceiver extends BroadcastReceiver {
	final ReceiveActivity activity;

	public WifiScanReceiver(ReceiveActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ReceiveActivity.callLoadApList(activity);
	}
}
