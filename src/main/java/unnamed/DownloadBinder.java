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

	public boolean pauseTask(int id) {
		return DLService.getWorker(service).cancelTask(id);
	}

	public boolean stopAll() {
		return DLService.getWorker(service).stopAll();
	}
	
	public void setActive(boolean active) {
		DLService.setPaused(service, active);
	}
	
	public void cancelTask(int id) {
		DLService.setProgress(service, id);
		DLService.setAlive(service, true);
		DLService.getWorker(service).setMaxConcurrent(id);
	}

	public void resumeTask(int id) {
		DLService.getWorker(service).resumeTask(id);
	}

	public int addTask(String url, String savePath, long size, int id) {
		// A negative id is replaced by one less than the value DLService.getErrorCode() returns.
		// After a successful add, that value is set to the id used.
		if(id < 0)
			id = DLService.getErrorCode() - 1;
		DownloadTask task = DLService.getWorker(service).addTask(id, url, savePath, size);
		if(task == null) {
			id = -1;
		} else {
			DLService.setErrorCode(id);
			// The new task is started only while fewer tasks are running than
			// DLService.getProgress allows.
			if(DLService.getWorker(service).countRunning() < DLService.getProgress(service)) {
			    DLService.getWorker(service).startNextTask();
			}
		}
		return id;
	}
	
}
