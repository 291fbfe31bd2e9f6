/*
 * Top-level test screen that hosts the send and receive screens as two tabs. onCreate shows the
 * app version in the title and sets up a TabHost backed by a LocalActivityManager. It then
 * refreshes ShareManager before adding SendActivity and ReceiveActivity as tab contents. The
 * lifecycle methods forward resume, pause and destroy to that manager, and onDestroy also closes
 * the hotspot and exits ShareManager.
 */
package com.norbelix.share.test;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;

import unnamed.ShareManager;

public class TabActivity extends Activity {  
   private TabHost tabHost;
   private LocalActivityManager localActivityManager;

   private ShareManager wifiHelper;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         
         this.setContentView(R.layout.laytest_main);

         //display version
         String pkName = this.getPackageName();
         String versionName;
         try {
             // If the package lookup fails, the version falls back to a single space, so the title
             // ends with "V " instead of the version name.
             versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
         } catch (PackageManager.NameNotFoundException e) {
             e.printStackTrace();
             versionName = " ";
         }
         final TextView versionText = (TextView) this.findViewById(R.id.qihoo_title);
         versionText.setText("Nimbus\u6587\u4ef6\u5171\u4eabSDK\u6d4b\u8bd5\u7248 - V" + versionName);
         
         //tab setup
         tabHost = (TabHost) findViewById(android.R.id.tabhost);
         // The manager must receive dispatchCreate before tabHost.setup takes it, since tabs whose
         // content is an Intent run their activities through it.
         localActivityManager = new LocalActivityManager( this , false);
         localActivityManager.dispatchCreate(savedInstanceState);
         tabHost.setup(localActivityManager);


        this.wifiHelper = ShareManager.getInstance(this);
        // refreshState runs before the tabs are added, so it comes before SendActivity and
        // ReceiveActivity are started.
        this.wifiHelper.refreshState();
         
        //send tab
        tabHost.addTab(tabHost
         
              //channel identifier
              .newTabSpec("Tab1")
               
              //channel title
              .setIndicator("\u6211\u8981\u53d1\u9001")
               
              //content to display
              .setContent(new Intent( this,SendActivity.class)));
         
        tabHost.addTab(tabHost
              .newTabSpec("Tab2")
              .setIndicator("\u6211\u8981\u63a5\u6536")
              .setContent(new Intent( this,ReceiveActivity.class)));
        
        //select the first tab by default
        tabHost.setCurrentTab(0);
    }
     
     @Override
     protected void onResume(){
         super.onResume();
         // Forwarding resume and pause keeps the hosted tab activities in step with this one;
         // without it they would not be resumed or paused.
         localActivityManager.dispatchResume();
     }
     @Override
     protected void onPause(){
         super.onPause();
         localActivityManager.dispatchPause(isFinishing());
     }
      
     @Override
     protected void onRestoreInstanceState(Bundle savedInstanceState){
         super.onRestoreInstanceState(savedInstanceState);
     }
     
     //the back key closes the activity
     @Override
     public boolean onKeyDown(int keyCode,KeyEvent event){
         boolean ret = false;
         // Back finishes this activity and returns true to consume the key; every other key goes
         // to the default handling.
         if (keyCode == KeyEvent.KEYCODE_BACK) {
             this.finish();
             ret = true;
         } else {
             ret = super .onKeyDown(keyCode, event);
         }
          
         return ret;
     }
     
     @Override
     protected void onDestroy(){
    	// The result of closeAp is not used. exit runs either way, before the superclass
    	// teardown.
    	this.wifiHelper.closeAp();
    	this.wifiHelper.exit();
        // dispatchDestroy tears down the hosted tab activities after ShareManager has exited.
        localActivityManager.dispatchDestroy(isFinishing());
        super.onDestroy();
     }

}
