/*
 * Handles clicks on the dialog's three buttons. It matches the clicked view by identity against
 * the controller's buttons and sends a copy of that button's stored Message if there is one. It
 * then always posts message 1, carrying the dialog interface, to the controller's handler.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.qihoo360.launcher.dialog.AlertController;

public class ButtonClickListener implements View.OnClickListener {
    public ButtonClickListener(AlertController alertController) {

        this.alertController = alertController;
    }

    public void onClick(View v) {
        Message m = null;
        if (v == AlertController.getButton1(alertController) && AlertController.getButton1Message(alertController) != null) {
            // Message.obtain copies the stored message, so the original survives sendToTarget and
            // can be sent again on the next click.
            m = Message.obtain(AlertController.getButton1Message(alertController));
        } else if (v == AlertController.getButton2(alertController) && AlertController.getButton2Message(alertController) != null) {
            m = Message.obtain(AlertController.getButton2Message(alertController));
        } else if (v == AlertController.getButton3(alertController) && AlertController.getButton3Message(alertController) != null) {
            m = Message.obtain(AlertController.getButton3Message(alertController));
        }

        if (m != null) {
            m.sendToTarget();
        }

        // Sent even when no button matched or none had a message.
        AlertController.getHandler(alertController).obtainMessage(1, AlertController.getDialogInterface(alertController)).sendToTarget();
    }

    final AlertController alertController;
}
