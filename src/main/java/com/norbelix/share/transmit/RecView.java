/*
 * Receiving screen that lists files announced by a sending device and downloads each one through a
 * bound download service. init binds the service, builds the list and registers the broadcast
 * receivers. The receivers then pass start and cancel commands to handleCommand, which creates a
 * DownloadRecord and a matching row map. records and items are kept in step, so index i of one
 * describes row i of the other. Listeners, the service connection and the receivers reach this
 * shared state through the static access methods.
 */
package com.norbelix.share.transmit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;
import com.norbelix.share.download.DLService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AlertDialogBuilder;
import unnamed.CommonUtils;
import unnamed.ControlCode;
import unnamed.DownloadBinder;
import unnamed.DownloadRecord;
import unnamed.DownloadServiceConnection;
import unnamed.DownloadState;
import unnamed.DownloadStatusText;
import unnamed.DismissDialogListener;
import unnamed.DownloadResultReceiver;
import unnamed.FileUtils2;
import unnamed.RecCancelListener;
import unnamed.RecCloseListener;
import unnamed.RecClickListener;
import unnamed.RecDialogConfirmListener;
import unnamed.RecImageViewBinder;
import unnamed.RecItemClickListener;
import unnamed.RecListAdapter;
import unnamed.SharedFile;
import unnamed.ShareManager;
import unnamed.ShareServiceTask;
import unnamed.ToastUtil;
import unnamed.TransferReceiver;

public class RecView extends Activity {
	private ListView listView;
	/**
	 * Row maps for the adapter, keyed by ItemImg, ItemTitle, ItemProv and ItemBtn. They are kept
	 * parallel to records.
	 */
	private ArrayList<HashMap<String, Object>> items;
	private RecListAdapter adapter;
	private ShareManager shareManager;
	private View titleContainer;
	private View waitingView;
	private Context context;
	/**
	 * Stays null until the service connection stores a binder through accessSetDownloadBinder.
	 * handleCommand checks for null before adding a task.
	 */
	private DownloadBinder downloadBinder = null;
	/**
	 * Holds one record per row in items, in the same order. An index returned by findRecordIndex
	 * therefore addresses both lists.
	 */
	private ArrayList<DownloadRecord> records;
	/**
	 * Created when the activity is constructed, so it binds to that thread's looper, normally the
	 * main thread, and posted runnables run there.
	 */
	private Handler handler = new Handler();

	// Accessors used by the listener, receiver and connection classes.
	public static int accessFindRecordIndex(RecView view, int downloadId) {
		return view.findRecordIndex(downloadId);
	}

	public static Context accessContext(RecView view) {
		return view.context;
	}

	public static DownloadBinder accessSetDownloadBinder(RecView view,
			DownloadBinder binder) {
		view.downloadBinder = binder;
		// Returns the binder it stored, so the caller can use the value in the same expression.
		return binder;
	}

	public static void accessOnActionClick(RecView view, int position,
			TextView textView, DownloadRecord rec) {
		view.onActionClick(position, textView, rec);
	}

	public static void accessHandleCommand(RecView view, Intent intent) {
		view.handleCommand(intent);
	}

	public static void accessUpdateActionButton(RecView view, TextView tv,
			int state) {
		view.updateActionButton(tv, state);
	}

	public static ShareManager accessShareManager(RecView view) {
		return view.shareManager;
	}

	public static String accessGetStatusText(RecView view, int state) {
		return view.getStatusText(state);
	}

	public static ArrayList accessRecords(RecView view) {
		return view.records;
	}

	public static void accessNotifyListChanged(RecView view) {
		view.notifyListChanged();
	}

	public static ArrayList accessItems(RecView view) {
		return view.items;
	}

	public static Handler accessHandler(RecView view) {
		return view.handler;
	}

	public static DownloadBinder accessDownloadBinder(RecView view) {
		return view.downloadBinder;
	}

	public static void accessConfirmExit(RecView view) {
		view.confirmExit();
	}

	public static void accessCancelAllAndFinish(RecView view) {
		view.cancelAllAndFinish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qh_rec_list);
		init();
	}

	/**
	 * Both receivers are created with the activity, registered only in registerReceivers and
	 * unregistered in cleanup.
	 */
	private BroadcastReceiver receiver = new TransferReceiver(this);
	private BroadcastReceiver resultReceiver = new DownloadResultReceiver(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back is consumed here (ret stays true) and goes to the exit confirmation instead of
		// closing the activity at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanup();
	}

	private void handleBack() {
		confirmExit();
	}

	private void cleanup() {
		shareManager.stopClient();
		// bindDownloadService bound in init, whether or not it has connected yet.
		unbindService(serviceConnection);
		// unregisterReceiver throws if the receiver was never registered. Both receivers are
		// registered in init, which onCreate always calls.
		unregisterReceiver(receiver);
		unregisterReceiver(resultReceiver);
	}

	private void init() {
		context = this;
		// Binding starts first, so the service can connect while the list is built. Until it
		// connects, downloadBinder is null.
		bindDownloadService();
		shareManager = ShareManager.getInstance(this);
		records = new ArrayList<DownloadRecord>();
		initList();
		notifyListChanged();
		registerReceivers();
	}

	private void showFromDevice() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		// The FromDev extra is optional. If it is missing or empty, both labels keep their layout
		// text.
		String dev_name = intent.getStringExtra("FromDev");
		if (!TextUtils.isEmpty(dev_name)) {
			TextView tv = (TextView) findViewById(R.id.tv_sendev_info);
			tv.setText(getString(R.string.qh_rec_from)
					+ CommonUtils.getFirstSegment(dev_name));
			TextView wtv = (TextView) findViewById(R.id.waiting_text);
			wtv.setText(getString(R.string.waiting_file_transport,
					CommonUtils.getFirstSegment(dev_name)));
		}
	}

	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norbelix.download.message");
		intentFilter.addAction("com.norbelix.server.result");
		registerReceiver(receiver, intentFilter);
		IntentFilter downloadResultFilter = new IntentFilter();
		downloadResultFilter
				.addAction("action.Anypush.ServerDownload.Result");
		registerReceiver(resultReceiver, downloadResultFilter);
	}

	/**
	 * Linear scan that returns the position shared by records and items, or -1 when no record
	 * holds the id. For example, with ids [7, 9] and downloadId 9 it returns 1.
	 */
	private int findRecordIndex(int downloadId) {
		int i = 0;
		for (DownloadRecord rec : records) {
			if (rec.hasDownloadId(downloadId)) {
				return i;
			}
			i++;
		}
		return -1;
	}

	private boolean allFinished() {
		// With no records there is nothing to cancel, so exiting needs no confirmation.
		if (records.size() == 0) {
			return true;
		}
		for (DownloadRecord rec : records) {
			int state = rec.state;
			// A record counts as finished only in complete, error, cancelled-by-sender or
			// storage-full state. Any other state, such as ready or doing, makes this return
			// false.
			if (state != DownloadState.S_COMPLETE.getCode()
					&& state != DownloadState.S_ERR.getCode()
					&& state != DownloadState.S_CANCEL_BY_SEND.getCode()
					&& state != DownloadState.S_SD_FULL_ERR.getCode()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The same instance must be passed to bindService and unbindService, so it is held in a field.
	 */
	private ServiceConnection serviceConnection = new DownloadServiceConnection(this);

	private void bindDownloadService() {
		Intent serviceIntent = new Intent(this, DLService.class);
		// Starting the service as well as binding it keeps the service alive after this activity
		// unbinds. A bound-only service ends once no client remains.
		startService(serviceIntent);
		bindService(serviceIntent, serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	private void handleCommand(Intent intent) {
		// Any command shows the list and hides the waiting text, a cancel command included.
		titleContainer.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		waitingView.setVisibility(View.GONE);
		Bundle bundle = intent.getExtras();
		// getInt yields 0 when FILECMD is absent.
		int cmd = bundle.getInt("FILECMD");
		String fileId = bundle.getString("FILEID");
		if (cmd == ControlCode.C_START.getCode()) {
			String name = bundle.getString("FILENAME");
			// A repeated start for a file that is still ready or downloading is ignored. A file
			// whose earlier record ended, complete or failed, gets a new record and row.
			if (hasActiveFile(fileId)) {
				CommonUtils.logWarning(name + "Exists");
				return;
			}
			String url = bundle.getString("FILEURL");
			String fileType = bundle.getString("TYPE");
			long totalSize = bundle
					.getLong("FILESIZE");
			DownloadRecord rec = new DownloadRecord(fileId, url, name,
					totalSize);
			// localName drops any directory part of the sent name. The baseName around the whole
			// sum also drops any directory part carried in by the text appended from the url.
			String localName = baseName(name);
			rec.path = ShareManager.getShareDir()
					+ baseName(localName
							+ CommonUtils.substringFromDot(url, 0));
			// The download writes to a .qhdat swap path in the share directory, next to where the
			// final file goes.
			rec.swapPath = ShareManager.getShareDir() + localName + ".qhdat";
			rec.setFileType(fileType);
			// Before the download service has connected the file cannot be added, as when adding
			// fails. Either way the record is kept, so records and rows share their positions.
			int dlid = downloadBinder == null ? -1
					: downloadBinder.addTask(url, rec.swapPath, totalSize, -1);
			if (dlid == -1) {
				rec.state = DownloadState.S_ERR.getCode();
			} else {
				rec.downloadId = dlid;
			}
			records.add(rec);
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The icon is chosen from the final path, not the swap path.
			map.put("ItemImg", FileUtils2.getFileIcon(this, rec.path));
			map.put("ItemTitle", CommonUtils.getFirstSegment(name));
			map.put("ItemProv", rec.getSizeText());
			// The button starts with the cancel label. onActionClick decides what to do by
			// comparing this text.
			map.put("ItemBtn", getResources().getString(android.R.string.cancel));
			items.add(map);
			notifyListChanged();
		} else if (cmd == ControlCode.C_CANCEL.getCode()) {
			// Only the cancelAllFiles id is acted on here. A cancel naming any other file id
			// changes nothing.
			if (fileId.equals("cancelAllFiles")) {
				cancelAllDownloads();
				CommonUtils.showToast(
						this,
						getResources().getString(
								R.string.qh_msg_cancel_all_bysend));
			}
		}
	}

	/**
	 * Keeps only the last path element, so "a/b/c.apk" becomes "c.apk". null stays null.
	 */
	private static String baseName(String name) {
		if (name == null) {
			return null;
		}
		return new File(name).getName();
	}

	private boolean hasActiveFile(String fileId) {
		for (DownloadRecord rec : records) {
			if (rec.hasFileId(fileId)) {
				if (rec.state == DownloadState.S_DOING.getCode()
						|| rec.state == DownloadState.S_READY.getCode()) {
					return true;
				}
			}
		}
		return false;
	}

	private void cancelAllDownloads() {
		// If stopAll throws, the state loop is skipped and the exception is only logged, but the
		// list is still refreshed below.
		try {
			downloadBinder.stopAll();
			for (DownloadRecord rec : records) {
				if (rec.state == DownloadState.S_DOING.getCode()
						|| rec.state == DownloadState.S_READY.getCode()) {
					// Only ready or running downloads become cancelled-by-sender. Completed or
					// failed records keep their state.
					rec.state = DownloadState.S_CANCEL_BY_SEND.getCode();
				}
			}
		} catch (Exception e) {
			CommonUtils.logWarning("Err:" + e.toString());
		}
		notifyListChanged();
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.send_list);
		items = new ArrayList<HashMap<String, Object>>();
		// Keys and view ids pair up by position: ItemImg goes to item_img, ItemTitle to
		// item_title, and so on through ItemBtn to item_btn.
		adapter = new RecListAdapter(this, this, items, R.layout.qh_rec_item,
				new String[] { "ItemImg", "ItemTitle", "ItemProv",
						"ItemState", "ItemBtn" }, new int[] { R.id.item_img,
						R.id.item_title, R.id.item_prov, R.id.item_state,
						R.id.item_btn });
		listView.setAdapter(adapter);
		adapter.setViewBinder(new RecImageViewBinder(this, null));
		listView.setOnItemClickListener(new RecItemClickListener(this));
		titleContainer = findViewById(R.id.list_title_container);
		waitingView = findViewById(R.id.waiting_text);
		// The label views must already be found in the layout, since showFromDevice writes into
		// them from the launching intent.
		showFromDevice();
		setupHeader();

	}

	private void setupHeader() {
		findViewById(R.id.left_img).setOnClickListener(new RecClickListener(this));
		TextView tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(R.string.i_wanna_receive);
		TextView tvSummary = (TextView) findViewById(R.id.summary);
		tvSummary.setVisibility(View.VISIBLE);
		tvSummary.setText(R.string.no_flow_fee);
	}

	/**
	 * Reaches the adapter through the ListView, which holds the RecListAdapter set in initList.
	 */
	private void notifyListChanged() {
		((RecListAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	private String getStatusText(int state) {
		return DownloadStatusText.getDownloadStatusText(this, state);
	}

	private void cancelAllAndFinish() {
		downloadBinder.stopAll();
		shareManager.getChannel().clientCancelDownload("cancelAllFiles");
		// Both lists are cleared together, so they stay aligned until the activity finishes.
		items.clear();
		records.clear();
		finish();
	}

	private void confirmExit() {
		// When nothing is still pending, the activity closes without asking.
		if (allFinished()) {
			finish();
		} else {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setTitle(R.string.app_name);
			builder.setMessage(getResources().getString(
					R.string.qh_msg_cancel_download));
			builder.setPositiveButton(
					getResources().getString(android.R.string.ok),
					new RecDialogConfirmListener(this));
			builder.setNegativeButton(
					getResources().getString(android.R.string.cancel),
					new DismissDialogListener(this));
			builder.create();
			builder.show();
		}
	}

	private void showCancelDialog(final int position, final DownloadRecord rec) {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage(getResources().getString(
				R.string.qh_msg_cancel_download));
		builder.setPositiveButton(
				getResources().getString(android.R.string.ok),
				new RecCancelListener(this, position, rec));
		builder.setNegativeButton(
				getResources().getString(android.R.string.cancel),
				new RecCloseListener(this));
		builder.create();
		builder.show();
	}

	private void onActionClick(int position, TextView view, DownloadRecord rec) {
		String text = view.getText().toString();
		// The action follows the label set by updateActionButton. Cancel asks for confirmation,
		// open hands the file to ShareServiceTask, and try again resumes the same download id.
		if (text.equals(getResources().getString(android.R.string.cancel))) {
			showCancelDialog(position, rec);
		} else if (text.equals(getResources().getString(R.string.qh_open))) {
			SharedFile f = new SharedFile(rec.name, rec.path, rec.totalSize,
					rec.fileId);
			// Posting defers the task to the handler's thread, so it runs after this click
			// returns.
			handler.post(new ShareServiceTask(this, f));
		} else if (text.equals(getResources().getString(R.string.try_again))) {
			downloadBinder.resumeTask(rec.downloadId);
			ToastUtil.showToast(context, R.string.retrying);
		}
	}

	private void updateActionButton(TextView tv, int state) {
		// Complete shows open, error shows try again, and every other state, including ready,
		// doing and cancelled-by-sender, shows cancel.
		if (state == DownloadState.S_COMPLETE.getCode()) {
			tv.setText(getResources().getString(R.string.qh_open));
			Drawable img = getResources().getDrawable(R.drawable.btn_open);
			// setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
			// size first.
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			tv.setCompoundDrawables(null, img, null, null);
		} else if (state == DownloadState.S_ERR.getCode()) {
			tv.setText(getResources().getString(R.string.try_again));
			Drawable img = getResources().getDrawable(R.drawable.btn_error);
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			tv.setCompoundDrawables(null, img, null, null);
		} else {
			tv.setText(getResources().getString(android.R.string.cancel));
			Drawable img = getResources().getDrawable(R.drawable.btn_cancel);
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			tv.setCompoundDrawables(null, img, null, null);
		}
	}
}
