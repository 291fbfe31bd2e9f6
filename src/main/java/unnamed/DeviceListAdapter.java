/*
 * Adapts the activity's device list into rows that show a phone icon, the device name and a check
 * mark chosen by the ready flag. Rows are inflated once with a DeviceViewHolder stored in their
 * tag, and reused rows are only rebound.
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
import com.qihoo360.share.send.SendPrepareActivity;

public class DeviceListAdapter extends BaseAdapter {
    final SendPrepareActivity activity;
    private final Context context;
    private final LayoutInflater inflater;

    public DeviceListAdapter(SendPrepareActivity sendPrepareActivity) {
        activity = sendPrepareActivity;
        context = this.activity;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem has no such check and relies on getCount having
        // kept positions in range.
        if (SendPrepareActivity.getDevices(activity) == null) {
            return 0;
        }
        return SendPrepareActivity.getDevices(activity).size();
    }

    @Override
    public Object getItem(int position) {
        return SendPrepareActivity.getDevices(activity).get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as IDs, so an item's ID changes whenever entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View oldConvertView, ViewGroup parent) {
        View view;
        DeviceViewHolder holder;
        DeviceInfo device = (DeviceInfo) getItem(position);
        // A recycled view whose root is not a LinearLayout is not used for its holder, and a fresh
        // row is inflated instead.
        if (oldConvertView == null || !(oldConvertView instanceof LinearLayout)) {
            oldConvertView = inflater.inflate(R.layout.qh_rec_item, parent, false);
            view = oldConvertView;
            holder = new DeviceViewHolder(this);
            holder.icon = (ImageView) oldConvertView.findViewById(R.id.item_img);
            holder.title = (TextView) oldConvertView.findViewById(R.id.item_title);
            holder.provider = (TextView) oldConvertView.findViewById(R.id.item_prov);
            holder.state = (TextView) oldConvertView.findViewById(R.id.item_state);
            holder.actionButton = (TextView) oldConvertView.findViewById(R.id.item_btn);
            // One-time row setup: provider, state, progress bar and icon are hidden and the tail is
            // shown. The mobile drawable on the title takes the
            // icon's place. Reused rows keep this setup, so only the title and check are rebound
            // below.
            holder.provider.setVisibility(View.GONE);
            holder.state.setVisibility(View.GONE);
            oldConvertView.findViewById(R.id.item_progressBar).setVisibility(View.GONE);
            oldConvertView.findViewById(R.id.bottom_tail).setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            holder.title.setPadding(AppUtils.dipToPx(context, 10.0f), 0, 0, 0);
            holder.title.setCompoundDrawablePadding(AppUtils.dipToPx(context, 10.0f));
            holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mobile, 0, 0, 0);
            oldConvertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) oldConvertView.getTag();
            view = oldConvertView;
        }
        holder.title.setText(device.getName());
        bindCheckState(holder, device.getDevId(), device);
        return view;
    }

    private void bindCheckState(DeviceViewHolder holder, String devId, DeviceInfo info) {
        // Ready devices get the on check and all others the off check. The drawable sits above the
        // text with 15 dp of top padding.
        holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(0, info.isReady() ? R.drawable.btn_check_on : R.drawable.btn_check_off, 0, 0);
        holder.actionButton.setPadding(0, AppUtils.dipToPx(context, 15.0f), 0, 0);
    }
}
