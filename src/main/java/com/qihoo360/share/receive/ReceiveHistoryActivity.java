/*
 * A list screen of received files loaded for the current caller id, with a delete mode in which
 * rows carry selection flags. The list listeners and buttons are separate classes that reach this
 * activity's private state through its static accessors. Entering delete mode switches the
 * right-hand text to "select all" and disables the delete button. Leaving it clears every flag,
 * and the back key leaves delete mode before it closes the screen.
 */
package com.qihoo360.share.receive;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;
import com.qihoo360.share.aidl.ShareService;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmDialog;
import unnamed.DeleteClickListener;
import unnamed.FinishClickListener2;
import unnamed.HistoryItemClickListener;
import unnamed.ReceiveHistoryAdapter;
import unnamed.SelectAllClickListener;
import unnamed.ShareHistoryLoader;
import unnamed.SharedFile;

public class ReceiveHistoryActivity extends Activity {

    /**
     * Files are shown in this order. The selection list below holds one flag per entry at the same
     * index.
     */
    private List<SharedFile> history;
    private List<Boolean> selection;
    private TextView noData;
    private ListView list;
    private TextView rightText;
    private View rightSeparator;
    private ReceiveHistoryAdapter adapter;
    private Handler handler = new Handler();
    private ConfirmDialog dialog;
    private Button deleteButton;
    private boolean isDeleteModel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive_history_layout);
        // The history depends on the caller id that the service holds in static state.
        history = ShareHistoryLoader.loadHistory(ShareService.getCallerId());
        // Starts with one unselected flag per loaded file, so both lists have the same size.
        selection = new ArrayList<Boolean>();
        for (int i = 0; i < history.size(); i++) {
            selection.add(false);
        }
        initViews();
        refreshEmptyState();
    }

    private void initViews() {
        noData = (TextView) findViewById(R.id.no_history);
        rightSeparator = findViewById(R.id.right_seperator);
        list = (ListView) findViewById(R.id.list);
        adapter = new ReceiveHistoryAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new HistoryItemClickListener(this));
        findViewById(R.id.left_img).setOnClickListener(new FinishClickListener2(this));
        rightText = (TextView) findViewById(R.id.right_txt);
        rightText.setText(R.string.delelte);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new SelectAllClickListener(this));
        deleteButton = (Button) findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    private void showDeleteModel() {
        findViewById(R.id.delete_container).setVisibility(View.VISIBLE);
        // The delete button stays disabled until a selection enables it; no rows are selected yet.
        deleteButton.setEnabled(false);
        rightText.setText(R.string.select_all);
        adapter.notifyDataSetChanged();
        isDeleteModel = true;
    }

    private void hideDeleteModel() {
        findViewById(R.id.delete_container).setVisibility(View.GONE);
        rightText.setText(R.string.delelte);
        // Every flag is reset, so the next time delete mode opens it starts with nothing selected.
        int size = selection.size();
        for (int i = 0; i < size; i++) {
            selection.set(i, false);
        }
        adapter.notifyDataSetChanged();
        isDeleteModel = false;
    }

    /**
     * Returns 1 when all flags are true, -1 when all are false, and 0 when they are mixed. For
     * [true, true, false] the first true clears allNoSelected, so the false returns 0. For [false,
     * false] the result is -1. An empty list leaves allSelected true and returns 1.
     */
    private int computeSelectionState() {
        boolean allSelected = true, allNoSelected = true;
        for (Boolean selected : selection) {
            if (selected) {
                if (allSelected) {
                    allNoSelected = false;
                    continue;
                } else {
                    return 0;
                }
            } else {
                if (allNoSelected) {
                    allSelected = false;
                    continue;
                } else {
                    return 0;
                }
            }
        }
        return allSelected ? 1 : -1;
    }

    private void refreshEmptyState() {
        // A null history is treated like an empty one. The list and the delete/select-all control
        // are hidden and the empty-state text is shown.
        if (history == null || history.isEmpty()) {
            noData.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            rightSeparator.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            rightSeparator.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves delete mode; only a second press closes the screen.
        if (isDeleteModel) {
            hideDeleteModel();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selection.clear();
        selection = null;
        history.clear();
        history = null;
    }

    /**
     * The static accessors let listener classes outside this class read and change its private
     * fields and call its private methods.
     */
    public static ConfirmDialog setDialog(ReceiveHistoryActivity opener, ConfirmDialog dialog) {
        return opener.dialog = dialog;
    }

    public static List<SharedFile> getHistoryFiles(ReceiveHistoryActivity opener) {
        return opener.history;
    }

    /**
     * Replaces the list without rebuilding the selection flags, so callers must keep the two lists
     * in step.
     */
    public static List setHistoryFiles(ReceiveHistoryActivity opener, List history) {
        return opener.history = history;
    }

    public static boolean isInDeleteMode(ReceiveHistoryActivity opener) {
        return opener.isDeleteModel;
    }

    public static List<Boolean> getSelectedFlags(ReceiveHistoryActivity opener) {
        return opener.selection;
    }

    public static int getSelectionState(ReceiveHistoryActivity opener) {
        return opener.computeSelectionState();
    }

    public static Button getDeleteButton(ReceiveHistoryActivity opener) {
        return opener.deleteButton;
    }

    public static ReceiveHistoryAdapter getHistoryAdapter(ReceiveHistoryActivity opener) {
        return opener.adapter;
    }

    public static Handler getHandler(ReceiveHistoryActivity opener) {
        return opener.handler;
    }

    public static void showDeleteMode(ReceiveHistoryActivity opener) {
        opener.showDeleteModel();
    }

    public static ConfirmDialog getDialog(ReceiveHistoryActivity opener) {
        return opener.dialog;
    }

    public static void hideDeleteMode(ReceiveHistoryActivity opener) {
        opener.hideDeleteModel();
    }

    public static void refreshEmptyState(ReceiveHistoryActivity opener) {
        opener.refreshEmptyState();
    }

}
