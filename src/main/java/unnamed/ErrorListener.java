/*
 * Callback receiving a task id and a DownloadState error code.
 */
package unnamed;

public interface ErrorListener {
	void onError(final DownloadManager manager, int id, int errCode);

}
