/*
 * Test screen for the receiving side that lists recently seen access points and joins the one
 * chosen by list position. onCreate wires the start button, the list adapter, an item click
 * listener and a receiver for Wi-Fi scan results. Those separate listener and callback classes
 * reach the private work methods and fields through the static call and get methods at the bottom.
 * connectToAp asks ShareManager to join the chosen hotspot and hands it HotspotConnectCallback.
 * openRecView starts RecView with a device name.
 */
package com.norbelix.share.test;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.qihoo360.launcher.plugin.share.R;
import com.norbelix.share.transmit.RecView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApConfig;
import unnamed.CommonUtils;
import unnamed.HotspotConnectCallback;
import unnamed.ReceiveButtonListener;
import unnamed.ReceiveItemClickListener;
import unnamed.ServiceConnectCallback2;
import unnamed.ShareManager;
import unnamed.WifiScanReceiver;

public class ReceiveActivity extends Activity {  
	
	//Main function controller
    private ShareManager wifiHelper;
    
    // activity context
    private Context context;
    
    // start to receive button
    private Button startButton;
    
    // get selected list  
    private ListView apListView;
    
    // Maps {"APSSID", "APSTATE"} to the list rows
    private SimpleAdapter apAdapter;
    
    // Get the recent search APs
    private List<ApConfig> apList;
    
    // Show in the list
    private List<Map<String, Object>> apData = new ArrayList<Map<String, Object>>();
    
    // Click to connect
    AdapterView.OnItemClickListener itemClickListener = new ReceiveItemClickListener(this);
    
    //Progress Dialog
    private ProgressDialog progressDialog;
    
    // Wifi scan results
    private BroadcastReceiver wifiReceiver = new WifiScanReceiver(this);
    
    // Joining the hotspot
    private HotspotConnectCallback hotspotConnectListener = new HotspotConnectCallback(this);
    
    // Server connection result
    private ServiceConnectCallback2 serverConnectListener = new ServiceConnectCallback2(this);
    
    //AP chosen to be connected
    private ApConfig selectedAp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        this.setContentView(R.layout.laytest_rec);
        this.context = this;

        this.wifiHelper = ShareManager.getInstance(this);
        
        this.startButton = ((Button)this.findViewById(R.id.btn_start_rec));
        this.apListView = ((ListView)this.findViewById(R.id.lv_ap_list));

        this.startButton.setOnClickListener(new ReceiveButtonListener(this));
        
        // Each row map's "APSSID" fills tv_ap_ssid and its "APSTATE" fills tv_ap_state; loadApList
        // puts the short SSID and the full SSID into them.
        this.apAdapter = new SimpleAdapter(this,
                this.apData,
                R.layout.laytest_ap_item,
                new String[]{"APSSID","APSTATE"},
                new int[]{R.id.tv_ap_ssid,R.id.tv_ap_state});
        this.apListView.setOnItemClickListener(itemClickListener);
        this.apListView.setAdapter(this.apAdapter);
        
        // Scan results arrive through WifiScanReceiver; this registration must stay matched by the
        // unregister in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        this.registerReceiver(wifiReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        this.unregisterReceiver(wifiReceiver);
        super.onDestroy();
    }
    
    
    //clear list content
    private void clearApList(){
    	// Only apData is cleared; apList keeps its old entries until the next loadApList.
    	this.apData.clear();
        this.apAdapter.notifyDataSetChanged();
    }
    
    //connect to the device decide by the position 
    private void connectToAp(int position){
        // The scan is cancelled before an indeterminate dialog is shown that the user cannot
        // dismiss, since cancelable is false.
        this.wifiHelper.cancelScan();
        this.progressDialog = ProgressDialog.show(
				this,
				"\u8fde\u63a5\u670d\u52a1",
				"\u8bf7\u7a0d\u5019...",
				true, false);
        // position indexes apList, which lines up with the rows because loadApList adds one map
        // per entry in the same order, so position 2 picks the third access point. apList must
        // already be loaded, because a null apList or an out-of-range position throws here.
        this.selectedAp = this.apList.get(position);

        String name = this.selectedAp.getSsidFull();
        CommonUtils.logDebug("CON SSID=" + name);
        // Joins by the full SSID, not the short one shown in the row; the outcome goes to
        // hotspotConnectListener.
        this.wifiHelper.connectDevice(name,this.hotspotConnectListener);
        
    }
    
    //open RecView activity
    public void openRecView(String devname)
    {
        Intent intent = new Intent(this, RecView.class);
        intent.putExtra("FromDev", devname);
    	this.startActivity(intent);
    }
    
    //use to refresh list content
    private void loadApList(){
    	// Clears first so that a repeat call does not list the same access points twice.
    	this.apData.clear();
    	// A null result leaves apList null and the list empty.
    	this.apList = this.wifiHelper.getRecentConfigs();
    	if(this.apList != null){
	    	for (ApConfig ap : this.apList){
	        	Map<String, Object> map = new HashMap<String, Object>();
	            map.put("APSSID", ap.getSsid());
	            map.put("APSTATE", ap.getSsidFull());
	            this.apData.add(map);
	    	}
    	}
    	this.apAdapter.notifyDataSetChanged();
    }

    // entry points for the listeners and callbacks bound to this activity
    public static void callClearApList(ReceiveActivity activity) {
        activity.clearApList();
    }

    public static void callConnectToAp(ReceiveActivity activity, int position) {
        activity.connectToAp(position);
    }

    public static ShareManager getWifiHelper(ReceiveActivity activity) {
        return activity.wifiHelper;
    }

    public static void callLoadApList(ReceiveActivity activity) {
        activity.loadApList();
    }

    /**
     * Null until connectToAp has picked an entry.
     */
    public static ApConfig getSelectedAp(ReceiveActivity activity) {
        return activity.selectedAp;
    }

    public static ServiceConnectCallback2 getServerConnectListener(ReceiveActivity activity) {
        return activity.serverConnectListener;
    }

    public static Context getActivityContext(ReceiveActivity activity) {
        return activity.context;
    }

    /**
     * Null until connectToAp has shown a dialog.
     */
    public static ProgressDialog getProgressDialog(ReceiveActivity activity) {
        return activity.progressDialog;
    }
}
