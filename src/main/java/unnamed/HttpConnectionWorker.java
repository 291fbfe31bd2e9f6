/*
 * Serves one accepted connection on a pool thread: the shared HttpService reads a request, routes
 * it to a handler and writes the response, with a fresh context each time. Failures are logged,
 * and the connection is always shut down afterwards.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpService;

class HttpConnectionWorker extends Thread {
	final HttpServerManager owner;
	private final HttpService service;
	private final HttpServerConnection connection;

	public HttpConnectionWorker(
			final HttpServerManager owner,
			final HttpService service,
			final HttpServerConnection connection) {
		super();
		this.owner = owner;
		this.service = service;
		this.connection = connection;
	}

	@Override
	public void run() {
		HttpContext context = new BasicHttpContext(null);
		try {
			// Called once, so only one request-response exchange is served per connection, even if
			// the client asked to keep it alive.
			this.service.handleRequest(this.connection, context);
		} catch (ConnectionClosedException e) {
			Logger.errorTagged("QiHiShare.HttpCoreServer","work error",e);
		} catch (IOException e) {
			Logger.errorTagged("QiHiShare.HttpCoreServer","work error",e);
		} catch (HttpException e) {
			Logger.errorTagged("QiHiShare.HttpCoreServer","work error",e);
		} finally {
			try {
				this.connection.shutdown();
			} catch (IOException ignore) {}
		}
	}
}
