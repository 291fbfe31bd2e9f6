package unnamed;

import java.security.MessageDigest;

/** md5 tools */
public class Md5Util {
    /**
     * generate upper-case hex string from md5, or null on failure
     * 
     * @param str
     */
    public static String md5(String str) {
        String md5 = null;

        try {
            // create instance
            MessageDigest md = MessageDigest.getInstance("MD5");

            // clear
            md.reset();

            // update
            md.update(str.getBytes());

            byte[] hash = md.digest();
            md5 = toHex(hash);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return md5;
    }

    private static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder(buffer.length * 2);

        for (byte b : buffer) {
            sb.append(Integer.toHexString((b & 0xF0) >>> 4));
            sb.append(Integer.toHexString((b & 0x0F)));
        }
        return sb.toString().toUpperCase();
    }

    /** get characters 8 to 16 of the md5 hex string */
    public static String md5Short(String str) {
        String md5 = md5(str);
        if (md5 != null) {
            md5 = md5.substring(8, 16);
        }
        return md5;
    }
}
