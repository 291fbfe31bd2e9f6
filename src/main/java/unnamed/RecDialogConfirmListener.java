/*
 * Dialog confirm handler that asks the RecView to cancel all of its transfers and finish; the
 * dialog and the button index are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbelix.share.transmit.RecView;

public class RecDialogConfirmListener implements DialogInterface.OnClickListener {
	final RecView view;
	
	public RecDialogConfirmListener(RecView v) {
		super();
		this.view=v;
	}

	public void onClick(DialogInterface dialog, int which) {
		RecView.accessCancelAllAndFinish(view);
	}
}
