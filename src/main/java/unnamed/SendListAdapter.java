/*
 * SimpleAdapter for the send list. After the default binding, it fills each row from the
 * DownloadGroup at the same index in the task queue: progress bar, speed text, progress text,
 * control state and bar colour. A group at 100 percent shows the bottom tail and a Completed
 * control. Otherwise the state text may be swapped for a cancel, fail, receiver-error or lost
 * message, and the control shows Fail for those four statuses or Cancel for any other.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;
import com.norbelix.share.transmit.SendView;

import java.util.List;
import java.util.Map;

public class SendListAdapter extends SimpleAdapter {
	final SendView view;
	
	public SendListAdapter(SendView v, Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.view=v;
	}

	/**
	 * Row ids are plain positions, so an id shifts when an earlier group is removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		
		ProgressBar mProcessBar = (ProgressBar) convertView.findViewById(R.id.item_progressBar);
		TextView mProcessTv = (TextView) convertView.findViewById(R.id.item_prov);
		TextView mStateTv = (TextView) convertView.findViewById(R.id.item_state);
		TextView mContorlTv = (TextView) convertView.findViewById(R.id.item_btn);
		
		// getByIndex returns null past the end of the queue, which leaves only the default
		// binding.
		DownloadGroup task = SendView.accessTaskQueue(this.view).getByIndex(position);
		if (task == null) {
			return convertView;
		} else {
			int progress = task.getPercent();
			View end = convertView.findViewById(R.id.bottom_tail);
			mProcessBar.setProgress(progress);
			mProcessTv.setText(task.getSpeedText());
			mStateTv.setText(task.getProgressText());
			// Completion is judged by the percent alone, so a group at 100 percent shows as
			// completed whatever its status.
			if (progress == 100) {
				end.setVisibility(View.VISIBLE);
				mProcessBar.setVisibility(View.GONE);
				this.view.updateStateView(mContorlTv, TaskAction.Completed.getCode());
				mStateTv.setVisibility(View.GONE);
			} else {
				end.setVisibility(View.GONE);
				mProcessBar.setVisibility(View.VISIBLE);
				mStateTv.setVisibility(View.VISIBLE);
				// Fail is the default action; only a status matching none of the four messages
				// switches it to Cancel, e.g. Doing yields Cancel while RecLostError yields Fail.
				int action = TaskAction.Fail.getCode();
				if (task.getStatus() == TaskState.CancelAllByOther.getCode()) {
					mStateTv.setText(SendView.accessContext(this.view).getResources().getString(R.string.qh_send_cancel));
				} else if (task.getStatus() == TaskState.Fail.getCode()) {
					mStateTv.setText(SendView.accessContext(this.view).getResources().getString(R.string.qh_send_fail));
				} else if (task.getStatus() == TaskState.RecDevError.getCode()) {
					mStateTv.setText(SendView.accessContext(this.view).getResources().getString(R.string.qh_rec_err));
				} else if (task.getStatus() == TaskState.RecLostError.getCode()) {
					mStateTv.setText(SendView.accessContext(this.view).getResources().getString(R.string.qh_rec_lost));
				} else {
					action = TaskAction.Cancel.getCode();
				}
				this.view.updateStateView(mContorlTv, action);
			}

			// Bar colour is chosen by status, separately from the percent branch: green only while
			// Doing, yellow for every other status.
			if (task.getStatus() != TaskState.Doing.getCode()) {
				mProcessBar.setBackgroundResource(R.drawable.progress_yellow);
			} else {
				mProcessBar.setBackgroundResource(R.drawable.progress_green);
			}
		}
		return convertView;
	}

}
