/*
 * Keeps an in-memory list of download tasks, starts each on its own thread running
 * DownloadRunnable, and relays worker events back through TaskHandler to the registered listeners.
 * Workers call the post methods, which wrap an event code, task id and value into a Message;
 * TaskHandler then advances the queue with startNextTask and may call retryTask. Tasks start in
 * list order, with the first READY task going first. The task list and each task's status are
 * shared between callers, the handler thread and the download threads.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;

public class DownloadManager {

    StartListener startListener;
    ProgressListener progressListener;
    BytesProgressListener bytesProgressListener;
    FinishListener finishListener;
    ErrorListener errorListener;
    StoppedListener stoppedListener;
    TaskHandler handler;
    private int maxConcurrent;
    private ArrayList<DownloadTask> tasks;
    AllDoneListener  allDoneListener;
	
    public DownloadManager(Context context, int maxConcurrent) {
        this.tasks = new ArrayList<DownloadTask>();
        // Both manager roles of the handler are this instance; because it uses the no-argument
        // Handler constructor, events arrive on the Looper of the thread that builds the manager.
        this.handler = new TaskHandler(this, this);
        this.maxConcurrent = maxConcurrent;
    }

    public void setMaxConcurrent(int max) {
    	maxConcurrent = max;
    }
    
    /**
     * Duplicate ids are not rejected; the task is marked READY and queued but not started, so a
     * later startNextTask picks it up.
     */
    public DownloadTask addTask(int id, String url, String savePath, long size) {
    	DownloadTask task = new DownloadTask(id, url, savePath, size);
    	task.getStatus().setReady();
    	tasks.add(task);
    	return task;
    }
    
    /**
     * Only a task that is currently DOING can be cancelled, and the method returns after the first
     * match, so false means no running task has this id.
     */
    public boolean cancelTask(int id) {
        for(DownloadTask task : tasks) {
        	if(task.matchesId(id) && task.getStatus().isDoing()) {
        		task.cancel();
        		return true;
        	}
        }
        return false;
    }
    
    /**
     * Marks every task STOPPED, READY ones included, so startNextTask finds nothing to start
     * afterwards.
     */
    public boolean stopAll() {
        for(DownloadTask task : tasks) {
        	if(task.getStatus().isDoing())
        		task.cancel();
        	task.getStatus().setStopped();
        }
        return false;
    }

    public int countRunning() {
    	int result = 0;
        for(DownloadTask task : tasks) {
        	if(task.getStatus().isDoing())
        		result++;
        }
        return result;
    }

    /**
     * Only the first task with this id is examined. Each call to canRetry uses up one attempt, so
     * a task is restarted at most three times.
     */
    public boolean retryTask(int id) {
        for(DownloadTask task : tasks) {
        	if(!task.matchesId(id))
                continue;
        	if(task.canRetry()) {
        		task.getStatus().setReady();
        		startTask(task);
        		return true;
        	} else
        		return false;
        }
        return false;
    }

    public void resumeTask(int id) {
        for(DownloadTask task : tasks) {
        	// Restarts every task with this id that is not already running.
        	if(task.matchesId(id) && !task.getStatus().isDoing()) {
          		task.getStatus().setReady();
        		startTask(task);
        	}
        }
        return;
    }

    /**
     * Starts the first READY task in insertion order; the concurrency limit is not checked here.
     */
    public boolean startNextTask() {
        for(DownloadTask task : tasks) {
        	if(task.getStatus().isReady()) {
        	    startTask(task);
        	    return true;
        	}
        }
        return false;
    }
    
	/**
	 * True for an empty list; any task that is stopped or failed keeps this false.
	 */
	final boolean allCompleted() {
        for (DownloadTask task : tasks) {
            if (!task.getStatus().isComplete())
                return false;
        }
        return true;
	}

    boolean deleteFile(String fileName) {
        File file = new File(fileName);
        if (file != null) {
            try {
            	return file.delete();
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        return false;
    }

	/**
	 * The task is set DOING before the space check. Without enough space for totalSize, stopAll
	 * marks every task STOPPED, this one included, and a storage-full error is posted. Returns 1
	 * when a thread was started, -1 otherwise.
	 */
	public int startTask(DownloadTask task) {
		int id = task.getId();
    	String url = task.getUrl();
	    String fileName = task.getSavePath();
	    task.getStatus().setDoing();
        if(CommonUtils.hasEnoughSpace(task.getTotalSize())) {
		    Thread thread = new Thread(new DownloadRunnable(this, url, id, fileName, task));
		    task.setWorker(thread);
	    	thread.start();
	    	return 1;
        } else {
        	stopAll();
        	postIntArgs(-1, id, DownloadState.S_SD_FULL_ERR.getCode());
        	CommonUtils.logWarning("SD is Full");
        }
    	return -1;
	}
	
	void postIntArgs(int what, int arg1, int arg2) {
    	Message msg = handler.obtainMessage(what, arg1, arg2);
    	handler.sendMessage(msg);
    }
	
	/**
	 * The id goes into both arg1 and arg2, and the value is boxed as a Long, which TaskHandler's
	 * bytes-progress case casts back.
	 */
	void postLong(int what, int id, long value) {
    	Message msg = handler.obtainMessage(what, id, id, Long.valueOf(value));
    	handler.sendMessage(msg);
    }

	/**
	 * Used for finish and stop events, where obj is the save path or a single-space string.
	 */
	void postObject(int what, int id, Object value) {
    	Message msg = handler.obtainMessage(what, id, id, value);
    	handler.sendMessage(msg);
    }
	
    final void postArgs(int what, int id) {
        Message msg = handler.obtainMessage(what, Integer.valueOf(id));
        handler.sendMessage(msg);
    }

	public void setProgressListener(ProgressListener listener) {
		progressListener = listener;
	}
	
	public void setBytesProgressListener(BytesProgressListener listener) {
		bytesProgressListener = listener;
	}

	public void setFinishListener(FinishListener listener) {
		finishListener = listener;
	}
	
	public void setErrorListener(ErrorListener listener) {
		errorListener = listener;
	}

	public void setStoppedListener(StoppedListener listener) {
		stoppedListener = listener;
	}

	public void setAllDoneListener(AllDoneListener  listener) {
		allDoneListener = listener;
	}

}
