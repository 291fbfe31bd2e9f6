/*
 * Opens the help screen from the send-prepare activity and asks for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.share.HelpActivity;
import com.qihoo360.share.send.SendPrepareActivity;

public class HelpClickListener implements View.OnClickListener {
	
	final SendPrepareActivity activity;
	
	public HelpClickListener(SendPrepareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent help = new Intent(this.activity, HelpActivity.class);
		// Request code 2 lets the activity tell this result apart from the invite screen's code 3.
		this.activity.startActivityForResult(help, 2);
	}

}
