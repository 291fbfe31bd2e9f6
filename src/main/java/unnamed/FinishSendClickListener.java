/*
 * Click handler that finishes the send-prepare activity it was constructed with; the clicked view
 * is not used.
 */
package unnamed;

import android.view.View;

import com.qihoo360.share.send.SendPrepareActivity;

public class FinishSendClickListener implements View.OnClickListener {

	final SendPrepareActivity activity;
	
	public FinishSendClickListener(SendPrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
