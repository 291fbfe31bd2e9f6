/*
 * Wraps one DownloadState code as a task's status. It begins as S_INIT, which no check reports as
 * ready, running or complete. Each setter overwrites the code without transition rules, so any
 * state may follow any other.
 */
package unnamed;

public class TaskStatus {
	private int state;

	public TaskStatus() {
		state = DownloadState.S_INIT.getCode();
	}

	public void setReady() {
		state = DownloadState.S_READY.getCode();
	}

	public boolean isReady() {
		return state == DownloadState.S_READY.getCode();
	}

	public void setComplete() {
		state = DownloadState.S_COMPLETE.getCode();
	}

	public boolean isComplete() {
		return state == DownloadState.S_COMPLETE.getCode();
	}

	public void setError() {
		state = DownloadState.S_ERR.getCode();
	}

	public void setStopped() {
		state = DownloadState.S_STOP.getCode();
	}

	public void setDoing() {
		state = DownloadState.S_DOING.getCode();
	}

	public boolean isDoing() {
		return state == DownloadState.S_DOING.getCode();
	}
	
}
