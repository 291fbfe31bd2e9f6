/*
 * Works like the basic builder but asks the server to continue a partly written file. Before each
 * request it records the file's current length as the resume offset. When that offset is above
 * zero, it adds a Range header starting there and, if an ETag is known, an If-Match header.
 */
package unnamed;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

public class ResumeDownloadRequestBuilder extends BasicDownloadRequestBuilder
{
    /**
     * Kept apart from the inherited lastUrl, which this class never sets; getUrl returns this
     * field instead.
     */
    private String lastUrl2;
    
    public ResumeDownloadRequestBuilder() {
        super();
        this.lastUrl2 = null;
    }
    
    @Override
    public HttpGet createRequest(final Context context, final DownloadTask2 downloadTask) {
        // Read before the done check, so resumeOffset follows the file length on every call, even
        // for a finished task.
        downloadTask.resumeOffset = downloadTask.file.length();
        HttpGet request;
        if (downloadTask.isDone()) {
            request = null;
        }
        else {
            this.lastUrl2 = downloadTask.getUrl();
            request = this.createRequestForUrl(context, downloadTask, this.lastUrl2);
        }
        return request;
    }
    
    @Override
	public HttpGet createRequestForUrl(final Context context, final DownloadTask2 downloadTask, final String url) {
        final HttpGet httpGet = NetworkUtils2.createRequest(context, url, true, false);
        if (downloadTask.resumeOffset > 0L) {
            // The range is open-ended from the current length: with 1500 bytes on disk the header
            // is bytes=1500-, asking for everything from byte 1500 on.
            httpGet.addHeader("Range", "bytes=" + downloadTask.file.length() + "-");
            if (downloadTask.serverInfo.etag != null) {
                // If-Match ties the range to the known ETag, so under HTTP a changed resource
                // answers 412 rather than sending bytes that do not fit the partial file.
                httpGet.addHeader("If-Match", downloadTask.serverInfo.etag);
            }
        }
        return httpGet;
    }
    
    @Override
	public String getUrl() {
        return this.lastUrl2;
    }
}
