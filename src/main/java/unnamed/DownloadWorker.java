/*
 * Runs one download on its own thread. The request builder reads the task and hands out requests
 * until it returns null. Each answer is checked and its body appended to the task file, and the
 * task's markDone, markError and markRetry counters steer the builder and the limits. After the
 * loop an MD5 check decides success. Results reach the handler as messages; getProgress can be
 * read meanwhile from the file's length.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * Downloads one file for FileDownloader, resuming through the request builder, then checks its
 * MD5. Sends the handler 1 when started, 3 when the file is complete and verified, 4 with
 * "errorNo" on failure: 1 folder not writable, 2 bad server answer, 3 connection failed,
 * 5 file write failed, 7 MD5 mismatch.
 */
class DownloadWorker extends Thread {
    private final Context context;
    private final Handler handler;
    private final DownloadRequestBuilder builder;
    /**
     * Holds the file, URL, expected MD5, offsets, server info and counters, and is handed to the
     * builder on every request.
     */
    private final DownloadTask2 task = new DownloadTask2();

    DownloadWorker(Context context, File file, String url, String md5, Handler handler, DownloadRequestBuilder builder) {
        this.context = context;
        this.handler = handler;
        this.builder = builder;
        task.file = file;
        task.fileName = file.getName();
        task.url = url;
        task.md5 = md5;
    }

    /** Percent of the file on disk, 0..100. */
    int getProgress() {
        long total = task.totalLength;
        return total <= 0 ? 0 : (int) Math.min(100, task.file.length() * 100 / total);
    }

    @Override
    public void run() {
        File dir = task.file.getParentFile();
        // mkdirs is tried only when the folder is missing; failure reports error 1 before any
        // network use.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            fail(1);
            return;
        }
        // Message 1 is sent only once the folder exists.
        handler.sendEmptyMessage(1);
        HttpClient client = NetworkUtils2.newHttpClient();
        HttpGet request;
        while ((request = builder.createRequest(context, task)) != null) {
            HttpResponse response;
            InputStream in;
            try {
                response = client.execute(request);
                ServerInfo info = task.serverInfo;
                info.statusCode = response.getStatusLine().getStatusCode();
                if (info.statusCode == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE) {
                    // The file on disk is already whole: the MD5 check decides.
                    response.getEntity().getContent().close();
                    // Total is set to the file's length so progress reads 100, and markDone lets
                    // the builder end the loop.
                    task.totalLength = task.file.length();
                    task.markDone();
                    continue;
                }
                // Any other status counts as an error: the body is closed to release the
                // connection, and past the builder's error limit the thread stops with error 2.
                if (info.statusCode != HttpStatus.SC_OK && info.statusCode != HttpStatus.SC_PARTIAL_CONTENT) {
                    if (response.getEntity() != null)
                        response.getEntity().getContent().close();
                    task.markError();
                    if (task.hasTooManyErrors()) {
                        fail(2);
                        return;
                    }
                    continue;
                }
                // ETag and length are kept in the task's server info, where the builder can read
                // them for the next request.
                Header etag = response.getFirstHeader("ETag");
                info.etag = etag == null ? null : etag.getValue();
                info.contentLength = response.getEntity().getContentLength();
                // A 200 answers from byte 0, so what is on disk is dropped.
                if (info.statusCode == HttpStatus.SC_OK) {
                    task.resumeOffset = 0;
                    task.file.delete();
                }
                // Example: a 206 answer with resumeOffset 4096 and content length 6000 gives
                // totalLength 10096.
                task.totalLength = task.resumeOffset + info.contentLength;
                in = NetworkUtils2.getResponseStream(response);
            } catch (IOException e) {
                // A failure to connect or to read the headers counts as a retry; too many end the
                // thread with error 3.
                task.markRetry();
                if (task.hasTooManyRetries()) {
                    fail(3);
                    return;
                }
                continue;
            }
            // False means copy already reported an error, so the thread stops; true goes back to
            // the builder for the next request.
            if (!copy(in))
                return;
        }
        // The check runs only with a non-empty expected MD5. fileMd5 gives null on a read error,
        // which counts as a mismatch, so the file is deleted.
        if (task.md5 != null && task.md5.length() > 0 && !task.md5.equalsIgnoreCase(fileMd5(task.file))) {
            task.file.delete();
            fail(7);
            return;
        }
        handler.sendEmptyMessage(3);
    }

    /** Appends the body to the file; false once an error has been reported. */
    private boolean copy(InputStream in) {
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int n;
                try {
                    n = in.read(buffer);
                } catch (IOException e) {
                    task.markRetry();
                    if (task.hasTooManyRetries()) {
                        fail(3);
                        return false;
                    }
                    // Returning true without markDone makes the loop ask the builder for another
                    // request.
                    return true;
                }
                if (n < 0)
                    break;
                task.writeBytes(buffer, 0, n);
            }
            // The output is closed before markDone marks the task done.
            if (task.outputStream != null)
                task.closeStream();
            task.markDone();
            return true;
        } catch (IOException e) {
            fail(5);
            return false;
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(task.outputStream);
            task.outputStream = null;
        }
    }

    /**
     * The bundle travels with message 4, so the handler reads the code under "errorNo".
     */
    private void fail(int errorNo) {
        Bundle bundle = new Bundle();
        bundle.putInt("errorNo", errorNo);
        NetworkUtils2.obtainMessage(handler, 4, bundle, null).sendToTarget();
    }

    /**
     * Returns the lowercase hex digest, 32 characters, or null if the file cannot be read.
     */
    private static String fileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                digest.update(buffer, 0, n);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest())
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
