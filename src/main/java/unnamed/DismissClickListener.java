/*
 * Dialog button listener whose click only dismisses the dialog, ignoring which button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.support.download.preview.PreviewActivity;

public class DismissClickListener implements android.content.DialogInterface.OnClickListener {

    final PreviewActivity activity;

    public DismissClickListener(final PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
