/*
 * Callback run once no task is ready and every task is complete.
 */
package unnamed;

public interface AllDoneListener {
	void onAllDone(final DownloadManager manager);

}
