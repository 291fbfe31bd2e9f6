/*
 * Builds its content in code: a padded white row holding an indeterminate spinner and a black
 * message beside it; the title comes from Dialog.setTitle.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "please wait" dialog: a spinner beside a message, under the window title.
 */
public class ConfirmDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView messageView;

    public ConfirmDialog(Context context) {
        super(context);
        // Converts 16 dp to pixels, e.g. density 2.0 gives 32 px of padding on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);
        messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        messageView.setTextColor(Color.BLACK);
        layout.addView(messageView);
        layout.setBackgroundColor(Color.WHITE);
        setContentView(layout);
    }

    /**
     * The message may change while the dialog is showing.
     */
    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }
}
