/*
 * Base for share screens. It counts started instances across every subclass and, on each stop, may
 * post a ShareActivityPoller one second later if the Wi-Fi access point is on. Subclasses opt out
 * through shouldScheduleClose and supply closeActivity. getCloseTask exposes the per-activity
 * ShareActivityUpdater runnable to outside code.
 */
package com.qihoo360.launcher.share;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;

import unnamed.WifiHotspot;
import unnamed.ShareActivityPoller;
import unnamed.ShareActivityUpdater;

public abstract class ShareActivityBase extends Activity {
    
    /**
     * Incremented in onStart and decremented in onStop, so it holds the number of currently
     * started instances of all subclasses together; it relies on lifecycle calls arriving on the
     * main thread.
     */
    private static int startedCount = 0;
    
    public static int getStartedCount() {
        return startedCount;
    }

    public Handler handler = new Handler();
    private Runnable closeTask = new ShareActivityUpdater(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        startedCount++;
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        startedCount--;
        // Runs on every stop unless a subclass overrides shouldScheduleClose to return false.
        if(shouldScheduleClose()) {
            scheduleClose();
        }
    }
    
    public static Runnable getCloseTask(ShareActivityBase activity) {
        return activity.closeTask;
    }

    protected boolean shouldScheduleClose() {
        return true;
    }
    
    /**
     * Nothing is posted when the access point is off; otherwise the poller is queued on this
     * activity's handler after 1000 ms.
     */
    protected void scheduleClose() {
        WifiManager manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if(WifiHotspot.checkWifiApEnabled(manager)) {
            handler.postDelayed(new ShareActivityPoller(this), 1000);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Empty by default; FreeFlowShareActivity overrides it to finish.
     */
    public void closeActivity() {
        
    }
}
