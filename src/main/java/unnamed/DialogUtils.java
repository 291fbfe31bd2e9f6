package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows the app's message, confirmation and loading dialogs.
 */
public class DialogUtils {

    /**
     * A message with one OK button that only closes it.
     */
    public static AlertDialog2 show(Activity activity, CharSequence title, CharSequence message) {
        return new AlertDialogBuilder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * A confirmation with an OK and a Cancel button; either click also closes it.
     */
    public static AlertDialog2 show(Activity activity, CharSequence title, CharSequence message,
            CharSequence okText, DialogInterface.OnClickListener okListener,
            CharSequence cancelText, DialogInterface.OnClickListener cancelListener) {
        return new AlertDialogBuilder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener).show();
    }

    public static ConfirmDialog showLoadingDialog(Context context, CharSequence title,
            CharSequence message, boolean indeterminate, boolean cancelable) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * Closes a showing dialog unless its activity is already destroyed, whose window is gone.
     */
    public static void dismissDialog(Dialog dialog, Activity activity) {
        if (dialog != null && dialog.isShowing() && activity != null && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
