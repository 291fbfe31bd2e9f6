/*
 * Row click handler for the send list. It takes the DownloadGroup at the clicked position from the
 * task queue and the row's control text view, then passes both with the position to the SendView's
 * cancel handler.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;
import com.norbelix.share.transmit.SendView;

public class SendItemClickListener implements AdapterView.OnItemClickListener {
	final SendView view;

	

	public SendItemClickListener(SendView v) {
		super();
		this.view=v;
	}

	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		if (position <= SendView.accessItems(this.view).size()) {
			// getByIndex returns null for a position past the end of the queue, so the handler can
			// receive a null group.
			DownloadGroup task = SendView.accessTaskQueue(this.view).getByIndex(position);
			TextView txtControl = (TextView) view.findViewById(R.id.item_btn);
			SendView.accessOnCancelClicked(this.view, position, txtControl, task);
		}
	}

}
