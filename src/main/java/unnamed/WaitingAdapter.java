/*
 * Supplies rows for the list of discovered devices on the waiting screen, reading the device list
 * from the activity on every call. It reuses the history row layout, but hides the icon, provider
 * and state at inflation and puts a phone drawable beside the title. It binds only the SSID and an
 * unchecked radio button.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;
import com.qihoo360.share.receive.ReceiveWaitingActivity;

public class WaitingAdapter extends BaseAdapter {
	final ReceiveWaitingActivity activity;
	
	private final Context context;
    private final LayoutInflater inflater;

    /**
     * constructor
     * @param activity current ReceiveWaitingActivity
     */
    public WaitingAdapter(ReceiveWaitingActivity activity) {
        super();
        this.activity = activity;
        this.context = activity;
        this.inflater = LayoutInflater.from(context);
    }

	@Override
	public int getCount() {
		// A null device list yields zero rows.
		return ReceiveWaitingActivity.getDevices(activity) == null ? 0 : ReceiveWaitingActivity.getDevices(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return ReceiveWaitingActivity.getDevices(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, and the item click listener also works by position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApConfig item = (ApConfig) getItem(position);

        WaitingViewHolder holder;
        // Only a LinearLayout is taken to be a reused row with a holder tag; otherwise a new row
        // is inflated and configured once.
        if (convertView != null && convertView instanceof LinearLayout) {
            holder = (WaitingViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.qh_rec_item, parent, false);
            holder = new WaitingViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_img);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.provider = (TextView) convertView.findViewById(R.id.item_prov);
            holder.state = (TextView) convertView.findViewById(R.id.item_state);
            holder.button = (TextView) convertView.findViewById(R.id.item_btn);
            holder.provider.setVisibility(View.GONE);
            holder.state.setVisibility(View.GONE);
            convertView.findViewById(R.id.item_progressBar).setVisibility(View.GONE);
            convertView.findViewById(R.id.bottom_tail).setVisibility(View.VISIBLE);
            // should not show icon in waiting activity
            holder.icon.setVisibility(View.GONE);
            // A left padding and a drawable gap of 10 dp each space the phone drawable from the
            // row edge and from the SSID text.
            holder.title.setPadding(AppUtils.dipToPx(context,10), 0, 0, 0);
            holder.title.setCompoundDrawablePadding(AppUtils.dipToPx(context,10));
            holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mobile, 0, 0, 0);
            convertView.setTag(holder);
        }

        holder.title.setText(item.getSsid());
        // The radio is always drawn off, since no selected state is bound here, so rows differ
        // only in their SSID.
        holder.button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_radio_off, 0, 0);
        holder.button.setPadding(0, AppUtils.dipToPx(context,15), 0, 0);
		
		return convertView;
	}


}
