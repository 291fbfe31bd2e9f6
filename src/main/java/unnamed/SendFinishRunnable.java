package unnamed;

import com.qihoo360.share.send.SendPrepareActivity;

class SendFinishRunnable implements Runnable {
	
	final SendPrepareTask task;
	
	SendFinishRunnable(SendPrepareTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		// The wifi receiver and the AP are started only when openApWhenDone is set. The generating flag
		// is cleared in both cases.
		if (task.openApWhenDone) {
			SendPrepareActivity.startReceiver(task.activity);
			SendPrepareActivity.startWifiAp(task.activity);
		}

		SendPrepareActivity.setGenerating(task.activity, false);
	}

}
