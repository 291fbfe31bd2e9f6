/*
 * Serves each request by choosing a template renderer from the request path. When no renderer
 * exists for that path, it answers not-found and logs the path.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import org.apache.http.protocol.HttpContext;

public class TemplateController2 extends BaseController {
    
	public TemplateController2(String name,Context context) {
		super(name,context);
	}

    @Override
    protected void handleRequest(RequestContext request, ResponseWriter responseWriter, HttpContext context) {
        String url = request.path;
        TemplateRenderer renderer = TemplateRenderer.create(url);
        if (renderer != null) {
            // The renderer gets the controller's Android context, not the HTTP context argument,
            // which has the same name.
            renderer.serveFile(request, responseWriter, this.context, url);
        } else {
        	responseWriter.sendNotFound("the request can not be processed");	
            Log.e("QiHiShare.StringTemplateController", "can not find template for url:" + url);
        }
    }
    
}
