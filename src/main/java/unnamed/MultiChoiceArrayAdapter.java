/*
 * Array adapter for multi-choice lists that, each time a row view is built, marks that position
 * checked on the list view when params.checkedItems holds true there.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.qihoo360.launcher.dialog.AlertController;

class MultiChoiceArrayAdapter extends ArrayAdapter<CharSequence> {
    final AlertParams params;
    final AlertController.RecycleListView listView;

    MultiChoiceArrayAdapter(AlertParams params, Context context, int resource,
            int textViewResourceId, CharSequence[] objects, AlertController.RecycleListView listView) {
        super(context, resource, textViewResourceId, objects);
        this.params = params;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = super.getView(position, convertView, parent);
        // Only sets checks and never clears them; with checkedItems null the list view's own state
        // is left alone.
        if (params.checkedItems != null) {
            boolean isItemChecked = params.checkedItems[position];
            if (isItemChecked) {
                listView.setItemChecked(position, true);
            }
        }
        return result;
    }
}
