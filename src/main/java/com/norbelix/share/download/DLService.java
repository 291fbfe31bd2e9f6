package com.norbelix.share.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.CommonUtils;
import unnamed.DownloadBinder;
import unnamed.DownloadManager;
import unnamed.DownloadScheduler;

/**
 * Download service whose state is read and changed through static accessors that take the
 * instance.
 */
public class DLService extends Service {
	
	private DownloadBinder binder = new DownloadBinder(this);
	private DownloadManager worker;
	private DownloadScheduler scheduler;
	private volatile boolean alive;
	private boolean active;
	private long startTime;
	private int maxConcurrent;
	/**
	 * Static, so one last task id is shared by every instance instead of being kept per service.
	 */
	private static int lastTaskId;

	public static int getLastTaskId() {
		return lastTaskId;
	}

	/**
	 * Returns the stored value so the call can be used inline.
	 */
	public static int setLastTaskId(int id) {
		lastTaskId = id;
		return id;
	}

	public static int setMaxConcurrent(DLService service, int maxConcurrent) {
		service.maxConcurrent = maxConcurrent;
		return maxConcurrent;
	}

	public static long setStartTime(DLService service, long startTime) {
		service.startTime = startTime;
		return startTime;
	}

	public static DownloadManager getWorker(DLService service) {
		return service.worker;
	}

	public static boolean setAlive(DLService service, boolean alive) {
		service.alive = alive;
		return alive;
	}

	public static int getMaxConcurrent(DLService service) {
		return service.maxConcurrent;
	}

	public static boolean setActive(DLService service, boolean active) {
		service.active = active;
		return active;
	}

	public static long getStartTime(DLService service) {
		return service.startTime;
	}

	public static boolean isActive(DLService service) {
		return service.active;
	}
	
	/** 
     * Returns the binder through which clients talk to this service.
     * @param intent the intent used to bind to this service
     * @return binder
     */
	@Override
	public IBinder onBind(Intent intent) {
		CommonUtils.logDebug("DLService start IBinder~~~");
		return this.binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		CommonUtils.logDebug("DLService start onCreate~~~");
		// The worker must exist before the scheduler, which takes it as an argument.
		this.worker = new DownloadManager(this, 1);
		this.scheduler = new DownloadScheduler(this, this, this.worker);
		// Every create resets the shared last task id to -1002 before any download runs.
		lastTaskId = -1002;
		this.startTime = System.currentTimeMillis();
		this.active = false;
		// alive is volatile, so other threads see this write. active and maxConcurrent are not
		// volatile.
		this.alive = true;
		CommonUtils.logDebug("DLServer running...");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
