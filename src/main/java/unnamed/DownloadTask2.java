/*
 * Holds one download's target file, source URL, expected md5 and failure counters, and appends
 * received bytes to the file. state starts at -1, and each mark call sets it: 0 for done, 1 for
 * error, 2 for retry. The error and retry marks also bump their counters, which the too-many
 * checks compare against fixed limits.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class DownloadTask2
{
    String fileName;
    File file;
    String url;
    String md5;
    long totalLength;
    FileOutputStream outputStream;
    int errorCount;
    int retryCount;
    int state;
    long resumeOffset;
    ServerInfo serverInfo;
    
    DownloadTask2() {
        super();
        this.errorCount = 0;
        this.retryCount = 0;
        this.state = -1;
        this.resumeOffset = 0L;
        this.serverInfo = new ServerInfo();
    }
    
    /**
     * outputStream starts null and is opened only by writeBytes, so call this after at least one
     * write.
     */
    void closeStream() throws IOException {
        this.outputStream.flush();
        this.outputStream.close();
    }
    
    String getUrl() {
        return this.url;
    }
    
    boolean hasTooManyErrors() {
        // The limit is passed only on the fourth error: errorCount 3 gives false, and 4 gives
        // true.
        return this.errorCount > 3;
    }
    
    boolean hasTooManyRetries() {
        // True from the sixth retry on: retryCount 5 gives false, and 6 gives true.
        return this.retryCount > 5;
    }
    
    boolean isDone() {
        return this.state == 0;
    }
    
    void markDone() {
        this.state = 0;
    }
    
    void markError() {
        ++this.errorCount;
        this.state = 1;
    }
    
    void markRetry() {
        ++this.retryCount;
        this.state = 2;
    }
    
    void writeBytes(final byte[] buffer, final int offset, final int length) throws IOException {
        if (this.outputStream == null) {
            if (!this.file.exists()) {
                this.file.createNewFile();
            }
            // Opened in append mode, so new bytes go after whatever the file already holds, which
            // lets a resumed download continue from file.length().
            this.outputStream = new FileOutputStream(this.file, true);
        }
        this.outputStream.write(buffer, 0, length);
        this.outputStream.flush();
    }
}
