/*
 * Cursor adapter for multi-choice lists. Each row is inflated from the multi-choice item layout,
 * takes its label from labelColumn, and takes its checked state on the list view from
 * isCheckedColumn.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.qihoo360.launcher.dialog.AlertController;

class MultiChoiceCursorAdapter extends CursorAdapter {
    final AlertParams params;
    final AlertController.RecycleListView listView;
    private final int labelColumnIndex;
    private final int checkedColumnIndex;

    MultiChoiceCursorAdapter(AlertParams params, Context context, Cursor cursor,
            boolean autoRequery, AlertController.RecycleListView listView) {
        super(context, cursor, autoRequery);
        this.params = params;
        this.listView = listView;

        // Column indexes are resolved once, from the cursor the superclass now holds; a null
        // cursor or a missing column throws here rather than on the first bind.
        final Cursor c = getCursor();
        labelColumnIndex = c.getColumnIndexOrThrow(params.labelColumn);
        checkedColumnIndex = c.getColumnIndexOrThrow(params.isCheckedColumn);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final CheckedTextView text = (CheckedTextView) view.findViewById(ViewIds.text1);
        text.setText(cursor.getString(labelColumnIndex));
        // Every bind overwrites the position's checked state from the cursor: a value of 1 checks
        // it, while 0 or any other number unchecks it.
        listView.setItemChecked(cursor.getPosition(), cursor.getInt(checkedColumnIndex) == 1);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list attaches the returned row itself; parent is
        // passed so the row's layout params are resolved.
        return params.inflater.inflate(LayoutIds.dialog_select_item_multi_choice, parent, false);
    }
}
