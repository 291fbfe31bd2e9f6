/*
 * Callbacks a FileDownloader makes on start, on finish, and on error with a numeric code.
 */
package unnamed;

public interface DownloadListener
{
    void onError(final int errorCode);
    
    void onFinish();
    
    void onStart();
}
