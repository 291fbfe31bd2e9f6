/*
 * Routes two broadcast actions to a RecView. Download messages go to its command handler, and a
 * server result with the cancel code ends the screen.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.launcher.plugin.share.R;
import com.norbelix.share.transmit.RecView;

public class TransferReceiver extends BroadcastReceiver {
	
	final RecView view;

	public TransferReceiver(RecView view) {
		super();
		
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if("com.norbelix.download.message".equals(action))
		{
			RecView.accessHandleCommand(view, intent);
		}
		else if("com.norbelix.server.result".equals(action))
		{
			Bundle extras = intent.getExtras();
			int code = extras.getInt("CODE");
		
			// Other result codes are ignored. On this code a qh_rec_lost toast shows, then the
			// view finishes.
			if(code == ClientResultCode.ResultCodeCannel.getCode())
			{
				ToastUtil.showToast(RecView.accessContext(view), R.string.qh_rec_lost);
				view.finish();
			}
		}
		
	}
	
}
