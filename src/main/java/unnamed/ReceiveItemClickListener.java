/*
 * Passes the tapped row's position to ReceiveActivity.callConnectToAp; the parent, view and row id
 * arguments are not used.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.norbelix.share.test.ReceiveActivity;

public class ReceiveItemClickListener implements AdapterView.OnItemClickListener {

	final ReceiveActivity activity;
	
	public ReceiveItemClickListener(ReceiveActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ReceiveActivity.callConnectToAp(activity, position);
	}
	
}
