package unnamed;

import com.qihoo360.launcher.share.InviteActivity;

public class InviteDismissTask implements Runnable
{
    final InviteActivity activity;

    public InviteDismissTask(InviteActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Restoring and then clearing the reference makes a second run a no-op.
        if (InviteActivity.getWifiShare(activity) != null)
        {
            InviteActivity.getWifiShare(activity).restore();
            InviteActivity.setWifiShare(activity, null);
        }
    }
}
