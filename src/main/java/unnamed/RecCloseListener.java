/*
 * Dialog button handler that only dismisses its dialog; the RecView reference is stored but not
 * used by the click.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbelix.share.transmit.RecView;

public class RecCloseListener implements DialogInterface.OnClickListener {
	final RecView view;
	
	public RecCloseListener(RecView v) {
		super();
		this.view=v;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
