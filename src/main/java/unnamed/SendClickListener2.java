/*
 * View click handler that forwards the click to SendView's exit confirmation; the clicked view
 * itself is not used.
 */
package unnamed;

import android.view.View;

import com.norbelix.share.transmit.SendView;

public class SendClickListener2 implements View.OnClickListener {
	final SendView view;

	public SendClickListener2(SendView v) {
		super();
		this.view=v;
	}

	public void onClick(View v) {
		SendView.accessConfirmExit(view);
	}

}
