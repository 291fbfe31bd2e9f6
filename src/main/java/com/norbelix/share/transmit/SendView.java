/*
 * Sending screen that shows one row per target group in a TaskQueue built from the share manager's
 * selected files and devices, and reflects transfer states as they change. onCreate builds the
 * queue and views, registers a receiver for download messages and lost clients, fills the rows,
 * then starts a background refresh thread. The receiver, listeners and refresh task reach the
 * private state through the static access methods. The back key asks before cancelling unfinished
 * groups. onDestroy unregisters the receiver and clears both queue and rows.
 */
package com.norbelix.share.transmit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;
import com.qihoo360.share.ShareActivityBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.CommonUtils;
import unnamed.DownloadGroup;
import unnamed.SendCancelConfirmListener;
import unnamed.SendClickListener2;
import unnamed.SendCloseListener;
import unnamed.SendDismissListener;
import unnamed.SendImageViewBinder;
import unnamed.SendItemClickListener;
import unnamed.SendListAdapter;
import unnamed.SendRefreshTask;
import unnamed.SendRetryListener;
import unnamed.SendStateReceiver;
import unnamed.ShareManager;
import unnamed.TaskAction;
import unnamed.TaskQueue;
import unnamed.TaskState;
import unnamed.TransferTask;

public class SendView extends ShareActivityBase {
	private ShareManager shareManager;
	private TaskQueue taskQueue;
	private ListView listView;
	private ArrayList<HashMap<String, Object>> items;
	private ImageView leftImage;
	private Context context;
	private SendListAdapter adapter;
	/**
	 * Set the first time checkFinished runs and never reset, so the completion toast shows at most
	 * once per activity.
	 */
	private boolean finished;

	private BroadcastReceiver receiver = new SendStateReceiver(this);

	// Accessors used by the listener, receiver and refresh classes.
	public static void accessConfirmExit(SendView view) {
		view.confirmExit();
	}

	public static void accessOnCancelClicked(SendView view, int position,
			TextView textView, DownloadGroup rec) {
		view.onCancelClicked(position, textView, rec);
	}

	public static boolean accessStartDownloads(SendView view, DownloadGroup rec) {
		return view.startDownloads(rec);
	}

	public static TaskQueue accessTaskQueue(SendView view) {
		return view.taskQueue;
	}

	public static void accessNotifyListChanged(SendView view) {
		view.notifyListChanged();
	}

	public static Context accessContext(SendView view) {
		return view.context;
	}

	public static void accessCheckFinished(SendView view) {
		view.checkFinished();
	}

	public static ArrayList accessItems(SendView view) {
		return view.items;
	}

	public static ShareManager accessShareManager(SendView view) {
		return view.shareManager;
	}

	public static void accessCancelAllAndFinish(SendView view) {
		view.cancelAllAndFinish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qh_send_list);
		context = this;
		shareManager = ShareManager.getInstance(this);
		// The queue is built before initViews and the refresh thread, both of which work on it.
		taskQueue = new TaskQueue(shareManager.getSelectedFiles(),
				shareManager.getDevices());
		initViews();
		registerReceivers();
		// Must follow initViews, which creates the items list this fills.
		refreshItems();
		// The refresh thread starts only after the rows exist for it to update.
		startRefreshThread();
		notifyListChanged();
		leftImage.setOnClickListener(new SendClickListener2(this));
	}

	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norbelix.rec.download.message");
		intentFilter.addAction("com.norbelix.client.lost");
		registerReceiver(receiver, intentFilter);
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.send_list);
		items = new ArrayList<HashMap<String, Object>>();
		// Only ItemTitle and ItemState are mapped. The state text goes into the item_prov view.
		adapter = new SendListAdapter(this, this, items,
				R.layout.qh_send_item, new String[] { "ItemTitle",
						"ItemState" },
				new int[] { R.id.item_title, R.id.item_prov });
		listView.setAdapter(adapter);
		adapter.setViewBinder(new SendImageViewBinder(this, null));
		listView.setOnItemClickListener(new SendItemClickListener(this));
		leftImage = (ImageView) findViewById(R.id.left_img);
		TextView tvSendInfo = (TextView) findViewById(R.id.send_info);
		List<TransferTask> selectedFiles = shareManager.getSelectedFiles();
		// The info label shows the first selected file's name. A null or empty selection leaves
		// the label as laid out.
		if (selectedFiles != null && !selectedFiles.isEmpty()) {
			String itemName = selectedFiles.get(0).getName();
			tvSendInfo.setText(CommonUtils.getFirstSegment(itemName));
		}
		TextView tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(getString(R.string.qh_send)
				+ getString(R.string.qh_send_title));
	}

	/**
	 * Asks the channel to start each file of the group, in order, on the group's connection. A
	 * result of 0 marks that file and the group as failed and stops the loop, so later files are
	 * never requested. Returns true only if every call succeeded, which includes the case of an
	 * empty group.
	 */
	private boolean startDownloads(DownloadGroup rec) {
		boolean ret = true;
		for (TransferTask file : rec.getItems()) {
			int res = shareManager.getChannel().serverStartDownload(rec.connId,
					file.getType(), file.getId(), file.getPath(),
					file.getName(), file.getSize());
			if (res == 0) {
				file.setState(TaskState.Fail.getCode());
				rec.setStatus(TaskState.Fail.getCode());
				ret = false;
				break;
			}
		}
		return ret;
	}

	private void refreshItems() {
		// The rows are rebuilt from scratch, one map per task group in queue order, so each row's
		// position matches its group's position in the queue.
		items.clear();
		for (DownloadGroup taskGroup : taskQueue.getTasks()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The title is a fixed prefix plus the group title, and progress starts at 0%.
			map.put("ItemTitle", "\u53d1\u9001\u7ed9: " + taskGroup.title);
			map.put("ItemState", "0%");
			items.add(map);
		}
	}

	private void startRefreshThread() {
		SendRefreshTask timerTask = new SendRefreshTask(this);
		Thread timerThread = new Thread(timerTask);
		// SendRefreshTask runs on its own thread, off the main thread.
		timerThread.start();
	}

	/**
	 * Tells the sender once that every transfer has completed.
	 */
	private void checkFinished() {
		if (!finished) {
			finished = true;
			CommonUtils.showToast(context, getString(R.string.qh_msg_transmit_ok));
		}
	}

	private void notifyListChanged() {
		((SendListAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	public void updateStateView(TextView tvState, int state) {
		// Maps TaskAction codes to a label and icon. Any other code leaves the view unchanged. The
		// cancel label is what onCancelClicked checks for.
		if (state == TaskAction.Cancel.getCode()) {
			tvState.setText(getString(android.R.string.cancel));
			Drawable cancelImg = getResources().getDrawable(
					R.drawable.btn_cancel);
			// The bounds are set to the minimum size because setCompoundDrawables draws with the
			// drawable's own bounds.
			cancelImg.setBounds(0, 0, cancelImg.getMinimumWidth(),
					cancelImg.getMinimumHeight());
			tvState.setCompoundDrawables(null, cancelImg, null, null);
		} else if (state == TaskAction.Completed.getCode()) {
			tvState.setText(getString(R.string.qh_send_compete));
			Drawable okImg = getResources().getDrawable(R.drawable.btn_ok);
			okImg.setBounds(0, 0, okImg.getMinimumWidth(),
					okImg.getMinimumHeight());
			tvState.setCompoundDrawables(null, okImg, null, null);
		} else if (state == TaskAction.ReSend.getCode()) {
			tvState.setText(getString(R.string.qh_send_again));
			Drawable errImage = getResources().getDrawable(R.drawable.btn_error);
			errImage.setBounds(0, 0, errImage.getMinimumWidth(),
					errImage.getMinimumHeight());
			tvState.setCompoundDrawables(null, errImage, null, null);
		} else if (state == TaskAction.Fail.getCode()) {
			tvState.setText(getString(R.string.qh_send_fail));
			Drawable errImage = getResources().getDrawable(R.drawable.btn_error);
			errImage.setBounds(0, 0, errImage.getMinimumWidth(),
					errImage.getMinimumHeight());
			tvState.setCompoundDrawables(null, errImage, null, null);
		}
	}

	private void showCancelDialog(final int position, final DownloadGroup rec) {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage(getResources().getString(
				R.string.qh_msg_cancel_download));
		builder.setPositiveButton(
				getResources().getString(android.R.string.ok),
				new SendCancelConfirmListener(this, rec, position));
		builder.setNegativeButton(
				getResources().getString(android.R.string.cancel),
				new SendDismissListener(this));
		builder.create();
		builder.show();
	}

	private void onCancelClicked(final int position, TextView view,
			final DownloadGroup rec) {
		String text = view.getText().toString();
		// Only the cancel label opens the dialog. Completed, resend and failed labels do nothing
		// here.
		if (text.equals(getResources().getString(android.R.string.cancel))) {
			showCancelDialog(position, rec);
		}
	}

	private void cancelAllAndFinish() {
		for (DownloadGroup rec : taskQueue.getTasks()) {
			// Every group's connection is sent cancelAllFiles before closing. Queue and rows are
			// cleared later, in onDestroy.
			shareManager.getChannel().serverCancelDownload(rec.connId,
					"cancelAllFiles");
		}
		finish();
	}

	private void confirmExit() {
		// When every group is completed or stopped, the activity closes without asking.
		if (taskQueue.allCompletedOrStopped()) {
			finish();
		} else {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setTitle(R.string.app_name);
			builder.setMessage(getResources().getString(
					R.string.qh_msg_cancel_download));
			builder.setPositiveButton(
					getResources().getString(android.R.string.ok),
					new SendRetryListener(this));
			builder.setNegativeButton(
					getResources().getString(android.R.string.cancel),
					new SendCloseListener(this));
			builder.create();
			builder.show();
		}
	}

	@Override
	protected boolean shouldScheduleApClose() {
		// True only when the queue reports every task completed. The wider allCompletedOrStopped
		// test is used by confirmExit.
		return taskQueue.allCompleted();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver registered in onCreate is unregistered here, once.
		unregisterReceiver(receiver);
		// The queue and rows are emptied after super.onDestroy has run.
		taskQueue.clearTasks();
		items.clear();
	}
}
