/*
 * Holds one download's id, URL, save path, expected size, status and retry budget, plus the thread
 * working on it. cancel signals that thread through a volatile flag that DownloadRunnable polls.
 * Only id, url, savePath, totalSize and progress cross a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadTask implements Parcelable {
	
	int id;
	String url;
    String savePath;
    private TaskStatus status;
    long totalSize;
    /**
     * Volatile because cancel runs on the caller's thread while the download thread reads the
     * flag.
     */
    private volatile boolean cancelled;
    private Thread worker; 
    private int retryCount;
    int progress;
    
    public DownloadTask(int id, String url, String savePath, long totalSize) {
		super();
		this.id = id;
		this.url = url;
		this.savePath = savePath;
		this.totalSize = totalSize;
		this.status = new TaskStatus();
	    cancelled = false;
	    worker = null;
	    progress = 0;
	    retryCount = 3;
	}

    public DownloadTask() {
    	cancelled = false;
    	worker = null;
    	progress = 0;
    }

	public int getId() {
		return id;
	}

	public boolean matchesId(int otherId) {
		return id == otherId;
	}

	public TaskStatus getStatus() {
		return status;
	}

	/**
	 * Decrements before testing: starting from 3, successive calls return true, true, true, then
	 * false once the count reaches -1.
	 */
	public boolean canRetry() {
		retryCount--;
		if(retryCount >= 0)
			return true;
		return false;
	}

	public String getUrl() {
		return url;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setWorker(Thread worker) {
		this.worker = worker;
	}

	/**
	 * Status is set STOPPED first; interrupting the worker comes on top of the flag that the
	 * download loop checks.
	 */
	public void cancel() {
		status.setStopped();
		cancelled = true;
        if(worker != null) {
		    worker.interrupt();
        }
	}
	
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order must match DownloadTaskCreator.readTask.
		dest.writeInt(id);
	    dest.writeString(url);
		dest.writeString(savePath);
		dest.writeLong(totalSize);
		dest.writeInt(progress);
	}

	public static final Parcelable.Creator<DownloadTask> CREATOR = new DownloadTaskCreator();
	
}
