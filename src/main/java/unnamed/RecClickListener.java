/*
 * View click handler that forwards the click to RecView's exit confirmation; the clicked view is
 * not used.
 */
package unnamed;

import android.view.View;

import com.norbelix.share.transmit.RecView;

public class RecClickListener implements View.OnClickListener {
	final RecView view;
	
	
	
	public RecClickListener(RecView v) {
		super();
		this.view=v;
	}

	public void onClick(View v) {
		RecView.accessConfirmExit(view);
	}

}
