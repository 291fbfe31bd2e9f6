/*
 * Item click listener for multi-choice lists that mirrors the list view's checked state into
 * params.checkedItems and reports it to onMultiChoiceClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.launcher.dialog.AlertController;

class MultiChoiceClickListener implements AdapterView.OnItemClickListener {
    final AlertParams params;
    final AlertController.RecycleListView listView;
    final AlertController controller;

    MultiChoiceClickListener(AlertParams params, AlertController.RecycleListView listView, AlertController controller) {
        this.params = params;
        this.listView = listView;
        this.controller = controller;
    }

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // In multiple choice mode ListView toggles the item before calling this listener, so
        // isItemChecked already holds the new state.
        if (params.checkedItems != null) {
            params.checkedItems[position] = listView.isItemChecked(position);
        }
        // setupListView installs this class only when onMultiChoiceClickListener is non-null.
        params.onMultiChoiceClickListener.onClick(
        		AlertController.getDialogInterface(controller), position, listView.isItemChecked(position));
	}
}
