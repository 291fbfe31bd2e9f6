/*
 * Caches a row's views so DeviceListAdapter can rebind a reused row through its tag without
 * looking the views up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder {
    final DeviceListAdapter owner;
    ImageView icon;
    TextView title;
    TextView provider;
    TextView state;
    TextView actionButton;

    DeviceViewHolder(DeviceListAdapter adapter) {
        owner = adapter;
    }
}
