/*
 * Relays client-side callbacks from the native library as broadcasts limited to this app's own
 * package. Connection outcomes go out on "com.norbelix.server.result" with an int "CODE" from
 * ClientResultCode. Download commands go out on "com.norbelix.download.message" with an int
 * "FILECMD" from ControlCode plus the file details. Each method builds a fresh Intent and Bundle,
 * sends it, then logs.
 */
package com.norbelix.share.communicate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norbelix.share.listener.ClientListener;

import unnamed.ClientResultCode;
import unnamed.CommonUtils;
import unnamed.ControlCode;

public class CHClientListener implements ClientListener {
	
	/**
	 * Used both to send broadcasts and to supply the package name that scopes them; CHService
	 * passes itself here.
	 */
	private final Context context;
	    public CHClientListener(Context context) {
	        this.context = context;
	    }

    public void didConnectOk(String serverName) 
    {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
    	bundle.putInt("CODE",ClientResultCode.ResultCodeOK.getCode());
    	intent.setAction("com.norbelix.server.result");
    	// setPackage keeps the broadcast inside this app, so only receivers in the same package
    	// get it.
    	intent.setPackage(context.getPackageName());
    	intent.putExtras(bundle);
    	context.sendBroadcast(intent);
    	CommonUtils.logDebug("didConnectOk:" + serverName);
    }
    
    public void didConnectFailed(String serverName) 
    {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
    	bundle.putInt("CODE",ClientResultCode.ResultCodeError.getCode());
    	intent.setAction("com.norbelix.server.result");
    	intent.setPackage(context.getPackageName());
    	intent.putExtras(bundle);
    	context.sendBroadcast(intent);
    	CommonUtils.logDebug("didConnectFailed:" + serverName);
    }
    public void didDisconnect(String serverName) 
    {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
    	// A disconnect reports ResultCodeCannel, the same code didTimeout sends, so receivers of
    	// "CODE" cannot tell the two apart.
    	bundle.putInt("CODE",ClientResultCode.ResultCodeCannel.getCode());
    	intent.setAction("com.norbelix.server.result");
    	intent.setPackage(context.getPackageName());
    	intent.putExtras(bundle);
    	context.sendBroadcast(intent);
    	CommonUtils.logDebug("didConnectOk:" + serverName);
    }
    
    /**
     * The fileID argument goes only into the log; the broadcast carries nothing but the code.
     */
    public void didTimeout(int fileID)
    {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
    	bundle.putInt("CODE",ClientResultCode.ResultCodeCannel.getCode());
    	intent.setAction("com.norbelix.server.result");
    	intent.setPackage(context.getPackageName());
    	intent.putExtras(bundle);
    	context.sendBroadcast(intent);
    	CommonUtils.logDebug("didDisconnect:" + fileID);
    }
    
    public void recvCmd_StartDownload(String fileType, String fileKey, String fileUrl, String fileName, long fileSize) 
    {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
    	bundle.putInt("FILECMD", ControlCode.C_START.getCode());
    	// The file key travels under "FILEID", the same key recvCmd_CancelDownload uses, so a
    	// receiver can match a cancel to its start.
    	bundle.putString("FILEID",fileKey);
    	bundle.putString("TYPE",fileType);
    	bundle.putString("FILEURL", fileUrl);
    	bundle.putString("FILENAME", fileName);
    	// FILESIZE is stored with putLong, so it must be read back with getLong; reading it as an
    	// int returns the default instead.
    	bundle.putLong("FILESIZE", fileSize);
    	intent.setAction("com.norbelix.download.message");
    	intent.setPackage(context.getPackageName());
    	intent.putExtras(bundle);
    	context.sendBroadcast(intent);
    	CommonUtils.logDebug("recvCmd_StartDownload: type= " + fileType + " fileid= " + fileKey + " url=" + fileUrl
    			+ " name=" + fileName);
    }
    public void recvCmd_CancelDownload(String fileKey)
    {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
    	// Cancel carries only the command and "FILEID"; the type, URL, name and size keys are
    	// absent.
    	bundle.putInt("FILECMD", ControlCode.C_CANCEL.getCode());
    	bundle.putString("FILEID",fileKey);
    	intent.setAction("com.norbelix.download.message");
    	intent.setPackage(context.getPackageName());
    	intent.putExtras(bundle);
    	context.sendBroadcast(intent);
    	CommonUtils.logDebug("recvCmd_CancelDownload:" + fileKey);
    }

}
