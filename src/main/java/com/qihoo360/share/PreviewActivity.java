/*
 * Configures the superclass preview screen through its hooks. Apply is enabled, a finished
 * download does nothing, the required version is 152, the reported launcher name is the string
 * "5.3.0" and the channel is "100109". Once the launcher is installed, it opens the launcher's
 * main activity by explicit class name, with a boolean extra set to true.
 */
package com.qihoo360.share;

import android.content.Intent;

public class PreviewActivity extends net.renrira.support.download.preview.PreviewActivity {
    
    @Override
    protected boolean isApplyEnabled() {
        return true;
    }

    @Override
    public void onDownloadFinished() {

    }

    @Override
    protected int getRequiredVersion() {
        return 152;
    }

    @Override
    protected String getLauncherName() {
        return "5.3.0";
    }

    @Override
    protected void onLauncherInstalled() {
        Intent intent = new Intent();
        intent.setClassName("com.qihoo360.launcher", "com.qihoo360.launcher.Launcher");
        intent.putExtra("QIHUSHARE_EXTRA_JUMP_TO_RECEIVE_FILE", true);
        startActivity(intent);
    }

    @Override
    public String getChannel() {
        return String.valueOf(100109);
    }
}
