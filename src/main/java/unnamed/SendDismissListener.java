/*
 * Dialog button handler that just dismisses its dialog; the stored SendView is not read when the
 * button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbelix.share.transmit.SendView;

public class SendDismissListener implements DialogInterface.OnClickListener {
	final SendView view;
	
	
	
	public SendDismissListener(SendView v) {
		super();
		this.view=v;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
