/*
 * Click handler that finishes the receive-prepare activity it was constructed with; the clicked
 * view is not used.
 */
package unnamed;

import android.view.View;

import com.qihoo360.share.receive.ReceivePrepareActivity;

public class FinishPrepareClickListener implements View.OnClickListener {

	final ReceivePrepareActivity activity;
	
	public FinishPrepareClickListener(ReceivePrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
