/*
 * A bound service that returns a LauncherShareStub binder and keeps static state (callback, caller
 * id, target SSID) that the receive screens read through its static accessors. onCreate gets the
 * ShareManager, refreshes its state and registers a receiver for launcher pause and resume
 * broadcasts. onDestroy undoes these steps, resets the static state and ends the process.
 * receiveSharedFile parses an incoming zip and then hands the file to whatever callback is
 * currently set.
 */
package com.qihoo360.share.aidl;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import unnamed.CommonUtils;
import unnamed.ILauncherShareCallback;
import unnamed.LauncherShareImpl;
import unnamed.LauncherShareStub;
import unnamed.ShareManager;
import unnamed.ShareResumeReceiver;
import unnamed.SharedFile;

public class ShareService extends Service {

    /**
     * Static, so the values are shared by every component in the process and outlive any single
     * service instance until onDestroy resets them.
     */
    private static ILauncherShareCallback callback;
    private static int callerId = 0;
    private static String targetSsid;
    private final LauncherShareStub binder = new LauncherShareImpl(this);

    public static ILauncherShareCallback getActiveCallback() {
        return callback;
    }

    public static int getCallerId() {
        return callerId;
    }

    public static ILauncherShareCallback getCallback() {
        return callback;
    }

    public static String getTargetSsid() {
        return targetSsid;
    }

    public static void receiveSharedFile(SharedFile file) {
        try {
            // Parsing runs before the callback, so onReceive is never called when parsing throws.
            // Errors from parsing or from the callback are logged and swallowed here.
            file.parseReceiveZip();
            final ILauncherShareCallback activeCallback = getCallback();
            if (activeCallback != null) {
                activeCallback.onReceive(file);
            }
        } catch (Exception e) {
            CommonUtils.logError("onReceiveSharedFile parseReceiveZip error ", e);
        }
    }

    /**
     * The setters return the value they assign, so a call can be used inside an expression.
     */
    public static int setCallerId(int id) {
        return callerId = id;
    }

    public static ILauncherShareCallback setCallback(ILauncherShareCallback activeCallback) {
        return callback = activeCallback;
    }

    public static String setTargetSsid(String ssid) {
        return targetSsid = ssid;
    }

    private ShareManager shareManager;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        shareManager = ShareManager.getInstance(this);
        shareManager.refreshState();
        registerPauseResumeReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterPauseResumeReceiver();
        SharedFile.clearCaches();
        shareManager.closeAp();
        shareManager.exit();
        // The static fields are reset by hand because they would otherwise keep the previous
        // caller's values.
        callback = null;
        callerId = 0;
        targetSsid = null;
        // Ends the whole process, so every cleanup step has to come before this call.
        System.exit(0);
    }

    private BroadcastReceiver pauseResumeReceiver;

    private void registerPauseResumeReceiver() {
        // An existing receiver object is reused; only a new registration is made.
        if (pauseResumeReceiver == null) {
            pauseResumeReceiver = new ShareResumeReceiver(this);
        }
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.qihoo360.launcher.action.PAUSE");
        filter.addAction("com.qihoo360.launcher.action.RESUME");
        registerReceiver(pauseResumeReceiver, filter);
    }

    private void unregisterPauseResumeReceiver() {
        if (pauseResumeReceiver != null) {
            unregisterReceiver(pauseResumeReceiver);
            pauseResumeReceiver = null;
        }
    }

}
