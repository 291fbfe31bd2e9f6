/*
 * Opens the invite screen from the send-prepare activity and asks for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.launcher.share.InviteActivity;
import com.qihoo360.share.send.SendPrepareActivity;

public class InviteClickListener implements View.OnClickListener {

	final SendPrepareActivity activity;
	
	public InviteClickListener(SendPrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent invite = new Intent(activity, InviteActivity.class);
		// Request code 3 lets the activity tell this result apart from the help screen's code 2.
		activity.startActivityForResult(invite, 3);
	}

}
