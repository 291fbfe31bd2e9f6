package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;
import com.norbelix.share.transmit.RecView;

/**
 * Row click handler for the receive list. It finds the row's action button, takes the
 * DownloadRecord at the same position in the RecView's records, and passes the position, button
 * and record to the RecView's action handler.
 */
public class RecItemClickListener implements AdapterView.OnItemClickListener {
	final RecView view;
	
	
	public RecItemClickListener(RecView v) {
		super();
		this.view=v;
	}

	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		TextView actionButton = (TextView) view.findViewById(R.id.item_btn);
		// Records are indexed like the adapter rows; a position past the end of the records list
		// throws IndexOutOfBoundsException.
		DownloadRecord task = (DownloadRecord) RecView.accessRecords(this.view).get(position);
		RecView.accessOnActionClick(this.view, position, actionButton, task);
	}

}
