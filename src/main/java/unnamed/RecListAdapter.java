/*
 * SimpleAdapter for the receive list. After the default binding, it fills each row from the
 * DownloadRecord at the same index in the RecView's records: progress, size text, speed or status
 * text, bar colour and the action button. A completed record hides the bar and the state text and
 * shows the bottom tail view instead.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;
import com.norbelix.share.transmit.RecView;

import java.util.List;
import java.util.Map;

public class RecListAdapter extends SimpleAdapter {
	final RecView view;
	
	public RecListAdapter(RecView v,Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.view=v;
	}

	/**
	 * Row ids are plain positions, so an id changes when an earlier row is removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.item_progressBar);
		TextView sizeView = (TextView) convertView.findViewById(R.id.item_prov);
		TextView stateView = (TextView) convertView.findViewById(R.id.item_state);
		TextView actionButton = (TextView) convertView.findViewById(R.id.item_btn);
		View end = convertView.findViewById(R.id.bottom_tail);
		// A null record leaves the row with only SimpleAdapter's default binding.
		DownloadRecord task = (DownloadRecord) RecView.accessRecords(view).get(position);
		if (task == null) {
			return convertView;
		} else {
			progressBar.setProgress(task.getPercent());
			sizeView.setText(task.getSizeText());
			stateView.setText(task.getSpeedText());
			// Any state other than downloading replaces the speed text with a status string and
			// uses the yellow bar; downloading keeps the speed text and uses the green bar.
			if (task.state != DownloadState.S_DOING.getCode()) {
				stateView.setText(RecView.accessGetStatusText(view, task.state));
				progressBar.setBackgroundResource(R.drawable.progress_yellow);
			} else {
				progressBar.setBackgroundResource(R.drawable.progress_green);
			}
			// Visibility is set in both branches because a recycled row may still carry the other
			// state's settings.
			if (task.state == DownloadState.S_COMPLETE.getCode()) {
				stateView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				end.setVisibility(View.VISIBLE);
			} else {
				stateView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				end.setVisibility(View.GONE);
			}

			// The action button is refreshed for every non-null record, whatever its state.
			RecView.accessUpdateActionButton(view, actionButton, task.state);
			return convertView;
		}
	}
}
