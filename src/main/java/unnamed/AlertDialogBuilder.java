/*
 * Collects dialog settings in an AlertParams and turns them into AlertDialog2 instances. Each
 * setter only stores a value and returns the builder for chaining. Nothing reaches a dialog until
 * create builds a fresh one and lets params.apply copy the settings into its controller.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Gathers a dialog's title, message and buttons in an AlertParams and applies them to a new
 * AlertDialog2.
 */
public class AlertDialogBuilder {

    private final AlertParams params;

    public AlertDialogBuilder(Context context) {
        params = new AlertParams(context);
    }

    public AlertDialogBuilder setTitle(int titleId) {
        // The resource id is resolved right away through the context, so the text is fixed at this
        // call.
        params.title = params.context.getText(titleId);
        return this;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(params.context.getText(textId), listener);
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = text;
        params.positiveButtonListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = text;
        params.negativeButtonListener = listener;
        return this;
    }

    /**
     * A new dialog on each call, not shown yet.
     */
    public AlertDialog2 create() {
        AlertDialog2 dialog = new AlertDialog2(params.context);
        params.apply(dialog.alertController);
        dialog.setCancelable(params.cancelable);
        dialog.setOnCancelListener(params.onCancelListener);
        if (params.onKeyListener != null) {
            dialog.setOnKeyListener(params.onKeyListener);
        }
        return dialog;
    }

    /**
     * Creates a new dialog and shows it.
     */
    public AlertDialog2 show() {
        AlertDialog2 dialog = create();
        dialog.show();
        return dialog;
    }
}
