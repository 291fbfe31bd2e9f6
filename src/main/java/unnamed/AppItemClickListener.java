/*
 * Toggles an app row's checkbox when the row is tapped. It stores the new state in ItemAdapter's
 * shared map under the list position and reports it to the AppListActivity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.norbelix.share.testappview.AppListActivity;

public class AppItemClickListener implements AdapterView.OnItemClickListener {

    public AppItemClickListener(AppListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The tag of the row view must be an AppItemHolder, or this cast fails.
        AppItemHolder holder = (AppItemHolder) view.getTag();
        holder.checkBox.toggle();
        // The state is read after the toggle, so the map and the activity both get the new value.
        boolean checked = holder.checkBox.isChecked();
        ItemAdapter.getCheckedStates().put(position, checked);
        AppListActivity.accessSetAppChecked(activity, position, checked);
    }

    final AppListActivity activity;
}
