/*
 * Base for request body parsers, with a static registry that maps a content type to a shared
 * parser instance.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class RequestBodyParser {

    /**
     * Filled once in the static block; lookups go by the exact content-type string.
     */
    public static Map<String, RequestBodyParser> parsers = new HashMap<String, RequestBodyParser>();

    static {
        parsers.put("application/x-www-form-urlencoded", new FormUrlEncodedParser());
        parsers.put("application/xml", new RawBodyParser());
        parsers.put("application/json", new RawBodyParser());
    }

    /**
     * Appends by copying into an array one longer, e.g. ["a"] plus "b" becomes ["a","b"]; a new
     * key starts a one-element array.
     */
    protected void appendValue(Map<String, String[]> parms, String key, String value) {
        String[] strings = parms.get(key);
        if (strings == null) {
            strings = new String[] { value };
        } else {
            String[] nstrings = new String[strings.length + 1];
            System.arraycopy(strings, 0, nstrings, 0, strings.length);
            nstrings[strings.length] = value;
            strings = nstrings;
        }
        parms.put(key, strings);
    }

    abstract public void parse(RequestContext requestWrapper);

}
