/*
 * Passes the position of a tapped device row to the waiting activity's connectDeviceAt; the view
 * and id are not used.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.share.receive.ReceiveWaitingActivity;

public class WaitingItemClickListener implements AdapterView.OnItemClickListener {

	final ReceiveWaitingActivity activity;
	
	public WaitingItemClickListener(ReceiveWaitingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ReceiveWaitingActivity.connectDeviceAt(activity, position);
	}

}
