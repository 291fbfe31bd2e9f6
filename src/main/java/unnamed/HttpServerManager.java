/*
 * Process-wide holder of the embedded HTTP server: start replaces the instance with one that binds
 * and launches the accept thread and owns the ten-thread connection pool; stop interrupts that
 * thread and stops the pool from taking new work.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpServerManager {
	private static HttpServerManager instance = null;
	private HttpServerThread server = null;
	ExecutorService executor = Executors.newFixedThreadPool(10);
	
	private HttpServerManager(Context c){
		server = new HttpServerThread(this,c);
		server.start();
		Logger.infoTagged("QiHiShare.HttpCoreServer", "startServer successfully! Port:"+server.getPort());
	}
	public static HttpServerManager start(Context c){
		instance = new HttpServerManager(c.getApplicationContext());
		return getInstance();
	}
	public static HttpServerManager getInstance(){
		return instance;
	}
	/**
	 * Needs a prior start; otherwise instance is null here.
	 */
	public static void  stop(){
		instance.shutdownServer();
		instance = null;
	}
	private void shutdownServer(){
		server.interrupt();
		executor.shutdown();
	}
	public int getPort(){
		return server.getPort();
	}
}
