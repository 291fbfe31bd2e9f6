package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.share.R;
import com.qihoo360.share.send.SendPrepareActivity;

/**
 * The button's current label decides the action: the send label requests the Wi-Fi AP, and any
 * other label calls startWifiAp.
 */
public class SendPrepareButtonListener implements View.OnClickListener {

	final SendPrepareActivity activity;

	public SendPrepareButtonListener(SendPrepareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(SendPrepareActivity.getSendButton(activity).getText().toString().equals(activity.getString(R.string.send))) {
			SendPrepareActivity.sendTarget(activity);
		} else
			SendPrepareActivity.startWifiAp(activity);		
	
	}
	
}
