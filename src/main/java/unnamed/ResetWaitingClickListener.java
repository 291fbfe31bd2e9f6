/*
 * Resets the share manager and returns the waiting screen to its idle look: the loading animation
 * stops, and the bottom button, device list and list title are hidden.
 */
package unnamed;

import android.view.View;

import com.qihoo360.share.receive.ReceiveWaitingActivity;

public class ResetWaitingClickListener implements View.OnClickListener {

	final ReceiveWaitingActivity activity;

	/**
	 * constructor
	 * @param activity current ReceiveWaitingActivity
	 */
	public ResetWaitingClickListener(ReceiveWaitingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ReceiveWaitingActivity.getShareManager(activity).reset();
		ReceiveWaitingActivity.getLoadingView(activity).stopAnimation();
		ReceiveWaitingActivity.getBottomButton(activity).setVisibility(View.GONE);
		ReceiveWaitingActivity.getDeviceList(activity).setVisibility(View.GONE);
		ReceiveWaitingActivity.getListTitleContainer(activity).setVisibility(View.GONE);
	}

}
