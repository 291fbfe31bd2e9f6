/*
 * Click handler that finishes the receive-waiting activity it was constructed with; the clicked
 * view is not used.
 */
package unnamed;

import android.view.View;

import com.qihoo360.share.receive.ReceiveWaitingActivity;

public class FinishWaitingClickListener implements View.OnClickListener {

	final ReceiveWaitingActivity activity;
	
	public FinishWaitingClickListener(ReceiveWaitingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
