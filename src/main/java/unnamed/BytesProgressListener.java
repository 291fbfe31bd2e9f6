/*
 * Callback receiving a task id and the bytes written so far.
 */
package unnamed;

public interface BytesProgressListener {
	void onBytesProgress(final DownloadManager manager, int id, long size);

}
