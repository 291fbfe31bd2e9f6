/*
 * Handles XML and JSON bodies by reading the whole stream and storing it, decoded as UTF-8, as the
 * single value of the "body" parameter, with no further parsing.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class RawBodyParser extends RequestBodyParser {

    public Map<String, String[]> readBody(InputStream in) {
        try {

            Map<String, String[]> parms = new HashMap<String, String[]>();

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                bos.write(b);
            }

            byte[] bytes = bos.toByteArray();

            parms.put("body", new String[] { new String(bytes, "utf-8") });

            return parms;
        } catch (Exception e) {
            // Read and decode errors are rethrown as a RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        }

    }

    @Override
    public void parse(RequestContext requestWrapper) {
        requestWrapper.addParams(readBody(requestWrapper.body));
    }
}
