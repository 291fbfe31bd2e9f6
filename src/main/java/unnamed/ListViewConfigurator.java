package unnamed;

import android.widget.ListView;

/**
 * Called with a dialog's {@link ListView} after its adapter is created and before
 * that adapter is handed to the dialog's controller.
 */
public interface ListViewConfigurator {
    /**
     * Choice mode and item listeners are set after this returns and replace any set here.
     */
    void configureListView(ListView listView);
}
