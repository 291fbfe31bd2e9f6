/*
 * Base for share screens that keeps one static ShareManager for all subclasses, counts started
 * instances and tracks a stopped flag. On each stop, unless shouldScheduleApClose is overridden to
 * return false, it posts a ShareStartRunnable one second later if the access point is enabled.
 * Subclasses act as the ApCloseListener through closeActivity.
 */
package com.qihoo360.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import unnamed.ShareStartRunnable;
import unnamed.ShareManager;
import unnamed.ApCloseListener;

public abstract class ShareActivityBase extends Activity implements ApCloseListener{
    
    /**
     * Created once, on the first onCreate of any subclass, and shared from then on; because it is
     * public, other classes can read or replace it.
     */
    public static ShareManager hotspotManager;
    
    protected boolean stopped;
    
    /**
     * Incremented in onStart and decremented in onStop, giving the number of started instances
     * across all subclasses.
     */
    private static int startedCount = 0;
    
    public static int getStartedCount() {
        return startedCount;
    }

    protected Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(hotspotManager == null) {
            // Uses App.appContext, which is set only in App's constructor, so the shared manager
            // is not tied to this activity.
            hotspotManager = ShareManager.getInstance(App.appContext);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        startedCount++;
        // Cleared on start. onStop sets it only after scheduleApClose runs, so it is still false
        // during the shouldScheduleApClose check.
        stopped = false;
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        startedCount--;
        if(shouldScheduleApClose()) {
            scheduleApClose();
        }
        stopped = true;
    }
    
    protected boolean shouldScheduleApClose() {
        return true;
    }
    
    protected void scheduleApClose() {
        // Requires onCreate to have run so hotspotManager is set; nothing is posted when the
        // access point is off.
        if(hotspotManager.isApEnabled()) {
            handler.postDelayed(new ShareStartRunnable(this), 1000);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void closeActivity() {
        
    }
}
