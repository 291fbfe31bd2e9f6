/*
 * Downloads one URL into a file on its own thread, streaming through an 8 KB buffer and reporting
 * to DownloadManager only through posted messages. It posts start (0) once the input stream opens,
 * byte counts (5) during and after the transfer, and then one of three outcomes. These are finish
 * (2) with the save path, stopped (3) after cancellation, or an S_ERR error (-1) on any exception,
 * which TaskHandler may turn into a retry.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class DownloadRunnable implements Runnable {
	
	final DownloadManager manager;
	final String url;
	final int taskId;
	final String savePath;
	final DownloadTask task;
	
	InputStream input;
	FileOutputStream output;

	DownloadRunnable(DownloadManager manager, String url, int id,
			String savePath, DownloadTask task) {
		super();
		this.manager = manager;
		this.url = url;
		taskId = id;
		this.savePath = savePath;
		this.task = task;
		input = null;
		output = null;
	}

	@Override
	public void run() {
        try {
			// 待获取的链接
			URLConnection connection = new URL(url).openConnection();

			// 获取输入流
			input = connection.getInputStream();
			// 获取数据大小
			long size = connection.getContentLength();
	        manager.postArgs(0, taskId);

            // Any existing file at the path is deleted first, so every attempt, retries included,
            // writes from byte zero.
            File path = new File(savePath);
            if (path.exists())
                path.delete();
            path.createNewFile();
			output = new FileOutputStream(savePath);
			
			byte[] buffer = new byte[8192];
			int bytesRead = 0;
			long now, last = System.currentTimeMillis();
			long total = 0;
			// Reading stops once the content length, when known (not -1), is reached, the stream
			// ends, or the task is cancelled.
			while ((size < 0 || total < size) && bytesRead != -1) {
                // A read can return fewer bytes than the buffer holds: for a 20000-byte body the
                // totals may go 8192, 16384, 20000, after which the size test ends the loop.
                bytesRead = input.read(buffer);
                if (bytesRead > -1) {
                	output.write(buffer, 0, bytesRead);
	                total += bytesRead;
	                now = System.currentTimeMillis();
	                // report bytes progress at most every 500 ms
	                if (now - last > 500L) {
	                	manager.postLong(5, taskId, total);
	                	last = now;
	                }
                }
                // The flag is checked after each read, so cancellation takes effect at the next
                // chunk boundary; it is set by DownloadTask.cancel on another thread.
                if (task.isCancelled()) {
              		break;
                }
            }
			input.close();
			output.close();
			
            // A cancelled download leaves no partial file, and the stop message lets TaskHandler
            // start the next READY task.
            if (task.isCancelled()) {
            	manager.deleteFile(savePath);
            	task.getStatus().setStopped();
            	manager.postObject(3, taskId, " ");
				return;
            }
            
        	// A final bytes report carries every byte written, so listeners see completion before
        	// the finish message.
        	manager.postLong(5, taskId, total);
 	        task.getStatus().setComplete();
 	        task.setProgress(100);
	        manager.postObject(2, taskId, savePath);
         } catch (Exception e) {
        	 try {
			  if(input != null)
				  input.close();
			 } catch (IOException e1) {
				 e1.printStackTrace();
			 }
		    // The partial file is removed only when the output stream had been opened and then
		    // closed without error.
		    if (output != null) {
		        try {
					output.close();
					manager.deleteFile(savePath);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
		    }
	        // Marking ERR and then posting lets TaskHandler's retryTask set the task READY and
	        // restart it while attempts remain.
	        task.getStatus().setError();
	        manager.postIntArgs(-1, taskId, DownloadState.S_ERR.getCode());
	        CommonUtils.logError("download thread error", e);
         } 
	}
	
}
