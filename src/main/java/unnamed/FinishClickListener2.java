/*
 * Closes the held ReceiveHistoryActivity by calling finish on any click, whichever view the
 * listener is attached to.
 */
package unnamed;

import android.view.View;

import com.qihoo360.share.receive.ReceiveHistoryActivity;

public class FinishClickListener2 implements View.OnClickListener {
	
	final ReceiveHistoryActivity activity;

	public FinishClickListener2(ReceiveHistoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
		
}
