/*
 * Builds the send zip for one shared file. On failure it posts a failure toast and finishes the
 * activity. On success it stores the file info as the activity's target and posts the finishing
 * step to the main handler.
 */
package unnamed;

import com.qihoo360.share.send.SendPrepareActivity;

public class SendPrepareTask implements Runnable {
	
	final SendPrepareActivity activity;
	final SharedFile item;
	final boolean openApWhenDone;

	public SendPrepareTask(SendPrepareActivity activity, SharedFile item, boolean openApWhenDone) {
		this.activity = activity;
		this.item = item;
		this.openApWhenDone = openApWhenDone;
	}
	
	@Override
	public void run() {
		try {
			item.generateSendZip();
		} catch (Exception e) {
			SendPrepareActivity.getHandler(activity).post(new ShareFailedRunnable(this));
			activity.finish();
			return;
		}
		SendPrepareActivity.setTarget(activity, item.toFileInfo());
		SendPrepareActivity.getMainHandler(activity).post(new SendFinishRunnable(this));
	}

}
