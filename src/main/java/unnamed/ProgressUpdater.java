/*
 * Runnable that sets the notification's progress bar from the worker's progress, shows the
 * notification again, and queues message 2 two seconds later. Message 2 posts this runnable again,
 * so it keeps ticking until dismissNotification removes both the runnable and the pending message.
 */
package unnamed;

class ProgressUpdater implements Runnable
{
    final FileDownloader downloader;
    
    ProgressUpdater(final FileDownloader downloader) {
        super();
        this.downloader = downloader;
    }
    
    @Override
	public void run() {
        this.downloader.notification.contentView.setProgressBar(ViewIds2.file_downloading_progress, 100, this.downloader.worker.getProgress(), false);
        NetworkUtils2.showNotification(this.downloader.context, this.downloader.notificationId, this.downloader.notification);
        this.downloader.handler.sendEmptyMessageDelayed(2, 2000L);
    }
}
