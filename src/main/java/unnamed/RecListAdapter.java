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
	 * The id is the row position, so ids move when rows are removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every visibility and background below is set both ways on each
		// call.
		convertView = super.getView(position, convertView, parent);
		ProgressBar mProcessBar = (ProgressBar) convertView.findViewById(R.id.item_progressBar);
		TextView mProcessTv = (TextView) convertView.findViewById(R.id.item_prov);
		TextView mStateTv = (TextView) convertView.findViewById(R.id.item_state);
		TextView mContorlTv = (TextView) convertView.findViewById(R.id.item_btn);
		View end = convertView.findViewById(R.id.bottom_tail);
		DownloadRecord task = (DownloadRecord) RecView.accessRecords(view).get(position);
		// With no record, the row keeps only SimpleAdapter's default binding.
		if (task == null) {
			return convertView;
		} else {
			int progress = task.getPercent();
			mProcessBar.setProgress(progress);
			mProcessTv.setText(task.getSizeText());
			mStateTv.setText(task.getSpeedText());
			// Any state other than doing replaces the speed text with the state text and uses the
			// yellow bar.
			if (task.state != DownloadState.S_DOING.getCode()) {
				mStateTv.setText(RecView.accessGetStatusText(view, task.state));
				mProcessBar.setBackgroundResource(R.drawable.progress_yellow);
			} else {
				mProcessBar.setBackgroundResource(R.drawable.progress_green);
			}
			// A completed row hides the state text and the bar and shows the bottom tail instead.
			if (task.state == DownloadState.S_COMPLETE.getCode()) {
				mStateTv.setVisibility(View.GONE);
				mProcessBar.setVisibility(View.GONE);
				end.setVisibility(View.VISIBLE);
			} else {
				mStateTv.setVisibility(View.VISIBLE);
				mProcessBar.setVisibility(View.VISIBLE);
				end.setVisibility(View.GONE);
			}

			RecView.accessUpdateActionButton(view, mContorlTv, task.state);
			return convertView;
		}
	}
}
