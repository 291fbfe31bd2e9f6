/*
 * Dialog button handler that only dismisses its own dialog; the stored RecView is kept but not
 * read by the click.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbelix.share.transmit.RecView;

public class DismissDialogListener implements DialogInterface.OnClickListener {
	final RecView view;
	
	
	public DismissDialogListener(RecView v) {
		super();
		this.view=v;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
