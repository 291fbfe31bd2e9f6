/*
 * Holds a hotspot name in two forms: the short ssid, and ssidFull, which joins the short name, the
 * _QHMD marker and a device suffix. setSsid builds the full form from the short one, and parseSsid
 * splits a full name back into the short one.
 */
package unnamed;

public class ApConfig {
    private String ssidFull;
    private String ssid;
    private String remark;
    private String deviceSuffix;

    public ApConfig() {
        ssidFull = "";
        ssid = "";
        remark = "";
        deviceSuffix = "";
    }

    /**
     * The suffix is fixed here, and every later setSsid call appends it.
     */
    public ApConfig(String deviceSuffixArg) {
        ssidFull = "";
        ssid = "";
        remark = "";
        deviceSuffix = "";
        deviceSuffix = deviceSuffixArg;
    }

    public void setSsid(String ssidArg) {
        ssid = ssidArg;
        // For example, with suffix "7", setSsid("Phone") gives "Phone_QHMD7". The default
        // constructor's empty suffix gives "Phone_QHMD".
        ssidFull = ssid + "_QHMD" + deviceSuffix;
    }

    public boolean parseSsid(String ssid) {
        boolean result = false;
        ssidFull = ssid;
        // ssidFull is replaced whether or not the marker is found, but ssid changes only on a
        // match at the first occurrence. "Phone_QHMD7" yields "Phone" and true, while "Home"
        // leaves ssid as it was and returns false.
        int pos = ssidFull.indexOf("_QHMD");
        if (pos >= 0) {
            this.ssid = ssidFull.substring(0, pos);
            result = true;
        }
        return result;
    }

    public void setRemark(String remarkArg) {
        remark = remarkArg;
    }

    public String getRemark() {
        return remark;
    }

    public String getSsidFull() {
        return ssidFull;
    }

    public String getSsid() {
        return ssid;
    }
}
