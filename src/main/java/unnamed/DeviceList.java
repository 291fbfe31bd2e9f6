/*
 * Holds the connected receiving devices in insertion order, keyed by device ID when added and by
 * connection ID when removed. getDevices hands out the list itself, so callers see later changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class DeviceList {
    private final ArrayList<DeviceInfo> devices = new ArrayList<>();

    public DeviceList() {
    }

    public ArrayList<DeviceInfo> getDevices() {
        return devices;
    }

    public void clear() {
        devices.clear();
    }

    /**
     * An entry with the same device ID is removed and the new one is appended, so a rejoining
     * device moves to the end; the result is always true. The loop breaks right after the removal,
     * before the for-each iterator can throw ConcurrentModificationException.
     */
    public boolean addDevice(DeviceInfo device) {
        for (DeviceInfo dev : devices) {
            if (dev.matchesDevId(device.getDevId())) {
                devices.remove(dev);
                break;
            }
        }
        devices.add(device);
        return true;
    }

    /**
     * Removes the first entry with this connection ID and returns it, or returns null if no entry
     * matches.
     */
    public DeviceInfo removeDevice(int connId) {
        DeviceInfo deviceInfo = null;
        Iterator<DeviceInfo> iterator = devices.iterator();
        while (iterator.hasNext()) {
            DeviceInfo device = iterator.next();
            if (device.matchesConnId(connId)) {
                deviceInfo = device;
                devices.remove(deviceInfo);
                break;
            }
        }
        return deviceInfo;
    }

    public int getCount() {
        return devices.size();
    }

    /**
     * Returns false for an empty list.
     */
    public boolean hasReady() {
        boolean result = false;
        for (DeviceInfo device : devices) {
            if (device.isReady()) {
                result = true;
                break;
            }
        }
        return result;
    }
}
