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
	 * Hands the retry to the SendView.
	 */
	public void onClick(DialogInterface dialog, int which) {
			SendView.accessCancelAllAndFinish(view);
	}
}
