package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import java.io.File;

public class FileDownloader
{
    private static int idCounter;
    Context context;
    DownloadWorker worker;
    ProgressUpdater progressTicker;
    Notification notification;
    int notificationId;
    Handler handler;
    DownloadListener listener;
    
    static {
        FileDownloader.idCounter = 0;
    }
    
    /**
     * The Handler is bound to the Looper of the thread running this constructor, so construct on a
     * thread that has one. url is handed to the worker and also sets the notification id.
     */
    public FileDownloader(final Context context, final String title, final File file, final String url, final String md5, final DownloadRequestBuilder downloadRequestBuilder, final DownloadListener listener) {
        super();
        this.worker = null;
        this.progressTicker = new ProgressUpdater(this);
        this.handler = new DownloadHandler(this);
        this.context = context;
        this.listener = listener;
        this.worker = new DownloadWorker(context, file, url, md5, this.handler, downloadRequestBuilder);
        // Two downloaders with equal url share an id, so they update and cancel the same
        // notification.
        this.notificationId = url.hashCode();
        this.notification = new Notification(android.R.drawable.stat_sys_download, title, System.currentTimeMillis());
        this.notification.contentView = new RemoteViews(context.getPackageName(), LayoutIds3.file_downloading);
        this.notification.contentView.setCharSequence(ViewIds2.file_downloading_message, "setText", title);
        // Ongoing, so the user cannot swipe the notification away while the download runs.
        this.notification.flags |= Notification.FLAG_ONGOING_EVENT;
    }
    
    /**
     * Removes the queued ticker and any pending message 2 before cancelling. Otherwise a late tick
     * would post the notification again after it was cancelled.
     */
    final void dismissNotification() {
        this.handler.removeCallbacks(this.progressTicker);
        this.handler.removeMessages(2);
        NetworkUtils2.cancelNotification(this.context, this.notificationId);
    }
    
    public void setContentActivity(final Class<?> clazz) {
        // Changes the shared notification object, so it takes effect on the next progress update.
        this.notification.contentIntent = PendingIntent.getActivity(this.context, 0, new Intent(this.context, clazz), 0);
    }
    
    public void start() {
        this.worker.start();
        if (this.listener != null) {
            this.listener.onStart();
        }
    }
}
