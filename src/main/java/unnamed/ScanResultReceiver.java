/*
 * Relays a broadcast to the waiting screen: onReceive builds a WaitingRefreshRunnable around this
 * receiver, which holds that activity.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.share.receive.ReceiveWaitingActivity;

/**
 * Refreshes ReceiveWaitingActivity's device list on each Wi-Fi scan result.
 */
public class ScanResultReceiver extends BroadcastReceiver {

	final ReceiveWaitingActivity activity;

	public ScanResultReceiver(ReceiveWaitingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// run() is called directly, so the refresh runs on the receiver's thread.
		new WaitingRefreshRunnable(this).run();
	}

}
