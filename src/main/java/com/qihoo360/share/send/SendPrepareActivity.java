/*
 * Runs the sender side of a file share. It reads the file from the launching intent and prepares
 * it on a background thread. It then opens a Wi-Fi hotspot, shows a list of devices and hands the
 * chosen transfer to the share manager. Listener, task and receiver classes built with this
 * activity reach its private state through the static accessors, which read or set fields and call
 * private steps such as opening the hotspot or registering the receiver. onDestroy stops the
 * server, drops the receiver and reports cancellation to a remote callback.
 */
package com.qihoo360.share.send;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;
import com.qihoo360.share.ShareActivityBase;
import com.qihoo360.share.aidl.ShareService;

import java.util.ArrayList;

import unnamed.ApConfig;
import unnamed.ApStartListener;
import unnamed.CommonUtils;
import unnamed.DeviceInfo;
import unnamed.DeviceListAdapter;
import unnamed.FinishSendClickListener;
import unnamed.HelpClickListener;
import unnamed.ILauncherShareCallback;
import unnamed.InviteClickListener;
import unnamed.SendPrepareButtonListener;
import unnamed.SendPrepareItemClickListener;
import unnamed.SendPrepareTask;
import unnamed.SharedFile;
import unnamed.ShareManager;
import unnamed.ShareStateReceiver;
import unnamed.TransferTask;

/**
 * <p/>
 * Description: the activity to prepare send files
 **/
public class SendPrepareActivity extends ShareActivityBase {

    /**
     * Obtained in onCreate; it stays null when onCreate finishes early, which is why onDestroy
     * checks it.
     */
    private ShareManager wifiApManager;

    private LoadingView loadingView;

    private View listTitleContainer;

    private ListView deviceList;

    private Button sendButton;

    private DeviceListAdapter deviceAdapter;

    private BroadcastReceiver wifiReceiver;

    /**
     * True while a SendPrepareTask runs; startFileGeneration ignores new files until setGenerating
     * clears it, and nothing else in this class clears it.
     */
    private boolean generating = false;

    /**
     * Set from outside through setDevices; onActivityResult treats null and empty alike as having
     * no device.
     */
    private ArrayList<DeviceInfo> devices;

    /**
     * Hotspot settings returned by createApConfig; their remark forms part of the hotspot name
     * shown after returning from request 1.
     */
    private ApConfig session;

    /**
     * The single transfer that sendTarget passes to the share manager, set through setTarget.
     */
    private TransferTask target;

    /**
     * Built at field initialisation with this activity and a null second argument, and passed to
     * createApConfig.
     */
    private ApStartListener apStartListener = new ApStartListener(this, null);

    /**
     * Set by registerWifiReceiver and through setReceiverRegistered; unregisterWifiReceiver does
     * not read it.
     */
    private boolean receiverRegistered = false;

    public static Handler getHandler(SendPrepareActivity activity) {
        return activity.handler;
    }

    /**
     * The static setters return the assigned value, so callers can use the assignment as an
     * expression.
     */
    public static TransferTask setTarget(SendPrepareActivity activity, TransferTask target) {
        activity.target = target;
        return target;
    }

    public static ArrayList setDevices(SendPrepareActivity activity, ArrayList devices) {
        activity.devices = devices;
        return devices;
    }

    public static void showErrorMessage(SendPrepareActivity activity, String errorText) {
        activity.showError(errorText);
    }

    public static boolean setGenerating(SendPrepareActivity activity, boolean generating) {
        activity.generating = generating;
        return generating;
    }

    public static void startReceiver(SendPrepareActivity activity) {
        activity.registerWifiReceiver();
    }

    public static boolean setReceiverRegistered(SendPrepareActivity activity, boolean registered) {
        activity.receiverRegistered = registered;
        return registered;
    }

    public static void startWifiAp(SendPrepareActivity activity) {
        activity.openWifiAp();
    }

    /**
     * Returns the same inherited handler as getHandler.
     */
    public static Handler getMainHandler(SendPrepareActivity activity) {
        return activity.handler;
    }

    public static ArrayList<DeviceInfo> getDevices(SendPrepareActivity activity) {
        return activity.devices;
    }

    public static DeviceListAdapter getDeviceAdapter(SendPrepareActivity activity) {
        return activity.deviceAdapter;
    }

    public static Button getSendButton(SendPrepareActivity activity) {
        return activity.sendButton;
    }

    public static void sendTarget(SendPrepareActivity activity) {
        activity.sendTarget();
    }

    /**
     * isStopped, checkDestroyed, wasDestroyed and hasBeenDestroyed all return the same inherited
     * stopped flag.
     */
    public static boolean isStopped(SendPrepareActivity activity) {
        return activity.stopped;
    }

    public static void scheduleApClose(SendPrepareActivity activity) {
        activity.scheduleApClose();
    }

    public static void quitActivity(SendPrepareActivity activity) {
        activity.finish();
    }

    public static ApConfig getApConfig(SendPrepareActivity activity) {
        return activity.session;
    }

    public static ShareManager getShareManager(SendPrepareActivity activity) {
        return activity.wifiApManager;
    }

    public static LoadingView getLoadingView(SendPrepareActivity activity) {
        return activity.loadingView;
    }

    public static boolean checkDestroyed(SendPrepareActivity activity) {
        return activity.stopped;
    }

    public static boolean wasDestroyed(SendPrepareActivity activity) {
        return activity.stopped;
    }

    public static View getListTitleContainer(SendPrepareActivity activity) {
        return activity.listTitleContainer;
    }

    public static ListView getDeviceList(SendPrepareActivity activity) {
        return activity.deviceList;
    }

    public static boolean isReceiverRegistered(SendPrepareActivity activity) {
        return activity.receiverRegistered;
    }

    public static boolean hasBeenDestroyed(SendPrepareActivity activity) {
        return activity.stopped;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without an intent, or without a SharedFile under the shared_file extra, there is nothing
        // to send, so the activity finishes before inflating any views.
        if (intent == null) {
            this.finish();
            return;
        }

        Parcelable param = intent.getParcelableExtra("shared_file");
        if (!(param instanceof SharedFile)) {
            this.finish();
            return;
        }
        SharedFile file = (SharedFile) param;

        wifiApManager = ShareManager.getInstance(this);

        setContentView(R.layout.send_prepare_layout);
        // Views must be bound before startFileGeneration runs, because it writes to loadingView.
        bindViews();

        startFileGeneration(file, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent for the running instance starts another preparation only when none is in
        // progress; a missing or invalid extra leaves the current state alone.
        if (intent == null) {
            return;
        }

        Parcelable parcelable = intent.getParcelableExtra("shared_file");
        if (!(parcelable instanceof SharedFile)) {
            return;
        }
        SharedFile file = (SharedFile) parcelable;

        startFileGeneration(file, true);
    }

    private void startFileGeneration(SharedFile shareItem, final boolean openApWhenDone) {
        // The check and the set both run on the calling thread, before the task starts.
        if (!generating) {
            generating = true;
            loadingView.setGeneratingFile();
            // Preparation runs off the main thread; both callers pass true for openApWhenDone.
            new Thread(new SendPrepareTask(this, shareItem, openApWhenDone)).start();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early, before the manager was obtained.
        if (wifiApManager != null) {
            wifiApManager.stopServer();
        }

        // unregister broadcast receiver
        unregisterWifiReceiver();

        // Tells the remote caller that the share was cancelled; a RemoteException is logged and
        // not rethrown.
        ILauncherShareCallback callback = ShareService.getCallback();
        if (null != callback) {
            try {
                callback.onCancel();
            } catch (RemoteException e) {
                CommonUtils.logError("call callback onQuitQihuShare error ", e);
            }
        }
    }

    private void bindViews() {
        findViewById(R.id.left_img).setOnClickListener(
                new FinishSendClickListener(SendPrepareActivity.this));

        //Set the title
        TextView titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setText(R.string.qh_send_title);

        findViewById(R.id.right_seperator).setVisibility(View.VISIBLE);
        TextView inviteTextView = (TextView) findViewById(R.id.right_txt);
        inviteTextView.setVisibility(View.VISIBLE);
        inviteTextView.setText(R.string.invite);
        inviteTextView.setOnClickListener(
                new InviteClickListener(SendPrepareActivity.this));

        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setBottomTextClickListener(new HelpClickListener(SendPrepareActivity.this));

        deviceList = (ListView) findViewById(R.id.list);
        listTitleContainer = findViewById(R.id.list_title_container);
        // The device list starts hidden; onActivityResult toggles the same views later.
        deviceList.setVisibility(View.GONE);
        deviceAdapter = new DeviceListAdapter(this);
        deviceList.setAdapter(deviceAdapter);
        deviceList.setOnItemClickListener(new SendPrepareItemClickListener(this));
        sendButton = (Button) findViewById(R.id.send);
        sendButton.setOnClickListener(new SendPrepareButtonListener(this));
    }

    private void openWifiAp() {
        // Stores the returned config so that onActivityResult can read its remark, and hides the
        // send button while the hotspot opens.
        session = wifiApManager.createApConfig(apStartListener);

        sendButton.setVisibility(View.GONE);
        loadingView.setOpeningWifiAP();
    }

    private void showError(String errorText) {
        // In the error state the send button serves as a retry control, still handled by
        // SendPrepareButtonListener.
        sendButton.setText(R.string.try_again);
        sendButton.setVisibility(View.VISIBLE);
        loadingView.setInError(errorText);
    }

    @Override
    public void closeActivity() {
        // Shows the hotspot-closed error on this screen instead of finishing the activity.
        showError(getString(R.string.opening_ap_closed));
    }

    /**
     * register wifi receiver
     */
    private void registerWifiReceiver() {
        // The receiver object is created once and reused if registration happens again.
        if (wifiReceiver == null) {
            wifiReceiver = new ShareStateReceiver(this);
        }

        IntentFilter filter = new IntentFilter();
        // Listens for a custom action string and for the platform's hotspot state change
        // broadcast.
        filter.addAction("com.norbelix.recdevs.changed.note");
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");

        registerReceiver(wifiReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * unregister wifi receiver
     */
    private void unregisterWifiReceiver() {
        // Guarded only by the receiver object existing, so the call is skipped when
        // registerWifiReceiver never ran.
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
    }

    private void sendTarget() {
        ArrayList<TransferTask> tasks = new ArrayList<TransferTask>();
        tasks.add(target);
        // Sends the stored target as a one-item list; the 1 passed here equals the request code
        // that onActivityResult handles first.
        wifiApManager.sendFiles(this, 1, tasks);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and the hotspot state decide what happens; resultCode and data are
        // not read.
        if (requestCode == 1) {
            if (wifiApManager.isApEnabled()) {
                // With the hotspot up and no devices known, the panel returns to its waiting state
                // showing the localized name prefix plus the session remark; when devices are
                // present nothing changes.
                if (devices == null || devices.isEmpty()) {
                    loadingView.show();
                    loadingView.setWifiAPOpened(
                            getString(R.string.qh_send_wifi_ap_name) + session.getRemark());
                    listTitleContainer.setVisibility(View.GONE);
                    deviceList.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                }
            } else {
                // With the hotspot down after request 1, the panel and the retry button replace
                // the device list.
                loadingView.show();
                listTitleContainer.setVisibility(View.GONE);
                deviceList.setVisibility(View.GONE);
                showError(getString(R.string.opening_ap_closed));
            }
        } else {
            // For any other request code, only a closed hotspot triggers the error; otherwise the
            // screen stays as it was.
            if (!wifiApManager.isApEnabled()) {
                showError(getString(R.string.opening_ap_closed));
            }
        }
    }
}
