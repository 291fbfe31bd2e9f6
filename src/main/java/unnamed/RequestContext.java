/*
 * Turns one HttpCore request into a per-request record: method, path, query, media type, charset,
 * body stream, host and port, lower-cased headers and parameters. The constructor does all of this
 * in a fixed order. It publishes the instance in a thread-local, fills the fields and collects
 * headers. It then resolves the response format and dispatches parameter parsing from the query
 * string and from a body parser chosen by media type.
 */
package unnamed;

import com.qihoo360.launcher.share.server.Request;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;

public class RequestContext {

	static public ThreadLocal<RequestContext> current = new ThreadLocal<RequestContext>();

	public String method;

	public Boolean handled = false;

	public String path;

	public String query;

	public String contentType;

	public String charset;

	public transient InputStream body;

	public String url;

	public String host;

	public Integer port;

	public String hostname;

	public Map<String, HeaderValues> headers = new HashMap<String, HeaderValues>(16);

	public Map<String, Request.Cookie> cookies = new HashMap<String, Request.Cookie>(16);

	public Map<String, ParamValues> params = new HashMap<String, ParamValues>(16);

	public String format = null;

	public Map<String, Object> attributes = new HashMap<String, Object>(16);

	public Date createdAt = new Date();

	public boolean enabled = true;

	public HttpRequest request;

	public RequestContext(HttpRequest request) {
		this.request = request;
		// Set first, so the thread-local points at this context throughout parsing, and it stays
		// set even if a later step throws.
		current.set(this);
		String urlStr = request.getRequestLine().getUri();
		URI uri = null;
		try {
			// A malformed URI becomes an unchecked exception and aborts construction.
			uri = new URI(urlStr);
		} catch (URISyntaxException e) {
			throw new RuntimeException(e);
		}
		this.method = request.getRequestLine().getMethod().intern();
		this.path = uri.getPath();
		this.query = uri.getQuery();
		String contentType = "text/html";
		if (request.getHeaders("Content-Type").length > 0) {
			// Keeps only the lower-cased media type: e.g. "Text/HTML; charset=UTF-8" becomes
			// "text/html"; without the header the default is text/html.
			contentType = request.getFirstHeader("Content-Type").getValue()
					.split(";")[0].trim().toLowerCase().intern();
		}
		this.contentType = contentType.intern();

		// This header's value replaces the request-line method as given, without case changes.
		if (request.getHeaders("X-HTTP-Method-Override").length > 0) {
			this.method = request.getFirstHeader("X-HTTP-Method-Override")
					.getValue().intern();
		}
		if (request.getHeaders("charactorEncoding").length > 0) {
			this.charset = request.getFirstHeader("charactorEncoding")
					.getValue().intern();
		}
		if (request instanceof HttpEntityEnclosingRequest) {
			HttpEntityEnclosingRequest eeReq = (HttpEntityEnclosingRequest) request;
			try {
				// Only requests that enclose an entity get a body stream; others leave body null.
				this.body = eeReq.getEntity().getContent();
			} catch (IllegalStateException e) {
				throw new RuntimeException(e);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		this.url = uri.toString();
		String hosthead = getHeaderValue(request,"host");
		this.host = hosthead;
		if (hosthead != null && hosthead.contains(":")) {
			// e.g. "host:9876" gives hostname "host" and port 9876; with no colon the port
			// defaults to 80 and hostname is the whole header, or null if the header is absent.
			this.port = Integer.parseInt(hosthead.split(":")[1]);
			this.hostname = hosthead.split(":")[0];
		} else {
			this.port = 80;
			this.hostname = hosthead;
		}

		Header[] allHeaders = request.getAllHeaders();
		for (Header header : allHeaders) {
			// Names are lower-cased as keys so "accept" matches any case; repeated headers add to
			// one list in arrival order.
			if (!headers.containsKey(header.getName().toLowerCase())) {
				HeaderValues hv = new HeaderValues();
				hv.values = new ArrayList<String>();
				headers.put(header.getName().toLowerCase(), hv);
			}
			headers.get(header.getName().toLowerCase()).values.add(header
					.getValue());
		}
		// Must run after the header loop, because it reads the accept entry.
		this.resolveFormat();
		dispatch();
	}
	public String getHeaderValue(HttpRequest req,String headerName){
		return req.getHeaders(headerName).length>0?req.getFirstHeader(headerName).getValue():null;
	}
	/**
	 * Query parameters are added before the body parser runs; the parser is found by media type
	 * alone, and a type with no registered parser leaves the body unread here.
	 */
	public void dispatch() {
		if (this.query != null && this.query.length() > 0) {
			Map<String, String[]> qs = FormUrlEncodedParser.parseQuery(query);
			addParams(qs);
		}
		RequestBodyParser parser = RequestBodyParser.parsers
				.get(this.contentType.toLowerCase());
		if (parser != null)
			parser.parse(this);
	}

	public void addParams(Map<String, String[]> params) {
		if (params != null)
			for (String key : params.keySet()) {
				// Merges: an existing key keeps its values and gains the new ones; a null value
				// array still creates the entry, empty.
				if (!this.params.containsKey(key)) {
					this.params.put(key, new ParamValues(key));
				}
				ParamValues values = this.params.get(key);
				if (params.get(key) != null)
					for (String v : params.get(key))
						values.addValue(v);
			}
	}

	public void resolveFormat() {
		if (this.format == null) {
			if (this.headers.get("accept") == null)
				this.format = "html".intern();
			else {// 过滤请求字符窜
				String accept = this.headers.get("accept").getFirstValue();
				if (accept.indexOf("application/xhtml") == -1
						&& accept.indexOf("text/html") == -1
						&& !accept.startsWith("*/*")) {
					if (accept.indexOf("application/xml") != -1
							|| accept.indexOf("text/xml") != -1) {
						this.format = "xml".intern();
					} else if (accept.indexOf("text/plain") != -1) {
						this.format = "txt".intern();
					} else if (accept.indexOf("application/json") != -1
							|| accept.indexOf("text/javascript") != -1) {
						this.format = "json".intern();
					} else if (accept.endsWith("*/*")) {
						this.format = "html".intern();
					}
				} else {
					this.format = "html".intern();
				}
			}
		}
	}

	@Override
	public String toString() {
		return method + " " + path + (query == null || query.length() == 0 ? ""
				: "?" + query);
	}

}
