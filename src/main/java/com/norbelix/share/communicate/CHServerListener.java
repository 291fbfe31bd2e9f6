/*
 * Relays server-side callbacks from the native library, where each peer is identified by an int
 * connection id. Connect and close events carry CmdType.add or CmdType.lost under "CMD". Download
 * size and cancel events carry CmdType.downloadSize or CmdType.downloadClose, with the file key
 * under "FILEID". Each method builds a fresh Intent and Bundle, limits it to this app's package
 * and sends it.
 */
package com.norbelix.share.communicate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norbelix.share.listener.ServerListener;

import unnamed.CmdType;
import unnamed.CommonUtils;

/**
 * Forwards native server events as app-local broadcasts. Device changes go to
 * "com.norbelix.recdevs.changed" and download messages to "com.norbelix.rec.download.message".
 */
public class CHServerListener implements ServerListener {
	
	/**
	 * Used to send broadcasts and to name the package; CHService passes itself here.
	 */
	private final Context context;
	    public CHServerListener(Context context) {
	        this.context = context;
	    }
    
    /**
     * The connection ID is an int stored under "DEVCONID", unlike the string "DEVID" used for
     * discovered devices.
     */
    public void didConnected(int connId, String devIP, String devName)
    {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
    	bundle.putInt("CMD",CmdType.add.getCode());
    	bundle.putInt("DEVCONID",connId);
    	bundle.putString("DEVNAME",devName);
    	bundle.putString("DEVIP",devIP);
    	intent.setAction("com.norbelix.recdevs.changed");
    	intent.setPackage(context.getPackageName());
    	intent.putExtras(bundle);
    	context.sendBroadcast(intent);
    	CommonUtils.logDebug("didConnected:" + devIP + " name=" + devName + " id=" +connId);
    }
    public void didClosed(int connId)
    {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
    	// A close carries only "CMD" and "DEVCONID", so the connection id is the only link to the
    	// device named in the earlier add.
    	bundle.putInt("CMD",CmdType.lost.getCode());
    	bundle.putInt("DEVCONID",connId);
    	intent.setAction("com.norbelix.recdevs.changed");
    	intent.setPackage(context.getPackageName());
    	intent.putExtras(bundle);
    	context.sendBroadcast(intent);
    	CommonUtils.logDebug("didClosed:--------------------------"+ connId + " CMD:" + CmdType.lost.getCode());
    }
    
    public void recvCmd_DownloadSize(int connId, String fileKey, long fileSize)
    {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
    	bundle.putInt("CMD",CmdType.downloadSize.getCode());
    	bundle.putInt("DEVCONID",connId);
    	bundle.putString("FILEID",fileKey);
    	// The size is a long under "FILESIZE" and must be read with getLong.
    	bundle.putLong("FILESIZE", fileSize);
    	intent.setAction("com.norbelix.rec.download.message");
    	intent.setPackage(context.getPackageName());
    	intent.putExtras(bundle);
    	context.sendBroadcast(intent);
    	CommonUtils.logDebug("recvCmd_DownloadSize: fileid=" + fileKey + " size=" + fileSize);
    }
    public void recvCmd_DownloadCancel(int connId, String fileKey)
    {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
    	// Cancel reuses the download message action; receivers tell it apart from a size event
    	// only by the "CMD" value.
    	bundle.putInt("CMD",CmdType.downloadClose.getCode());
    	bundle.putInt("DEVCONID",connId);
    	bundle.putString("FILEID",fileKey);
    	intent.setAction("com.norbelix.rec.download.message");
    	intent.setPackage(context.getPackageName());
    	intent.putExtras(bundle);
    	context.sendBroadcast(intent);
    	CommonUtils.logDebug("recvCmd_DownloadCancel:" + fileKey);
    }

}
