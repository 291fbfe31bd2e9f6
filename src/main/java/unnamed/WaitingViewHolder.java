/*
 * Caches the views of one device row so that a recycled row skips the findViewById lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class WaitingViewHolder {
	
	final WaitingAdapter adapter;
	
	WaitingViewHolder(WaitingAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView icon; 
    TextView title; 
    TextView provider; 
    TextView state; 
    TextView button;
}
