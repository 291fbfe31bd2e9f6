/*
 * Shows an alert-style dialog whose layout, title and key handling are delegated to an
 * AlertController built in the constructor against this dialog's window. The theme defaults to a
 * platform style id read by reflection, with a fixed fallback. onCreate installs the controller's
 * content, and key events go to the controller before the base Dialog. A static BackPressHandler,
 * shared by every instance, can consume the back key and keep the dialog open.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ListView;

import com.qihoo360.launcher.dialog.AlertController;

import java.lang.reflect.Field;

public class AlertDialog2 extends Dialog implements DialogInterface {

    /**
     * Reads the declared field name of cls from object (null for a static field), making it
     * accessible for the read; on any failure it logs and returns null. The finally block puts
     * back the original accessibility, but only when the field was found and its flag was read.
     */
    private static Object getFieldValue(Object object, Class<?> cls, String name) {
        Object value = null;
        Field field = null;
        Boolean isAccessible = null;
        try {
            field = cls.getDeclaredField(name);
            isAccessible = field.isAccessible();
            field.setAccessible(true);
            value = field.get(object);
        } catch (Exception e) {
            Log.e("Launcher.AlertDialog",
                    "Failed to get the field: " + name, e);
        } finally {
            if (field != null && isAccessible != null) {
                field.setAccessible(isAccessible);
            }
        }
        return value;
    }

    private static int getDefaultTheme() {
        // Looks up the platform's alert-dialog style id by reflection; if that yields null, the
        // hard-coded resource id below is used instead.
        Integer theme = ((Integer) getFieldValue(null, com.android.internal.R.style.class,
                "Theme_Dialog_Alert"));
        return theme != null ? theme.intValue() : 0x010302E9;
    }

    /**
     * Static, so one handler set here applies to every dialog of this class.
     */
    private static BackPressHandler backPressHandler;

    protected final AlertController alertController;

    protected AlertDialog2(Context context) {
        this(context, getDefaultTheme());
    }

    protected AlertDialog2(Context context, int themeResId) {
        super(context, themeResId);
        // Built after super() so getWindow() already returns the dialog's window;
        // createAlertController runs inside the constructor, before any subclass field
        // initializers.
        alertController = createAlertController(context);
    }

    protected AlertController createAlertController(Context context) {
        return new AlertController(context, this, getWindow());
    }

    @Override
    public void onBackPressed() {
        if (backPressHandler != null && backPressHandler.interceptBackPress(getContext())) {
            // Consumed, don't close the dialog.
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Gets the list view used in the dialog.
     * 
     * @return The {@link ListView} from the dialog.
     */
    public ListView getListView() {
        return alertController.getListView();
    }

    /**
     * Sets the title displayed in the {@link Dialog}.
     * 
     * @param title The text to be displayed in the title.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        alertController.setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the controller's layout becomes the dialog content.
        alertController.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (alertController.onKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (alertController.onKeyUp(keyCode, event)) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

}
