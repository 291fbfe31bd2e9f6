/*
 * Runnable that has the waiting activity held by its scan-result receiver refresh its device list.
 */
package unnamed;

import com.qihoo360.share.receive.ReceiveWaitingActivity;

class WaitingRefreshRunnable implements Runnable {

	final ScanResultReceiver owner;
	
	WaitingRefreshRunnable(ScanResultReceiver owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		ReceiveWaitingActivity.refreshDevices(owner.activity);
	}

}
