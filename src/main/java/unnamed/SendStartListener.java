/*
 * Any click on the attached view calls SendActivity.callCreateHotspot on the held activity,
 * ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

import com.norbelix.share.test.SendActivity;

public class SendStartListener implements View.OnClickListener {

	final SendActivity activity;

	public SendStartListener(SendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SendActivity.callCreateHotspot(activity);
	}
	
}
