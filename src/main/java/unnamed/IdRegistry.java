/*
 * Holds a single DeviceInfo slot. addEntry copies a device into the slot and marks it selected,
 * while release and removeId clear that flag. tryAcquire returns the slot only when the id matches
 * and the slot is still selected; each add overwrites the previous entry.
 */
package unnamed;

public class IdRegistry {

	private final DeviceInfo registry = new DeviceInfo();

	public IdRegistry() {

	}

	public DeviceInfo tryAcquire(String id) {
		if (!registry.matchesDevId(id)) {
			return null;
		}
		if (registry.isSelected()) {
			return registry;
		} else {
			return null;
		}
	}

	public String getId() {
		return registry.getDevId();
	}

	public void release() {
		registry.setSelected(false);
	}

	public boolean addEntry(DeviceInfo entry) {
		registry.copyFrom(entry);
		registry.setSelected(true);
		CommonUtils.logDebug("+++++++ Add ID:" + entry.getDevId());
		return true;
	}

	/**
	 * The devId argument is only logged; the selection is cleared whatever id is passed.
	 */
	public void removeId(String devId) {
		registry.setSelected(false);
		CommonUtils.logDebug("-------- Del ID:" + devId);
	}
}
