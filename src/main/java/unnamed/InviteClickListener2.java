/*
 * Click handler that opens the invite screen from the help activity; the activity itself is the
 * launch context, so no task flag is added.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.launcher.share.InviteActivity;
import com.qihoo360.share.HelpActivity;

public class InviteClickListener2 implements View.OnClickListener {
    final HelpActivity activity;
    
    public InviteClickListener2(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, InviteActivity.class);
        activity.startActivity(it);
    }
}
