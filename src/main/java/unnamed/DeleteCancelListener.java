/*
 * Cancel handler for the delete confirmation dialog; it only dismisses the dialog and deletes
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	
	final DeleteClickListener owner;
	
	DeleteCancelListener(DeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
