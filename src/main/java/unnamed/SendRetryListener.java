/*
 * Dialog button handler bound to a SendView; its click ignores the dialog and the button index and
 * delegates entirely to the SendView.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbelix.share.transmit.SendView;

public class SendRetryListener implements DialogInterface.OnClickListener {

	final SendView view;
	
	public SendRetryListener(SendView v) {
		super();
		this.view=v;
	}

	/**
	 * Cancels every transfer and closes the SendView.
	 */
	public void onClick(DialogInterface dialog, int which) {
			SendView.accessCancelAllAndFinish(view);
	}
}
