/*
 * Lists installed apps as checkable rows and sends the checked ones through the share manager.
 * onCreate loads the app list once, and the adapter, the item-click listener and the send button
 * all work on that one list. Item clicks flip an entry's checked flag through accessSetAppChecked,
 * and the send button calls accessSendSelectedApps, which turns every checked entry into a
 * transfer task.
 */
package com.norbelix.share.testappview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.qihoo360.launcher.plugin.share.R;

import java.util.ArrayList;

import unnamed.AppInfo;
import unnamed.AppItemClickListener;
import unnamed.AppListClickListener;
import unnamed.AppScanner;
import unnamed.CommonUtils;
import unnamed.ItemAdapter;
import unnamed.ShareManager;
import unnamed.TransferTask;

public class AppListActivity extends Activity {
	private ItemAdapter adapter;
	private ListView listView;
	private ShareManager shareManager;
	private Button sendButton;
	private ArrayList<AppInfo> apps;

	// Accessors used by the listener classes.
	public static void accessSendSelectedApps(AppListActivity activity) {
		// These static bridges give the listener classes a way to reach the private methods below.
		activity.sendSelectedApps();
	}

	public static void accessSetAppChecked(AppListActivity activity,
			int appIdx, boolean checked) {
		activity.setAppChecked(appIdx, checked);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_list);
		listView = (ListView) findViewById(R.id.lv);
		sendButton = (Button) findViewById(R.id.btn_send);
		shareManager = ShareManager.getInstance(this);
		// loadApps must run before the adapter is built, because the adapter is handed the apps
		// list and would otherwise get null.
		loadApps();
		adapter = new ItemAdapter(apps, this);
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.app_list_footer, null);
		// The footer is added before setAdapter, which older ListView versions require. It is
		// marked not selectable, so it takes no clicks.
		listView.addFooterView(footerView, Boolean.FALSE, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AppItemClickListener(this));
		sendButton.setOnClickListener(new AppListClickListener(this));
	}

	private void loadApps() {
		apps = AppScanner.getInstalledApps(this);
	}

	private void sendSelectedApps() {
		ArrayList<TransferTask> selectedFiles = new ArrayList<TransferTask>();
		for (AppInfo item : apps) {
			if (item.checked) {
				TransferTask appFile = new TransferTask(item.label,
						item.apkPath, item.size, "default");
				selectedFiles.add(appFile);
				CommonUtils.logDebug("sendApps:name=" + item.label);
			}
		}
		// Runs even when nothing is checked, in which case an empty task list is passed on.
		shareManager.sendFiles(this, 1, selectedFiles);
	}

	private void setAppChecked(int appIdx, boolean checked) {
		// appIdx must index into apps, or get throws IndexOutOfBoundsException. set writes back
		// the same object, so only the flag changes.
		AppInfo item = apps.get(appIdx);
		item.checked = checked;
		apps.set(appIdx, item);
	}

}
