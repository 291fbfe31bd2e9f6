/*
 * Facts about the server's response for one task; the resume builder reads etag for If-Match. The
 * defaults are no range support, status 0 and length 0.
 */
package unnamed;

class ServerInfo
{
    public String contentDisposition;
    public String contentMd5;
    public String contentType;
    public String etag;
    public String lastModified;
    public boolean supportsRange;
    public int statusCode;
    public long contentLength;
    
    ServerInfo() {
        super();
        this.supportsRange = false;
        this.statusCode = 0;
        this.contentLength = 0L;
    }
}
