package unnamed;

import android.os.Binder;

import com.norbelix.share.download.DLService;

/**
 * Binder facade that forwards task operations to the service's download worker.
 */
public class DownloadBinder extends Binder {
	final DLService service;

	public DownloadBinder(DLService service) {
		super();
		this.service = service;
	}

	public boolean cancelTask(int id) {
		return DLService.getWorker(service).cancelTask(id);
	}

	public boolean stopAll() {
		return DLService.getWorker(service).stopAll();
	}
	
	public void setActive(boolean active) {
		DLService.setActive(service, active);
	}
	
	public void setMaxConcurrent(int maxConcurrent) {
		DLService.setMaxConcurrent(service, maxConcurrent);
		DLService.setAlive(service, true);
		DLService.getWorker(service).setMaxConcurrent(maxConcurrent);
	}

	public void resumeTask(int id) {
		DLService.getWorker(service).resumeTask(id);
	}

	public int addTask(String url, String savePath, long size, int id) {
		// A negative id is replaced by one less than the value DLService.getLastTaskId() returns.
		// After a successful add, that value is set to the id used.
		if(id < 0)
			id = DLService.getLastTaskId() - 1;
		DownloadTask task = DLService.getWorker(service).addTask(id, url, savePath, size);
		if(task == null) {
			id = -1;
		} else {
			DLService.setLastTaskId(id);
			// The new task is started only while fewer tasks are running than
			// DLService.getMaxConcurrent allows.
			if(DLService.getWorker(service).countRunning() < DLService.getMaxConcurrent(service)) {
			    DLService.getWorker(service).startNextTask();
			}
		}
		return id;
	}
	
}
