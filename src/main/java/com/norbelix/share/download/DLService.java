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
	private DownloadScheduler manager;
	private volatile boolean alive;
	private boolean paused;
	private long startTime;
	private int progress;
	/**
	 * Static, so one error code is shared by every instance instead of being kept per service.
	 */
	private static int errorCode;

	public static int getErrorCode() {
		return errorCode;
	}

	/**
	 * Returns the stored value so the call can be used inline.
	 */
	public static int setErrorCode(int code) {
		errorCode = code;
		return code;
	}

	public static int setProgress(DLService service, int progress) {
		service.progress = progress;
		return progress;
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

	public static int getProgress(DLService service) {
		return service.progress;
	}

	public static boolean setPaused(DLService service, boolean paused) {
		service.paused = paused;
		return paused;
	}

	public static long getStartTime(DLService service) {
		return service.startTime;
	}

	public static boolean isPaused(DLService service) {
		return service.paused;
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
		this.manager = new DownloadScheduler(this, this, this.worker);
		// Every create resets the shared error code to -1002 before any download runs.
		errorCode = -1002;
		this.startTime = System.currentTimeMillis();
		this.paused = false;
		// alive is volatile, so other threads see this write. paused and progress are not
		// volatile.
		this.alive = true;
		CommonUtils.logDebug("DLServer running...");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
