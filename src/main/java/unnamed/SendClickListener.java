/*
 * Any click on the attached view calls SendActivity.callOpenAppList on the held activity; the
 * clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.norbelix.share.test.SendActivity;

public class SendClickListener implements View.OnClickListener {

	final SendActivity activity;

	public SendClickListener(SendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SendActivity.callOpenAppList(activity);		
	}
}
