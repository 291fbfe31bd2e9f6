package unnamed;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

/**
 * createRequest may return null for a task that is already done. getUrl gives the URL of the last
 * request built.
 */
public interface DownloadRequestBuilder
{
    HttpGet createRequest(final Context p0, final DownloadTask2 p1);
    
    HttpGet createRequestForUrl(final Context p0, final DownloadTask2 p1, final String p2);
    
    String getUrl();
}
