/*
 * Callback for a task whose download input stream has opened.
 */
package unnamed;

public interface StartListener {
	void onStart(final DownloadManager manager, int id);

}
