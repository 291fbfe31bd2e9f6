/*
 * Parses application/x-www-form-urlencoded data into a map from key to value arrays, either from a
 * request body or from a query string through parseQuery. The whole input is read into memory and
 * then decoded in place: decoded bytes are written back to the front of the same array while a
 * read index moves ahead. Repeated keys collect all their values in order through appendValue.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class FormUrlEncodedParser extends RequestBodyParser {

    /**
     * When true, the raw text is not stored under the "body" key.
     */
    boolean fromQueryString = false;

    public static Map<String, String[]> parseQuery(String query) {
        FormUrlEncodedParser parser = new FormUrlEncodedParser();
        parser.fromQueryString = true;
        try {
            return parser.parseForm(new ByteArrayInputStream(query.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public Map<String, String[]> parseForm(InputStream in) {
        try {

            Map<String, String[]> parms = new HashMap<String, String[]>();

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                bos.write(b);
            }

            byte[] bytes = bos.toByteArray();

            if (!fromQueryString) {
                // The undecoded body is kept as a parameter named "body", so a form field with
                // that name adds a second value to the same array.
                parms.put("body", new String[] { new String(bytes, "utf-8") });
            }

            // pos is the read index and data_pos the write index; data_pos never passes pos, so
            // writes only overwrite bytes already read.
            int pos = 0, data_pos = 0;
            String key = null;
            while (pos < bytes.length) {
                byte c = bytes[pos++];
                switch ((char) c) {
                    case '=':
                        // Only the first '=' of a pair splits key and value; later ones stay in
                        // the value, so "a=b=c" gives a -> "b=c".
                        if (key == null) {
                            key = new String(bytes, 0, data_pos, "utf-8");
                            data_pos = 0;
                        } else {
                            bytes[data_pos++] = c;
                        }
                        break;
                    case '&':
                        String value = new String(bytes, 0, data_pos, "utf-8");
                        // A segment without '=' (key still null) is dropped.
                        if (key != null) {
                            appendValue(parms, key, value);
                            key = null;
                        }
                        data_pos = 0;
                        break;
                    case '%':
                        // A '%' without two characters after it is kept as it is.
                        if (pos + 1 < bytes.length) {
                            // The two following bytes are decoded as hex, e.g. "%2F" gives
                            // (2<<4)+15 = 47; a non-hex digit counts as 0.
                            bytes[data_pos++] = (byte) ((hexDigit(bytes[pos++]) << 4) + hexDigit(bytes[pos++]));
                        } else {
                            bytes[data_pos++] = c;
                        }
                        break;
                    case '+':
                        bytes[data_pos++] = (byte) ' ';
                        break;
                    default:
                        bytes[data_pos++] = c;
                }
            }
            // 最后一个值的须处理
            if (key != null) {
                appendValue(parms, key, new String(bytes, 0, data_pos, "utf-8"));
            }

            return parms;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    private static byte hexDigit(byte c) {
        if (c >= '0' && c <= '9') {
            return (byte) (c - '0');
        } else if (c >= 'a' && c <= 'f') {
            return (byte) (c - 'a' + 10);
        } else if (c >= 'A' && c <= 'F') {
            return (byte) (c - 'A' + 10);
        } else {
            return 0;
        }
    }

    @Override
    public void parse(RequestContext requestWrapper) {
        requestWrapper.addParams(parseForm(requestWrapper.body));
    }
}
