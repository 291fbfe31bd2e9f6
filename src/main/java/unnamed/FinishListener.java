/*
 * Callback for a finished task, where obj carries the saved file's path.
 */
package unnamed;

public interface FinishListener {
	void onFinish(final DownloadManager manager, int id, Object obj);

}
