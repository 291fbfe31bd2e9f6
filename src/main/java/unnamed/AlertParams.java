/*
 * Gathers alert dialog settings in public fields and copies them into an AlertController through
 * apply, which reads the title, icon, message, buttons, background and custom view once, so the
 * fields must be filled before it runs. When items, a cursor or an adapter is set, setupListView
 * inflates a RecycleListView and picks an adapter from the choice flags and data source. It then
 * hands the adapter, checked item and list view to the controller and installs click listeners.
 * Those adapters and listeners keep this object and read its checked flags, inflater and callbacks
 * again at bind and click time.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CursorAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.qihoo360.launcher.dialog.AlertController;

public class AlertParams {

    public final Context context;
    public final LayoutInflater inflater;

    /**
     * apply passes this to setIcon whenever it is zero or more, including the default 0, and does
     * so after any drawable icon; a negative value skips that call.
     */
    public int iconId = 0;
    public Drawable icon;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    public boolean cancelable;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnKeyListener onKeyListener;
    public CharSequence[] items;
    /**
     * Used as the list adapter only when isMultiChoice is false and cursor is null; in every other
     * case setupListView builds its own adapter and ignores this one.
     */
    public ListAdapter adapter;
    /**
     * Takes precedence over onMultiChoiceClickListener: when both are set, only this one is wired
     * to the list.
     */
    public DialogInterface.OnClickListener onItemClickListener;
    public View view;
    /**
     * The four spacing values reach setView only when viewSpacingSpecified is true.
     */
    public int viewSpacingLeft;
    public int viewSpacingTop;
    public int viewSpacingRight;
    public int viewSpacingBottom;
    public boolean viewSpacingSpecified = false;
    /**
     * Indexed by list position, read by MultiChoiceArrayAdapter and written by
     * MultiChoiceClickListener, so it needs at least one entry per item or those calls throw
     * ArrayIndexOutOfBoundsException; null turns that syncing off.
     */
    public boolean[] checkedItems;
    public boolean isMultiChoice;
    public boolean isSingleChoice;
    /**
     * Handed to the controller by setupListView in every list mode, not only single choice; -1 is
     * the default.
     */
    public int checkedItem = -1;
    public DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener;
    public Cursor cursor;
    /**
     * Cursor column shown as each row's label; the multi-choice cursor adapter resolves it with
     * getColumnIndexOrThrow, so an absent column fails when that adapter is built.
     */
    public String labelColumn;
    /**
     * Cursor column whose int value marks a row checked only when it equals 1.
     */
    public String isCheckedColumn;
    public boolean forceInverseBackground;
    public AdapterView.OnItemSelectedListener onItemSelectedListener;
    /**
     * Runs on the new list view before the adapter is handed to the controller.
     */
    public ListViewConfigurator onListViewCreatedListener;
    public boolean recycleOnMeasure = true;
    /**
     * When set, apply uses it instead of title, icon and iconId, which are then skipped.
     */
    public View customTitleView;

    public AlertParams(Context context) {
        this.context = context;
        cancelable = true;
        // The inflater fetched here also inflates the list view and the multi-choice cursor rows.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void apply(AlertController dialog) {
        if (customTitleView != null) {
            dialog.setCustomTitle(customTitleView);
        } else {
            if (title != null) {
                dialog.setTitle(title);
            }
            if (icon != null) {
                dialog.setIcon(icon);
            }
            if (iconId >= 0) {
                dialog.setIcon(iconId);
            }
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        // A button is added only when its text is non-null; a listener set without text is
        // dropped.
        if (positiveButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText,
                    positiveButtonListener, null);
        }

        if (negativeButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText,
                    negativeButtonListener, null);
        }
        if (neutralButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText,
                    neutralButtonListener, null);
        }
        // Only a true value is passed on, so a false flag leaves the controller's setting
        // untouched.
        if(forceInverseBackground) {
            dialog.setInverseBackgroundForced(forceInverseBackground);
        }
        // Any one of the three sources builds the list; the custom view below is still set, so a
        // dialog can get both.
        if (items != null || cursor != null || adapter != null) {
            setupListView(dialog);
        }
        if (view != null) {
            if (viewSpacingSpecified) {
                dialog.setView(view,viewSpacingLeft, viewSpacingTop, viewSpacingRight,
                        viewSpacingBottom);
            } else {
                dialog.setView(view);
            }
        }
    }

    protected void setupListView(AlertController dialog) {
        // Inflated without a parent; the cast throws ClassCastException unless the layout's root
        // is a RecycleListView.
        final AlertController.RecycleListView listView =
            (AlertController.RecycleListView)inflater.inflate(LayoutIds.dialog_select_dialog, null);

        ListAdapter adapter;

        // For example, isMultiChoice with no cursor gives MultiChoiceArrayAdapter over items,
        // while neither flag, no cursor and a caller adapter uses that adapter unchanged; a caller
        // adapter is never used for multi-choice or cursor lists.
        if (isMultiChoice) {
            if (cursor == null) {
                adapter = createMultiChoiceArrayAdapter(listView);
            } else {
                adapter = createMultiChoiceCursorAdapter(listView);
            }
        } else {
            if (cursor != null) {
                adapter = isSingleChoice
                        ? createSingleChoiceCursorAdapter() : createSimpleCursorAdapter();
            } else {
                adapter = this.adapter != null ? this.adapter
                        : (isSingleChoice
                            ? createSingleChoiceArrayAdapter() : createArrayAdapter());
            }
        }

        if (onListViewCreatedListener != null) {
            onListViewCreatedListener.configureListView(listView);
        }

        // Adapter, checked item and list view reach the controller through its static accessors;
        // the list view goes last, after its listeners and choice mode are set.
        AlertController.setAdapter(dialog, adapter);
        AlertController.setCheckedItem(dialog, checkedItem);

        // With onItemClickListener set, a list that is not single choice also dismisses the dialog
        // on each click.
        if (onItemClickListener != null) {
            listView.setOnItemClickListener(new SingleChoiceClickListener(this, dialog));
        } else if (onMultiChoiceClickListener != null) {
            listView.setOnItemClickListener(new MultiChoiceClickListener(this, listView, dialog));
        }

        if (onItemSelectedListener != null) {
            listView.setOnItemSelectedListener(onItemSelectedListener);
        }

        // isSingleChoice is tested first, so if both flags are true the list gets a multi-choice
        // adapter but CHOICE_MODE_SINGLE.
        if (isSingleChoice) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else if (isMultiChoice) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        listView.recycleOnMeasure = recycleOnMeasure;
        AlertController.setListView(dialog, listView);
    }

    /**
     * The labelColumn value of each cursor row goes into the row's ViewIds.text1 view.
     */
    protected SimpleCursorAdapter createSimpleCursorAdapter() {
        return new SimpleCursorAdapter(context, LayoutIds.dialog_select_item, cursor, new String[] { labelColumn}, new int[] { ViewIds.text1 });
    }

    protected ArrayAdapter<CharSequence> createArrayAdapter() {
        return new ArrayAdapter<CharSequence>(context, LayoutIds.dialog_select_item, ViewIds.text1, items);
    }

    protected SimpleCursorAdapter createSingleChoiceCursorAdapter() {
        return new SimpleCursorAdapter(context, LayoutIds.dialog_select_item_single_choice, cursor, new String[] { labelColumn}, new int[] { ViewIds.text1 });
    }

    protected ArrayAdapter<CharSequence> createSingleChoiceArrayAdapter() {
        return new ArrayAdapter<CharSequence>(context, LayoutIds.dialog_select_item_single_choice, ViewIds.text1, items);
    }

    /**
     * autoRequery is false, so the adapter does not requery the cursor on content changes.
     */
    protected CursorAdapter createMultiChoiceCursorAdapter(AlertController.RecycleListView listView) {
        return new MultiChoiceCursorAdapter(this, context, cursor, false, listView);
    }

    protected ArrayAdapter<CharSequence> createMultiChoiceArrayAdapter(AlertController.RecycleListView listView) {
        return new MultiChoiceArrayAdapter(this,
                context, LayoutIds.dialog_select_item_multi_choice, ViewIds.text1,
                items, listView);
    }
}
