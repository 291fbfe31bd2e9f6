/*
 * Registers one template controller for the wildcard pattern, so every request path is routed to
 * it.
 */
package unnamed;

import android.content.Context;

import org.apache.http.protocol.HttpRequestHandlerRegistry;

public class ControllerRegistry extends HttpRequestHandlerRegistry {
    
    public ControllerRegistry(Context context) {
        super();
        register("*", new TemplateController2("", context));
    }

}
