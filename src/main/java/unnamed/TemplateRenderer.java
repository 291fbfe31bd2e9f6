/*
 * Base for page handlers: create returns an IndexRequestHandler, and serveFile wraps serve so that
 * any exception is logged and turned into an error page naming the file.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public abstract class TemplateRenderer {

    protected static Map<String, String> cache = new HashMap<String, String>();

    private final String tag = TemplateRenderer.class.getName();

    public static TemplateRenderer create(String uri) {
        return new IndexRequestHandler();
    }

    public abstract void serve(RequestContext requestWrapper, ResponseWriter responseWrapper, Context context) throws FileNotFoundException;

    public void serveFile(RequestContext requestWrapper, ResponseWriter responseWrapper, Context context, String fileName) {
        try {
            serve(requestWrapper, responseWrapper, context);
            Log.i(tag, "Serving file " + fileName);
        } catch (Exception e) {
            Log.e(tag, "StringTemplateController error:", e);
            // The error body is passed as three fragments, with fileName between the HTML start
            // and end.
            responseWrapper.sendError(e, new String[] { "<html><body><h1>server error:", fileName, " not found</h1></body></html>" });
        }
    }

}
