/*
 * Item click listener that forwards the clicked position to onItemClickListener and then dismisses
 * the dialog unless the list is single choice.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.launcher.dialog.AlertController;

class SingleChoiceClickListener implements AdapterView.OnItemClickListener {
    final AlertParams params;
    final AlertController controller;

    SingleChoiceClickListener(AlertParams params, AlertController controller) {
        this.params = params;
        this.controller = controller;
    }

    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Non-null here because setupListView installs this class only when onItemClickListener is
        // set.
        params.onItemClickListener.onClick(AlertController.getDialogInterface(controller), position);
        if (!params.isSingleChoice) {
            AlertController.getDialogInterface(controller).dismiss();
        }
    }
}
