/*
 * Describes one peer device: its ID, display name, IP, port and connection ID, plus ready and
 * selected flags. ShareReceiver builds senders with connection ID 0 and receivers with port 0, and
 * DeviceList matches entries by device ID or by connection ID.
 */
package unnamed;

public class DeviceInfo {
    private int connId;
    private String devId;
    private String name;
    private String ip;
    private int port;
    private boolean ready;
    private boolean selected;

    public DeviceInfo(String deviceId, String deviceIp, String deviceName, int devicePort, int connectionId) {
        devId = deviceId;
        ip = deviceIp;
        name = deviceName;
        port = devicePort;
        connId = connectionId;
        ready = true;
        selected = false;
    }

    /**
     * The strings default to a single space rather than empty, and ready starts true, as in the
     * other constructor.
     */
    public DeviceInfo() {
        devId = " ";
        ip = " ";
        name = " ";
        port = 0;
        connId = 0;
        ready = true;
        selected = false;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean isSelected) {
        selected = isSelected;
    }

    public int getConnId() {
        return connId;
    }

    public boolean matchesConnId(int connectionId) {
        return connId == connectionId;
    }

    public boolean matchesDevId(String deviceId) {
        // The comparison is exact and case-sensitive, on the stored ID.
        return devId.equals(deviceId);
    }

    /**
     * Copies everything except selected, and forces ready back to true even when info was not
     * ready.
     */
    public void copyFrom(DeviceInfo info) {
        devId = info.getDevId();
        ip = info.getIp();
        connId = info.getConnId();
        ready = true;
        port = info.getPort();
        name = info.getName();
    }

    public void setReady(boolean isReady) {
        ready = isReady;
    }

    public boolean isReady() {
        return ready;
    }

    public String getName() {
        return name;
    }

    public String getDevId() {
        return devId;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
