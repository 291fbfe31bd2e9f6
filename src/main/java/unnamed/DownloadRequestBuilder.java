/*
 * Strategy for building a download task's HTTP GET; getUrl reports the URL the builder last built
 * a request for.
 */
package unnamed;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

public interface DownloadRequestBuilder
{
    /**
     * The builders shown return null for a task that is already done.
     */
    HttpGet createRequest(final Context context, final DownloadTask2 task);
    
    HttpGet createRequestForUrl(final Context context, final DownloadTask2 task, final String url);
    
    String getUrl();
}
