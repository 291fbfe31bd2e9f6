package unnamed;

import android.view.View;

import com.norbelix.share.test.SendActivity;

public class SendControlClickListener implements View.OnClickListener {

    public SendControlClickListener(SendActivity activity) {
        this.activity = activity;
    }

    /**
     * Stops send mode first, then releases the activity's wifi helper.
     */
    public void onClick(View view) {
    	SendActivity.getWifiHelper(activity).stopSendMode();
    	SendActivity.getWifiHelper(activity).release();
    }

    final SendActivity activity;
}
