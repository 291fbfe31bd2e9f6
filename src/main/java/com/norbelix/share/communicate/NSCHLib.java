/*
 * Java face of the native library; every method except the constructor and finalize is native. The
 * constructor runs native_setup before any other call can reach the object. finalize runs
 * native_finalize when the garbage collector reclaims the object. CHService registers its three
 * listeners through the set methods right after construction.
 */
package com.norbelix.share.communicate;

import com.norbelix.share.listener.ClientListener;
import com.norbelix.share.listener.NsdDiscoveryListener;
import com.norbelix.share.listener.ServerListener;

public class NSCHLib {
	public NSCHLib() {
		native_setup();
	}
	
	@Override
	protected void finalize() {
		native_finalize();
	}
	
	private final native void native_finalize();
	private final native void native_setup();
	
	
	//Server //////////////////////////////
	public native boolean startServer(String svrName,String devName,int timeout);

	public native boolean stopServer();

	public native void setServetListener(ServerListener listener);
	
	
	/**
	 * Returns an int whose meaning is set natively; the file is named by fileInfoHash, the same
	 * key passed to serverCancelDownload.
	 */
	public native int serverStartDownload(int connId,
			String fileType,  String fileInfoHash,  String filePath,
			String fileName, long fileSize);
	public native int serverCancelDownload(int connId, String fileInfoHash);
	
	//Client //////////////////////////////
	public native void startClient();

	public native void stopClient();


	public native void setClientListener(ClientListener listener);
	
	
	public native int clientDownloadSize(String fileInfoHash,
			long fileSize);
	
	public native int clientCancelDownload(String fileInfoHash);
	
	public native void setClientName(String client_name);


	public native String getparm();
	
	
	/**
	 * Takes the IP string and port that discovery reports; the timeout is in seconds.
	 */
	public native void connectServer(String ip,int port,int timeout); //连接服务器
	
	public native void setNsdDiscoveryListener(NsdDiscoveryListener listener);
	
}
