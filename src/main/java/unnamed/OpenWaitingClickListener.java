/*
 * Opens the receive-waiting screen from the receive-prepare activity with a plain start. Unlike
 * the help and invite buttons, it uses no request code and gets no result back.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.share.receive.ReceivePrepareActivity;
import com.qihoo360.share.receive.ReceiveWaitingActivity;

public class OpenWaitingClickListener implements View.OnClickListener {

	final ReceivePrepareActivity activity;
	
	public OpenWaitingClickListener(ReceivePrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent waiting = new Intent(activity, ReceiveWaitingActivity.class);
		activity.startActivity(waiting);
		
	}

}
