/*
 * Relays device discovery results as broadcasts on "com.norbelix.sendevs.changed", scoped to this
 * app's package. "CMD" is set to CmdType.add for a found device and to CmdType.lost for a lost
 * one.
 */
package com.norbelix.share.communicate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norbelix.share.listener.NsdDiscoveryListener;

import unnamed.CmdType;
import unnamed.CommonUtils;

public class CHNsdDiscoveryListener implements NsdDiscoveryListener {
	
	private final Context context;
	/**
	 * onServiceFound reuses this Intent and the Bundle below on every call and overwrites the same
	 * five keys each time, whereas onServiceLost builds new objects.
	 */
	private Intent intent = new Intent();
	private Bundle bundle = new Bundle();
	    public CHNsdDiscoveryListener(Context context) {
	        this.context = context;
	    }

	public void onServiceFound(String devID, String devname, String ip, int port)
    {
    	bundle.putInt("CMD",CmdType.add.getCode());
    	bundle.putString("DEVID",devID);
    	bundle.putString("DEVNAME",devname);
    	bundle.putString("DEVIP",ip);
    	bundle.putInt("DEVPORT",port);
    	intent.setAction("com.norbelix.sendevs.changed");
    	intent.setPackage(context.getPackageName());
    	intent.putExtras(bundle);
    	context.sendBroadcast(intent);
    	CommonUtils.logDebug("onServiceFound: ip:" + ip + " port:" + port + " name=" + devname + " id:" + devID);
    }
    public void onServiceLost(String devID)
    {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
    	// A lost event carries only "CMD" and "DEVID", with no name, IP or port.
    	bundle.putInt("CMD",CmdType.lost.getCode());
    	bundle.putString("DEVID",devID);
    	intent.setAction("com.norbelix.sendevs.changed");
    	intent.setPackage(context.getPackageName());
    	intent.putExtras(bundle);
    	context.sendBroadcast(intent);
    	CommonUtils.logDebug("onServiceLost");
    }

}
