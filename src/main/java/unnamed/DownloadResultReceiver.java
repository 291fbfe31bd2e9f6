/*
 * Applies download results from broadcasts to the records that a RecView shows, reaching them
 * through RecView's static access methods. Each broadcast carries a ResultCMD code and usually a
 * ResultID. The id is mapped to a record index, and an unknown id changes nothing. Error, size,
 * completion and stop results update that record and refresh the list. A completed file is renamed
 * into place and finished on a worker thread.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.launcher.plugin.share.R;
import com.norbelix.share.transmit.RecView;

public class DownloadResultReceiver extends BroadcastReceiver {
	
	final RecView view;

	public DownloadResultReceiver(RecView view) {
		super();
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent data) 
	{
		int index, downloadId;
		long size;
		Bundle bundle = data.getExtras();
		int resultCmd = bundle.getInt("ResultCMD");
		
		if(resultCmd == ResultCmd.ResultCodeError.getCode())
		{
			downloadId = bundle.getInt("ResultID");
			int err = bundle.getInt("ErrState");
			
			// A full SD card also cancels the whole transfer on the channel, before the record is
			// looked up.
			if(err == DownloadState.S_SD_FULL_ERR.getCode())
			{
				CommonUtils.showToast(RecView.accessContext(view), RecView.accessContext(view).getResources().getString(R.string.qh_msg_sd_full));
				RecView.accessShareManager(view).getChannel().clientCancelDownload("RecDevError");
			}
			index = RecView.accessFindRecordIndex(view, downloadId);
			if (index >= 0)
			{
				DownloadRecord record = (DownloadRecord) RecView.accessRecords(view).get(index);
				// The error code itself becomes the record's state.
				record.state = err;
				RecView.accessRecords(view).set(index, record);
				
				RecView.accessNotifyListChanged(view);
			}
		}
		else if (resultCmd == ResultCmd.ResultCodeSize.getCode())
		{
			downloadId = bundle.getInt("ResultID");
			size = bundle.getLong("ResultSize");
			
			// A negative size is logged, and nothing else changes.
			if (size < 0) 
			{
			    CommonUtils.logWarning("Size=" + size);
				return;
			}
			
			index = RecView.accessFindRecordIndex(view, downloadId);
				
			if (index >= 0) 
			{
				DownloadRecord record = (DownloadRecord) RecView.accessRecords(view).get(index);
				// The size is reported to the channel for this file. Then setDownloaded stores it
				// as bytes received and recomputes the record's percent and speed.
				RecView.accessShareManager(view).getChannel().clientDownloadSize(record.fileId, size);
				record.setDownloaded(size);
				RecView.accessRecords(view).set(index, record);
				
				RecView.accessNotifyListChanged(view);
			}
		}
		else if (resultCmd == ResultCmd.ResultCodeComplete.getCode())
		{
			downloadId = bundle.getInt("ResultID");
			
			index = RecView.accessFindRecordIndex(view, downloadId);
	
			if (index >= 0) {
				final DownloadRecord record = (DownloadRecord) RecView.accessRecords(view).get(index);
				record.state = DownloadState.S_COMPLETE.getCode();
				RecView.accessRecords(view).set(index, record);
				
				// The file moves from its temporary path to its final one. If that fails, the
				// record stays complete but no dialog or task runs.
				boolean renamed = FileUtils2.renameFile(record.swapPath, record.path);
				if(renamed)
				{
					final SharedFile file = new SharedFile(record.name, record.path, record.totalSize, record.fileId);
					AlertDialog.Builder builder = new AlertDialog.Builder(RecView.accessContext(view));
					builder.setCancelable(false);
					builder.setTitle(R.string.app_name);
					builder.setMessage(RecView.accessContext(view).getResources().getString(R.string.qh_rec_unzipping));
					builder.create();
					// The dialog cannot be cancelled. PostDownloadTask gets it and the row index,
					// and finishes the file away from this thread.
					final AlertDialog dlg = builder.show();
					new Thread(new PostDownloadTask(this, file, record, index, dlg)).start();
				}
			}
		}
		else if (resultCmd == ResultCmd.ResultCodeStop.getCode())
		{
			downloadId = bundle.getInt("ResultID");
			index = RecView.accessFindRecordIndex(view, downloadId);
	
			if (index >= 0) 
			{
				DownloadRecord record = (DownloadRecord) RecView.accessRecords(view).get(index);
				// A record cancelled by the sender keeps that state instead of becoming stopped.
				if (record.state != DownloadState.S_CANCEL_BY_SEND.getCode()) 
				{
					record.state = DownloadState.S_STOP.getCode();
					RecView.accessRecords(view).set(index, record);
					
					RecView.accessNotifyListChanged(view);
				}
			}
		}
		else if (resultCmd == ResultCmd.ResultCodeCompleteALL.getCode())
		{
			RecView.accessNotifyListChanged(view);
		}
	}
	
}
