/*
 * Offers three invite actions. The back button finishes, the share_by_sms button calls
 * ShareHelper.shareByMore with the invite title and message strings, and the share_by_no_flow
 * button saves the current Wi-Fi state and starts FreeFlowShareActivity for a result with request
 * code 1. When that activity returns, a dismiss task is posted 200 ms later. The static accessors
 * let outside classes read or replace the saved WifiStateManager.
 */
package com.qihoo360.launcher.share;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import unnamed.WifiStateManager;
import unnamed.ShareHelper;
import unnamed.InviteDismissTask;
import unnamed.ResourceIds;
import unnamed.LayoutIds2;
import unnamed.StringIds;

public class InviteActivity extends Activity implements View.OnClickListener {
    
    private WifiStateManager wifiState;
    /**
     * Created with the activity and used only to delay the dismiss task.
     */
    private Handler handler = new Handler();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.invite_layout);
        
        findViewById(ResourceIds.back_btn).setOnClickListener(this);
        findViewById(ResourceIds.share_by_sms).setOnClickListener(this);
        findViewById(ResourceIds.share_by_no_flow).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.back_btn) { 
            finish();
        } else if (v.getId() == ResourceIds.share_by_sms) {
            ShareHelper.shareByMore(this,
                    StringIds.invite_share_by_more, StringIds.invite_share_title, StringIds.invite_share_message, null, null);
        } else if (v.getId() == ResourceIds.share_by_no_flow) {
            //wifi manager
            WifiManager wm = (WifiManager)getSystemService(WIFI_SERVICE);
            // A fresh WifiStateManager is made on every tap, replacing any earlier one, and its
            // state is saved before FreeFlowShareActivity is launched.
            wifiState = new WifiStateManager(wm);
            wifiState.save();
            
            Intent intent = new Intent(this, FreeFlowShareActivity.class);
            // Request code 1 must match the check in onActivityResult, or the dismiss task is
            // never posted.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Result code and data are ignored, so any return from request 1, including a back press,
     * schedules the dismiss.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //requestcode==1: return from wifi share
        if(requestCode == 1) {
            //return from sharing wifi, delay to dismiss
            handler.postDelayed(new InviteDismissTask(this), 200);
        }
    }

    public static WifiStateManager getWifiState(InviteActivity activity) {
        return activity.wifiState;
    }

    public static WifiStateManager setWifiState(InviteActivity activity, WifiStateManager wifiState) {
        activity.wifiState = wifiState;
        return wifiState;
    }
}
