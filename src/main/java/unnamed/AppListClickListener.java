/*
 * Click handler that passes every click to the AppListActivity's action for sending the selected
 * apps, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.norbelix.share.testappview.AppListActivity;

public class AppListClickListener implements View.OnClickListener {

    public AppListClickListener(AppListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AppListActivity.accessSendSelectedApps(activity);
    }

    final AppListActivity activity;
}
