/*
 * Toggles the ready flag of the tapped device and redraws the device list. Nothing happens when
 * the activity has no device list or the position is past its end.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.share.send.SendPrepareActivity;

public class SendPrepareItemClickListener implements AdapterView.OnItemClickListener {

	final SendPrepareActivity activity;

	public SendPrepareItemClickListener(SendPrepareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if(SendPrepareActivity.getDevices(activity) != null) {
			if(position >= SendPrepareActivity.getDevices(activity).size())
				return;
	        DeviceInfo device = SendPrepareActivity.getDevices(activity).get(position);
	        // The flag is flipped on the DeviceInfo held in the list, so the adapter shows the
	        // change after notifyDataSetChanged.
	        device.setReady(!device.isReady());
	        SendPrepareActivity.getDeviceAdapter(activity).notifyDataSetChanged();
		}
	
	}

}
