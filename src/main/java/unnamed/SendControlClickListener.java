/*
 * Click handler that ends sharing through the SendActivity given at construction. The activity's
 * WiFi helper is fetched again for each of its two calls.
 */
package unnamed;

import android.view.View;

import com.norbelix.share.test.SendActivity;

public class SendControlClickListener implements View.OnClickListener {

    public SendControlClickListener(SendActivity activity) {
        this.activity = activity;
    }

    /**
     * Stops send mode first, then closes the hotspot.
     */
    public void onClick(View view) {
    	SendActivity.getWifiHelper(activity).stopServer();
    	SendActivity.getWifiHelper(activity).closeAp();
    }

    final SendActivity activity;
}
