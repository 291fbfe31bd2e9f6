/*
 * Base HTTP handler that wraps each request and response, rejects methods other than GET, HEAD and
 * POST, and delegates to a subclass hook. It makes sure a reply is attempted: an exception from
 * the hook becomes an error response, and a request the hook left unanswered becomes not-found.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.MethodNotSupportedException;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public abstract class BaseController implements HttpRequestHandler {

	protected final String name;
	protected Context context;
	
	public BaseController(String name,Context context) {
		this.context=context;
		this.name = name;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response,
			HttpContext context) throws MethodNotSupportedException {
		final RequestContext requestContext = new RequestContext(request);
		final ResponseWriter responseWriter = new ResponseWriter(response);

		Logger.infoTagged("QiHiShare.Controller", "requestUri:"+requestContext.url);
		// Upper-casing with the English locale keeps the comparison stable under locales such as
		// Turkish, where the letter i maps differently.
		String method = requestContext.method.toUpperCase(Locale.ENGLISH);
		if (!method.equals("GET") && !method.equals("HEAD") && !method.equals("POST")) {
			throw new MethodNotSupportedException(method + " method not supported"); 
		}
		
		try{
			handleRequest(requestContext, responseWriter, context);
		} catch (Exception e) {
			Logger.errorTagged("QiHiShare.Controller", "controller exception", e);
			responseWriter.sendError(e, "internal server error");		
		}
		// This check also runs after the catch, so a subclass that returns without writing
		// anything still gets a not-found reply.
		if (!responseWriter.isResponded()) {
			responseWriter.sendNotFound("the request is not be processed");				
		}
	}

	protected abstract void handleRequest(RequestContext request,
			ResponseWriter responseWriter, HttpContext context);

}
