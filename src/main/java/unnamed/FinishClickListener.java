/*
 * Click handler that closes the given help activity when its view is tapped.
 */
package unnamed;

import android.view.View;

import com.qihoo360.share.HelpActivity;

public class FinishClickListener implements View.OnClickListener {
    final HelpActivity activity;
    
    public FinishClickListener(HelpActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
