/*
 * Keeps an ordered list of per-device DownloadGroups and offers lookups and state changes by
 * connection id or list index. The groups are built once in the constructor, each from the same
 * files list. Other methods walk the list linearly. Only setFileInfo and cancelWithResult are
 * synchronized.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One DownloadGroup per ready device; a group's connId holds that device's connection id.
 */
public class TaskQueue {
	private final ArrayList<DownloadGroup> tasks = new ArrayList<DownloadGroup>();

	/**
	 * Devices that are not ready get no group, so queue indexes differ from device indexes; e.g.
	 * devices [ready, not ready, ready] give two groups, at indexes 0 and 1.
	 */
	public TaskQueue(ArrayList<TransferTask> files, ArrayList<DeviceInfo> devs) {
		Iterator<DeviceInfo> itor = devs.iterator();
		while (itor.hasNext()) {
			DeviceInfo dev = itor.next();
			if (dev.isReady()) {
				DownloadGroup task = new DownloadGroup(files);
				task.connId = dev.getConnId();
				task.title = dev.getName();
				tasks.add(task);
			}
		}
	}
	
	public void removeTask(int position)
	{
		tasks.remove(position);
	}

	public void clearTasks() {
		tasks.clear();
	}

	/**
	 * Checks every file of every group; an empty queue, or groups with no files, give true.
	 */
	public boolean allCompleted() {
		Iterator<DownloadGroup> taskItor = tasks.iterator();
		while (taskItor.hasNext()) {
			DownloadGroup task = taskItor.next();
			Iterator<TransferTask> itor = task.getItems().iterator();
			while (itor.hasNext()) {
				TransferTask file = itor.next();
				if (file.getState() != TaskState.Completed.getCode()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * A non-completed file blocks the result only when its group is active; files in groups with
	 * any other status, such as cancelled or lost, count as stopped.
	 */
	public boolean allCompletedOrStopped() {
		Iterator<DownloadGroup> taskItor = tasks.iterator();
		while (taskItor.hasNext()) {
			DownloadGroup task = taskItor.next();
			Iterator<TransferTask> itor = task.getItems().iterator();
			while (itor.hasNext()) {
				TransferTask file = itor.next();
				if (file.getState() != TaskState.Completed.getCode()
						&& isActive(task)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Groups in Completed, Doing or Fail status count as active.
	 */
	private boolean isActive(DownloadGroup task) {
		int status = task.getStatus();
		if (status == TaskState.Completed.getCode()
				|| status == TaskState.Doing.getCode()
				|| status == TaskState.Fail.getCode()) {
			return true;
		}
		return false;
	}

	/**
	 * Only the first group with the id is examined: it is marked CancelAllByOther and true is
	 * returned only if all its files are cancelled. With no match the result is false.
	 */
	public boolean cancelById(int id) {
		Iterator<DownloadGroup> itor = tasks.iterator();
		while (itor.hasNext()) {
			DownloadGroup task = itor.next();
			if (task.connId != id) {
				continue;
			}
			if (task.isAllCancelled()) {
				task.setStatus(TaskState.CancelAllByOther.getCode());
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Unlike findById, every group with the id is marked; the return value is null in every case.
	 */
	public DownloadGroup markLostById(int id) {
		Iterator<DownloadGroup> itor = tasks.iterator();
		while (itor.hasNext()) {
			DownloadGroup task = itor.next();
			if (task.connId != id) {
				continue;
			} else {
				task.setStatus(TaskState.RecLostError.getCode());
			}
		}
		return null;
	}

	/**
	 * Marks every group with the id as having a receiver device error; null is returned in every
	 * case.
	 */
	public DownloadGroup markDevErrorById(int id) {
		Iterator<DownloadGroup> itor = tasks.iterator();
		while (itor.hasNext()) {
			DownloadGroup task = itor.next();
			if (task.connId != id) {
				continue;
			} else {
				task.setStatus(TaskState.RecDevError.getCode());
			}
		}
		return null;
	}

	/**
	 * Returns the first group whose connId equals the id, or null when none does.
	 */
	public DownloadGroup findById(int id) {
		Iterator<DownloadGroup> itor = tasks.iterator();
		while (itor.hasNext()) {
			DownloadGroup task = itor.next();
			if (task.connId == id) {
				return task;
			}
		}
		return null;
	}

	/**
	 * Walks with a counter instead of tasks.get, so an out-of-range or negative index returns null
	 * instead of throwing.
	 */
	public DownloadGroup getByIndex(int index) {
		int i = 0;
		Iterator<DownloadGroup> itor = tasks.iterator();
		while (itor.hasNext()) {
			DownloadGroup task = itor.next();
			if (i == index) {
				return task;
			}
			i++;
		}
		return null;
	}

	/**
	 * Cancels all files of the first matching group and then calls refresh on it; an unknown id is
	 * ignored.
	 */
	public void resetById(int id) {
		DownloadGroup task = findById(id);
		if (task != null) {
			task.cancelAll();
			task.refresh();
		}
	}

	/**
	 * Returns -1 for an unknown id, else 1; the group status is set to CancelByOther whatever
	 * reason is passed, while the file gets that reason.
	 */
	public synchronized int cancelWithResult(int id, String fileId, int reason) {
		DownloadGroup task = findById(id);
		if (task == null) {
			return -1;
		} else {
			task.setStatus(TaskState.CancelByOther.getCode());
			task.setItemStatus(fileId, reason);
			task.refresh();
			return 1;
		}
	}

	/**
	 * The size is applied to the named file of the first matching group; an unknown id is ignored.
	 */
	public synchronized void setFileInfo(int id, String fileId, long size) {
		DownloadGroup task = findById(id);
		if (task != null) {
			task.setItemBytes(fileId, size);
		}
	}

	/**
	 * Returns the live list rather than a copy, so changes callers make affect the queue.
	 */
	public ArrayList<DownloadGroup> getTasks() {
		return this.tasks;
	}
}
