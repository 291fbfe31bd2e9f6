/*
 * Turns numbered messages into notification, toast and listener updates for one FileDownloader, on
 * the Looper the handler was bound to. Message 1 draws the first progress bar and queues message 2
 * after 2000 ms. Message 2 posts progressTicker, which redraws and queues another 2, so progress
 * refreshes every two seconds. Messages 3, 4 and 5 each call dismissNotification, which removes
 * the ticker and any pending 2, ending the cycle.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler
{
    final FileDownloader downloader;
    
    DownloadHandler(final FileDownloader downloader) {
        super();
        this.downloader = downloader;
    }
    
    @Override
	public void handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                // The bar's maximum is 100, so getProgress is drawn on that scale; false makes the
                // bar determinate.
                this.downloader.notification.contentView.setProgressBar(ViewIds2.file_downloading_progress, 100, this.downloader.worker.getProgress(), false);
                NetworkUtils2.showNotification(this.downloader.context, this.downloader.notificationId, this.downloader.notification);
                NetworkUtils2.showShortToast(this.downloader.context, StringIds2.download_download_start);
                this.downloader.handler.sendEmptyMessageDelayed(2, 2000L);
                break;
            }
            case 2: {
                this.downloader.handler.post(this.downloader.progressTicker);
                // Written on every tick, so the pref holds the time progress was last refreshed.
                StorageUtils2.saveLongPref(this.downloader.context, "last_downloading_timestamp", System.currentTimeMillis());
                break;
            }
            case 3: {
                this.downloader.dismissNotification();
                NetworkUtils2.showShortToast(this.downloader.context, StringIds2.download_download_finish);
                // With no listener, finishing only clears the notification and shows the toast.
                if (this.downloader.listener != null) {
                    this.downloader.listener.onFinish();
                }
                break;
            }
            case 4: {
                this.downloader.dismissNotification();
                // The error code travels in the message's Bundle under errorNo; getInt yields 0
                // when the key is absent.
                final int errorNo = message.getData().getInt("errorNo");
                if (this.downloader.listener != null) {
                    this.downloader.listener.onError(errorNo);
                    break;
                }
                break;
            }
            case 5: {
                this.downloader.dismissNotification();
                break;
            }
        }
    }
}
