/*
 * Test screen for the sending side that creates a hotspot, shows the device list from ShareManager
 * and opens AppListActivity. onCreate wires four buttons to separate listener classes, hides the
 * close-server button and registers a receiver for device changes. Those classes reach the private
 * methods and fields through the static call and get methods at the bottom. createHotspot asks
 * ShareManager for a hotspot config and hands it SendModeCallback. refreshDevices rebuilds the
 * device label from ShareManager's list.
 */
package com.norbelix.share.test;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;
import com.norbelix.share.testappview.AppListActivity;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ApConfig;
import unnamed.DeviceInfo;
import unnamed.SendClickListener;
import unnamed.SendClickListener3;
import unnamed.SendControlClickListener;
import unnamed.SendDevsReceiver;
import unnamed.SendModeCallback;
import unnamed.SendStartListener;
import unnamed.ShareManager;

public class SendActivity extends Activity {  
    private Button closeApButton;
    private Button sendButton;
    private Button startApButton;
    private Button closeServerButton;
    private TextView devsText;
    private TextView apNameText;

    private ShareManager wifiHelper;

    // activity context
    private Context context;

    // current hotspot to be created
    private ApConfig hotspot;
    
    // current devices list for sending
    private ArrayList<DeviceInfo> devices;

    // Create Hotspot
    private SendModeCallback hotspotCallback;

    //Progress Dialog
    private ProgressDialog progressDialog;

    /**
     * Built during field initialisation with this activity; it is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver devsReceiver = new SendDevsReceiver(this);
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.laytest_send);
        // hotspot stays null until createHotspot has run, so getHotspot returns null before then.
        hotspot = null;
        this.context  = this;
        this.wifiHelper = ShareManager.getInstance(this);
        // The callback is created before the buttons are wired, so it exists by the time any
        // button can trigger createHotspot.
        this.hotspotCallback = new SendModeCallback(this);

        this.startApButton = ((Button)this.findViewById(R.id.btn_start_ap));
        this.closeApButton = ((Button)this.findViewById(R.id.btn_close_ap));
        this.closeServerButton = ((Button)this.findViewById(R.id.btn_close_server));
        this.sendButton    = ((Button)this.findViewById(R.id.btn_send));
        this.devsText      = ((TextView)this.findViewById(R.id.tv_devs));
        this.apNameText      = ((TextView)this.findViewById(R.id.tv_wifiap_name));
        
        this.startApButton.setOnClickListener(new SendStartListener(this));
        this.sendButton.setOnClickListener(new SendClickListener(this));
        this.closeApButton.setOnClickListener(new SendControlClickListener(this));
        this.closeServerButton.setOnClickListener(new SendClickListener3(this));
        // The close-server button starts hidden, and nothing in this class shows it again.
        this.closeServerButton.setVisibility(View.GONE);
        this.registerDevsReceiver();

    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver is called on context, which is this activity, matching the
        // registration in registerDevsReceiver.
        this.context.unregisterReceiver(this.devsReceiver);
        super.onDestroy();
    }
    
    private void registerDevsReceiver()
    {
    	IntentFilter filter = new IntentFilter();
    	// Only the ".note" action is received. The "com.norbelix.recdevs.changed" broadcasts from
    	// CHServerListener do not match this filter.
    	filter.addAction("com.norbelix.recdevs.changed.note");
    	this.context.registerReceiver(this.devsReceiver, filter);
    }
    
    private void refreshDevices()
    {
        // getDevices must not return null, since iterator() is called on the result straight away.
        this.devices = wifiHelper.getDevices();
        Iterator<DeviceInfo> it = this.devices.iterator();
        String label = "\u63a5\u6536\u8bbe\u5907: ";
        // Each device name is appended with a trailing space, so devices named A and B give the
        // prefix followed by "A B "; an empty list leaves only the prefix.
        while(it.hasNext())
        {
           label += it.next().getName()+" ";
        }
        this.devsText.setText(label);
    }
    
    
    private void openAppList()
    {
	    Intent intent = new Intent(this,AppListActivity.class);
	    this.startActivity(intent);
    }
    

    
    //create hotspot
    private void createHotspot(){
    	// The dialog is indeterminate and cannot be cancelled by the user; nothing here dismisses
    	// it, and it stays reachable through getProgressDialog.
    	this.progressDialog = ProgressDialog.show(
				this,
				"\u521b\u5efa\u70ed\u70b9",
				"\u8bf7\u7a0d\u5019...",
				true, false);
    	// createApConfig receives hotspotCallback, and the config it returns is kept in hotspot
    	// for getHotspot.
    	this.hotspot = this.wifiHelper.createApConfig(this.hotspotCallback);
    }

    // entry points for the listeners and callbacks bound to this activity
    public static void callCreateHotspot(SendActivity activity) {
        activity.createHotspot();
    }

    public static void callOpenAppList(SendActivity activity) {
        activity.openAppList();
    }

    public static ShareManager getWifiHelper(SendActivity activity) {
        return activity.wifiHelper;
    }

    public static void callRefreshDevices(SendActivity activity) {
        activity.refreshDevices();
    }

    public static ProgressDialog getProgressDialog(SendActivity activity) {
        return activity.progressDialog;
    }

    public static ApConfig getHotspot(SendActivity activity) {
        return activity.hotspot;
    }

    public static TextView getApNameText(SendActivity activity) {
        return activity.apNameText;
    }

    public static Context getActivityContext(SendActivity activity) {
        return activity.context;
    }
}
