/*
 * Bound service that owns the native library object and wires the three broadcast listeners into
 * it. The static block loads both native libraries when the class loads, before any NSCHLib is
 * built. onCreate then creates NSCHLib and registers the client, server and discovery listeners,
 * each given this service as its context. The binder reaches the library through getNschLib.
 */
package com.norbelix.share.communicate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.CommonUtils;
import unnamed.ShareBinder;

public class CHService extends Service {
	
	/**
	 * The binder is built during field initialisation, before onCreate, so getNschLib returns null
	 * until onCreate has run.
	 */
	private ShareBinder binder = new ShareBinder(this);
	private NSCHLib nschLib;
    private CHClientListener clientListener;
	private CHServerListener serverListener;
	private CHNsdDiscoveryListener nsdDiscoveryListener;
	static
	{
		CommonUtils.logMessage("AirJoy", "Loadlib start");
		try {
			// airjoy loads first; if it throws an Exception, NSCHLib is not attempted and only the
			// error is logged.
			System.loadLibrary("airjoy");
			System.loadLibrary("NSCHLib");
			CommonUtils.logMessage("AirJoy", "Loadlib OK");
		} catch (Exception e) {
			CommonUtils.logError("Loadlib Err=", e);
		}
	}

	// lets the binder reach the native library of the given service
	public static NSCHLib getNschLib(CHService service) {
		return service.nschLib;
	}
	
	@Override
	public void onCreate() {
		nschLib = new NSCHLib();
		clientListener = new CHClientListener(this);
		serverListener = new CHServerListener(this);
		nsdDiscoveryListener = new CHNsdDiscoveryListener(this);
		nschLib.setClientListener(clientListener);
		nschLib.setServetListener(serverListener);
		nschLib.setNsdDiscoveryListener(nsdDiscoveryListener);
		super.onCreate();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}
	
}
