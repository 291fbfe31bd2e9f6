/*
 * Binds a listening socket on the first free port counting down from 9876, then loops accepting
 * clients and hands each bound connection to the manager's pool as a worker. The HttpService is
 * built once in the constructor, with its response interceptors and handler registry, and all
 * workers share it. The accept timeout lets the loop notice interruption, and the socket is closed
 * after the loop ends.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerResolver;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

class HttpServerThread extends Thread {
	final HttpServerManager owner;
	private ServerSocket serverSocket = null;
	private int port = 0;
	private final HttpParams params;
	private final HttpService service;

	public HttpServerThread(final HttpServerManager owner,Context c) {
		super();
		this.owner = owner;
		try {
			this.serverSocket = bindServerSocket();
			// Accept blocks at most 3000 ms, so an interrupt from the manager is noticed within
			// about three seconds even when no clients arrive.
			this.serverSocket.setSoTimeout(3000);
			this.params = new BasicHttpParams();	
			// Connection settings: reads time out after 30000 ms, buffers are 8 * 1024 = 8192
			// bytes, and Nagle's delay is off.
			this.params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 30000)
				.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024)
				.setBooleanParameter(
						CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
				.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
				.setParameter(CoreProtocolPNames.ORIGIN_SERVER,
						"HttpComponents/1.1");
			// The processor's interceptors add the Date, Server, content-length or chunking, and
			// Connection headers to every response.
			BasicHttpProcessor httpproc = new BasicHttpProcessor();
			// Set up response interceptors

			httpproc.addInterceptor(new ResponseDate());
			httpproc.addInterceptor(new ResponseServer());
			httpproc.addInterceptor(new ResponseContent());
			httpproc.addInterceptor(new ResponseConnControl());

			HttpRequestHandlerResolver registry = new ControllerRegistry(c);		
			// Set up the HTTP service
			this.service = new HttpService(httpproc,
					new DefaultConnectionReuseStrategy(),
					new DefaultHttpResponseFactory());
			this.service.setParams(this.params);
			this.service.setHandlerResolver(registry);
		} catch (IOException e) {
			// The IOException leaves the constructor unchecked, so callers need no throws clause.
			throw sneakyThrow(e);
		}
	}

	@Override		
	public void run() {
		while (!isInterrupted()) {
			try {
				Socket socket;
				try {
					// A timeout here just loops back to check for interruption; other I/O errors
					// are logged and accepting continues.
					socket = this.serverSocket.accept();
					// Set up HTTP connection
					DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
					conn.bind(socket, this.params);
					Logger.infoTagged("QiHiShare.HttpCoreServer","accept new Client:"+socket.getInetAddress());
					
					HttpConnectionWorker worker = new HttpConnectionWorker(owner,service,conn);
					owner.executor.execute(worker);
				} catch (SocketTimeoutException timeout) {

				}
			} catch (IOException e) {
				Logger.errorTagged("QiHiShare.HttpCoreServer","accept socket error",e);
			}
		}
		if(isInterrupted()){
			Logger.infoTagged("QiHiShare.HttpCoreServer","stopping server socket");
			try {
				this.serverSocket.close();
			} catch (IOException e) {
				Logger.errorTagged("QiHiShare.HttpCoreServer","close server error!",e);
			}
		}
	}
	public int getPort() {
		return port;
	}
	private ServerSocket bindServerSocket() throws IOException {
		ServerSocket socket = null;
		this.port=0;
		// Tries ports 9876 down to 9867; e.g. if 9876 and 9875 are taken, it binds 9874.
		for (int i = 0; i < 10; i++) {
			try {
				socket = new ServerSocket(9876 - i);
				port=9876-i;
				break;
			} catch (IOException e) {
				Logger.errorTagged("QiHiShare.HttpCoreServer", "bind error", e);
			}
		}
		// port stays 0 only when all ten attempts failed.
		if(this.port==0){
			throw new IOException("port not bind...");
		}
		return socket;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased, so the original exception is thrown unchanged; the return type only
		// lets callers write throw.
		throw (T) thrown;
	}
}
