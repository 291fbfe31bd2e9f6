/*
 * A screen that scans for sender access points and connects to one of them. onCreate builds the
 * views, registers a receiver for scan-result broadcasts and starts Wi-Fi scanning.
 * refreshDeviceList reloads the recent configurations. It connects automatically when one matches
 * the service's target SSID; otherwise it shows the list for the user to pick from. Connecting
 * cancels the scan and hands the full SSID to ShareManager with apConnectCallback. The receive
 * screen is opened for result, and this screen closes when it returns.
 */
package com.qihoo360.share.receive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;
import com.qihoo360.share.aidl.ShareService;
import com.qihoo360.share.send.LoadingView;
import com.norbelix.share.transmit.RecView;

import java.util.List;

import unnamed.ApConnectCallback;
import unnamed.CommonUtils;
import unnamed.FinishWaitingClickListener;
import unnamed.ResetWaitingClickListener;
import unnamed.ScanResultReceiver;
import unnamed.ServiceConnectCallback;
import unnamed.ShareManager;
import unnamed.WaitingAdapter;
import unnamed.ApConfig;
import unnamed.WaitingItemClickListener;

public class ReceiveWaitingActivity extends Activity {

    private LoadingView loading;

    private ShareManager shareManager;
    private BroadcastReceiver scanReceiver;
    private List<ApConfig> devices;
    private WaitingAdapter deviceAdapter;
    private ListView deviceList;
    private View listTitleContainer;
    private View bottomButton;

    /**
     * Built at field initialisation with this activity, so the callback can reach its views
     * through the static accessors.
     */
    private ApConnectCallback apConnectCallback = new ApConnectCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive_waiting_layout);
        initViews();
        // The receiver is registered before the scan starts, so the first scan-results broadcast
        // is not missed.
        registerScanReceiver();
        shareManager = ShareManager.getInstance(this);
        shareManager.enableWifiAndScan();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client connection before the receiver is unregistered.
        shareManager.stopClient();
        unregisterScanReceiver();
    }

    private void initViews() {
        findViewById(R.id.left_img).setOnClickListener(
                new FinishWaitingClickListener(ReceiveWaitingActivity.this));
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.i_wanna_receive);
        loading = (LoadingView) findViewById(R.id.loading);
        loading.setScaningWifiAP();
        deviceList = (ListView) findViewById(R.id.list);
        listTitleContainer = findViewById(R.id.list_title_container);
        deviceAdapter = new WaitingAdapter(this);
        deviceList.setAdapter(deviceAdapter);
        deviceList.setOnItemClickListener(new WaitingItemClickListener(this));

        bottomButton = findViewById(R.id.bottom_btn);
        bottomButton.setOnClickListener(new ResetWaitingClickListener(this));
    }

    private ServiceConnectCallback serviceConnectCallback = new ServiceConnectCallback(this);

    private void registerScanReceiver() {
        if (scanReceiver == null) {
            scanReceiver = new ScanResultReceiver(this);
        }
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.SCAN_RESULTS");
        registerReceiver(scanReceiver, filter);
    }

    private void unregisterScanReceiver() {
        if (scanReceiver != null) {
            unregisterReceiver(scanReceiver);
        }
    }

    private void refreshDeviceList() {
        // Replaced on every refresh. Indexes passed to connectToDevice refer to the list loaded
        // most recently.
        devices = shareManager.getRecentConfigs();
        if (devices != null && !devices.isEmpty()) {
            final String connectSsid = ShareService.getTargetSsid();
            // With no target SSID, automatic connection is skipped and the list is shown for
            // manual choice.
            if (!TextUtils.isEmpty(connectSsid)) {
                for (int i = 0; i < devices.size(); i++) {
                    final ApConfig dev = devices.get(i);
                    final String devSsid = dev.getSsidFull();
                    // The match ignores case, so a target "ABC" selects a device whose full SSID
                    // is "abc". Only the first match is used, and the method returns before the
                    // list is shown.
                    if (devSsid.equalsIgnoreCase(connectSsid)) {
                        connectToDevice(i);
                        return;
                    }
                }
            }
            // Reached only for a non-empty list. When the list is null or empty, the loading view
            // and bottom button stay as they were, but the adapter is still notified.
            loading.hide();
            bottomButton.setVisibility(View.GONE);
            deviceList.setVisibility(View.VISIBLE);
            listTitleContainer.setVisibility(View.VISIBLE);
        }
        deviceAdapter.notifyDataSetChanged();
    }

    private ApConfig selectedDevice;

    private void connectToDevice(int index) {
        shareManager.cancelScan();
        // The index must be valid in devices as last loaded by refreshDeviceList.
        selectedDevice = devices.get(index);
        loading.show();
        // The short SSID is used for the progress text and the full SSID for the connection
        // itself.
        loading.setConnectingWifiAP(getString(R.string.connecting_wifi_ap, selectedDevice.getSsid()));
        deviceList.setVisibility(View.GONE);
        listTitleContainer.setVisibility(View.GONE);
        final String ssid = selectedDevice.getSsidFull();
        shareManager.connectDevice(ssid, apConnectCallback);
        CommonUtils.logDebug("CONNECT SSID= " + ssid);
    }

    public void openReceiveActivity(String from) {
        final Intent receiveIntent = new Intent(ReceiveWaitingActivity.this, RecView.class);
        receiveIntent.putExtra("FromDev", from);
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(receiveIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and data are ignored; any return from the receive screen closes this
        // one.
        if (requestCode == 1) {
            finish();
        }
    }

    /**
     * The static accessors let the callbacks and listener classes reach this activity's private
     * fields and methods.
     */
    public static ShareManager getShareManager(ReceiveWaitingActivity opener) {
        return opener.shareManager;
    }

    public static void connectDeviceAt(ReceiveWaitingActivity opener, int index) {
        opener.connectToDevice(index);
    }

    public static LoadingView getLoadingView(ReceiveWaitingActivity opener) {
        return opener.loading;
    }

    public static View getBottomButton(ReceiveWaitingActivity opener) {
        return opener.bottomButton;
    }

    public static ListView getDeviceList(ReceiveWaitingActivity opener) {
        return opener.deviceList;
    }

    public static View getListTitleContainer(ReceiveWaitingActivity opener) {
        return opener.listTitleContainer;
    }

    public static void refreshDevices(ReceiveWaitingActivity opener) {
        opener.refreshDeviceList();
    }

    public static ApConfig getSelectedDevice(ReceiveWaitingActivity opener) {
        return opener.selectedDevice;
    }

    public static ServiceConnectCallback getServiceConnectCallback(ReceiveWaitingActivity opener) {
        return opener.serviceConnectCallback;
    }

    public static List getDevices(ReceiveWaitingActivity opener) {
        return opener.devices;
    }
}
