/*
 * Finishes a received file on a worker thread. It hands the file to ShareService, adds it to the
 * media store and sets a row image, then posts RecDismissTask to RecView's handler.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.qihoo360.share.aidl.ShareService;
import com.norbelix.share.transmit.RecView;

import java.util.HashMap;

class PostDownloadTask implements Runnable {
	
	final SharedFile file;
	
	final DownloadRecord record;
	
	final int position;
	
	final Dialog dialog;
	
	final DownloadResultReceiver receiver;

	PostDownloadTask(DownloadResultReceiver receiver, SharedFile file, 
			DownloadRecord record, int position, Dialog dialog) {
		
		super();
		
		this.receiver = receiver;
		this.file = file;
		this.record = record;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		ShareService.receiveSharedFile(file);
		
		// Read after receiveSharedFile, so any path set there is what the record and media store
		// get.
		record.path = file.filePath;
		
		FileUtils2.insertMediaStore(RecView.accessContext(receiver.view), record.path);

		Bitmap loaded = file.loadIcon();
		// When the file has no icon of its own, a 48 by 48 thumbnail of the saved path is tried.
		if (loaded == null) {
			loaded = FileUtils2.getThumbnail(RecView.accessContext(receiver.view), record.path, 48, 48);
		}
		
		// position is the record index taken when the completion arrived. The row map at that
		// index gets the image under ItemImg.
		if (loaded != null) {
			((HashMap) RecView.accessItems(receiver.view).get(position)).put("ItemImg", loaded);
		}
		
		RecView.accessHandler(receiver.view).post(new RecDismissTask(this));
	}

}
