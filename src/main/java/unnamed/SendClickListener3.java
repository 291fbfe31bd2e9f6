package unnamed;

import android.view.View;

import com.norbelix.share.test.SendActivity;

public class SendClickListener3 implements View.OnClickListener {

    public SendClickListener3(SendActivity activity) {
        this.activity = activity;
    }

    /**
     * Only stops send mode; unlike SendControlClickListener, the hotspot is not closed.
     */
    public void onClick(View view) {
    	SendActivity.getWifiHelper(activity).stopServer();
    }

    final SendActivity activity;
}
