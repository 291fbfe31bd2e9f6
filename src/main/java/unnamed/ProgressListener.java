/*
 * Callback receiving a task id and an int progress value.
 */
package unnamed;

public interface ProgressListener {
	void onProgress(final DownloadManager manager, int id, int value);

}
