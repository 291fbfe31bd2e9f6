/*
 * Shows the share-failed toast on the send-prepare task's activity when posted to a handler.
 */
package unnamed;

import com.qihoo360.launcher.plugin.share.R;

class ShareFailedRunnable implements Runnable {
	
	final SendPrepareTask task;
	
	ShareFailedRunnable(SendPrepareTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		ToastUtil.showToast(task.activity, R.string.share_failed);		
	}

}
