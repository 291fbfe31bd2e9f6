/*
 * Caches the views of one history row so that a recycled row need not look them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class HistoryViewHolder {
	
	final ReceiveHistoryAdapter adapter;
	
	HistoryViewHolder(ReceiveHistoryAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView icon; 
    TextView title; 
    TextView provider; 
    TextView state; 
    TextView button;
}
