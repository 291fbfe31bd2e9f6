/*
 * Builds the HTTP GET for a download task and remembers the URL of the last request it built. A
 * task already marked done gets null instead of a request. The plain request carries no resume
 * headers.
 */
package unnamed;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

public class BasicDownloadRequestBuilder
    implements DownloadRequestBuilder
{
    /**
     * Set only by createRequest, so it stays null until a request is built for a task that is not
     * done.
     */
    protected String lastUrl;
    
    public BasicDownloadRequestBuilder() {
        super();
        this.lastUrl = null;
    }
    
    @Override
	public HttpGet createRequest(final Context context, final DownloadTask2 downloadTask) {
        HttpGet request;
        if (downloadTask.isDone()) {
            request = null;
        }
        else {
            // Recorded before the request is built, so getUrl reports the URL of the latest
            // request even when a subclass overrides createRequestForUrl.
            this.lastUrl = downloadTask.getUrl();
            request = this.createRequestForUrl(context, downloadTask, this.lastUrl);
        }
        return request;
    }
    
    @Override
	public HttpGet createRequestForUrl(final Context context, final DownloadTask2 downloadTask, final String url) {
        return NetworkUtils2.createRequest(context, url, true, false);
    }
    
    @Override
	public String getUrl() {
        return this.lastUrl;
    }
}
