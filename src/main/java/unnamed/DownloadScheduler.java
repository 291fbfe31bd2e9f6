/*
 * Receives the callbacks of a DownloadManager and turns each into a broadcast, so receivers learn
 * about progress, completion, errors and stops without holding a reference to the worker.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.norbelix.share.download.DLService;

/**
 * Listens to DLService's download worker and broadcasts each result as
 * action.Anypush.ServerDownload.Result with ResultCMD, ResultID, ResultSize and ErrState.
 */
public class DownloadScheduler implements BytesProgressListener, FinishListener, ErrorListener,
		StoppedListener, AllDoneListener {
	final Context context;

	/**
	 * Registers itself as all five listeners of worker; callbacks start only once this constructor
	 * has run.
	 */
	public DownloadScheduler(DLService service, Context context, DownloadManager worker) {
		super();
		this.context = context;
		worker.setBytesProgressListener(this);
		worker.setFinishListener(this);
		worker.setErrorListener(this);
		worker.setStoppedListener(this);
		worker.setAllDoneListener(this);
	}

	/**
	 * Shared by all callbacks: the action, the result code and the download id; callers add the
	 * extras of their event.
	 */
	private Intent result(ResultCmd cmd, int id) {
		Intent intent = new Intent("action.Anypush.ServerDownload.Result");
		intent.putExtra("ResultCMD", cmd.getCode());
		intent.putExtra("ResultID", id);
		return intent;
	}

	@Override
	public void onBytesProgress(DownloadManager manager, int id, long size) {
		Intent intent = result(ResultCmd.ResultCodeSize, id);
		// size is a long, so receivers must read it as a long extra.
		intent.putExtra("ResultSize", size);
		context.sendBroadcast(intent);
	}

	@Override
	public void onFinish(DownloadManager manager, int id, Object obj) {
		context.sendBroadcast(result(ResultCmd.ResultCodeComplete, id));
	}

	@Override
	public void onError(DownloadManager manager, int id, int errCode) {
		Intent intent = result(ResultCmd.ResultCodeError, id);
		intent.putExtra("ErrState", errCode);
		context.sendBroadcast(intent);
	}

	@Override
	public void onStopped(DownloadManager manager, int id, Object obj) {
		context.sendBroadcast(result(ResultCmd.ResultCodeStop, id));
	}

	@Override
	public void onAllDone(DownloadManager manager) {
		// -1 as the id, since this event belongs to no single download.
		context.sendBroadcast(result(ResultCmd.ResultCodeCompleteALL, -1));
	}
}
