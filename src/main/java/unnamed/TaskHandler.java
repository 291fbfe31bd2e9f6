/*
 * Runs on the handler's thread and turns download-event messages from DownloadManager's post
 * methods into listener calls. After each terminal event (finish, stop, or an error with no retry
 * left) it starts the next READY task. It calls onAllDone only when no task was started and every
 * task is complete. Any exception thrown while handling, including one from a listener, is caught
 * and logged, so the handler keeps running.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {
	private DownloadManager owner;
	/**
	 * Both fields receive the same manager from DownloadManager's constructor: manager supplies
	 * listeners and queue calls, and owner is what the listeners receive.
	 */
	final DownloadManager manager;
	
    public TaskHandler(DownloadManager manager, DownloadManager owner) {
        super();
        this.manager = manager;
        this.owner = owner;
    }
    
	@Override
	public void handleMessage(Message msg) {
		int id, stateCode;
        try{
			switch(msg.what) {
			    // finished
			    case 2:
			    	id = msg.arg1;
			    	if(manager.finishListener != null)
			    	    manager.finishListener.onFinish(owner, id, msg.obj);
			    	// With task A complete and task B errored, startNextTask returns false and
			    	// allCompleted is false, so onAllDone is not called.
			    	if(!manager.startNextTask() && manager.allDoneListener != null && manager.allCompleted())
			    		manager.allDoneListener.onAllDone(owner);
			    	break;
			    // started
		    	case 0:
		    		if(manager.startListener != null)
		    			manager.startListener.onStart(owner, msg.arg1);
			    	break;
			    // progress
			    case 1:
		    		if(manager.progressListener != null)
			    	    manager.progressListener.onProgress(owner, msg.arg1, msg.arg2);
			    	break;
			    // bytes progress
			    case 5:
		    		if(manager.bytesProgressListener != null) {
		    			Long value = (Long)msg.obj;
			    	    manager.bytesProgressListener.onBytesProgress(owner, msg.arg1, value.longValue());
		    		}
			    	break;		    		
			    // error
			    case -1:
			    	id = msg.arg1;
			    	stateCode = msg.arg2;
			    	// A storage-full error is reported without a retry; startTask has already
			    	// stopped every task, so the queue is not advanced.
			    	if(stateCode == DownloadState.S_SD_FULL_ERR.getCode()) {
			    		if(manager.errorListener != null)
				        	manager.errorListener.onError(owner, id, stateCode);
			    	} else if(manager.retryTask(id)) {
				    	// retryTask has already restarted the task, so no listener hears about
				    	// this failure.
				    	CommonUtils.logDebug("tryAgainDownloadByTimes id:" + id);
			    	} else {
				    	if(manager.errorListener != null)
				        	manager.errorListener.onError(owner, id, stateCode);
				    	if(!manager.startNextTask() && manager.allDoneListener != null && manager.allCompleted())
				    		manager.allDoneListener.onAllDone(owner);
			    	}
		    	    break;
			   // stopped
			   case 3:
		    		id = msg.arg1;
			        if(manager.stoppedListener != null)
			        	manager.stoppedListener.onStopped(owner, id, msg.obj);
			    	if(!manager.startNextTask() && manager.allDoneListener != null && manager.allCompleted())
			    		manager.allDoneListener.onAllDone(owner);
					break;
			}
        } catch(Exception e) {
        	CommonUtils.logTagged("handleMessage", e.toString());
        }
	}   
}
