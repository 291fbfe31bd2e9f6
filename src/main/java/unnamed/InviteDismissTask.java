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
        if (InviteActivity.getWifiState(activity) != null)
        {
            InviteActivity.getWifiState(activity).restore();
            InviteActivity.setWifiState(activity, null);
        }
    }
}
