/*
 * Callback for a cancelled task after its partial file is deleted.
 */
package unnamed;

public interface StoppedListener {
	void onStopped(final DownloadManager manager, int id, Object obj);

}
