/*
 * Reacts to the hotspot-open result on the send screen. On success it starts ShareManager's server
 * with the activity's ApConfig, shows the hotspot name in the loading view and hides the send
 * button. Any failure, of the hotspot or of the server, ends in an error message or a new
 * startWifiAp call, and isStopped decides which.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.share.R;
import com.qihoo360.share.send.SendPrepareActivity;

public class ApStartListener implements ResultCallback {
    final SendPrepareActivity activity;

    private ApStartListener(SendPrepareActivity sendPrepareActivity) {
        activity = sendPrepareActivity;
    }

    public ApStartListener(SendPrepareActivity sendPrepareActivity, SendPrepareTask task) {
        this(sendPrepareActivity);
    }

    @Override
    public void onResult(int res) {
        CommonUtils.logDebug("OnResultListener OnResult res: " + res);
        // Only ResultCode2's OK value, 200, counts as success. Any other code, 400 included, goes
        // to the final two branches.
        if (res == ResultCode2.ResultCodeOK.getCode()) {
            // A stopped activity still tries to start the server; scheduleApClose is only called
            // before the attempt.
            if (SendPrepareActivity.isStopped(activity)) {
                SendPrepareActivity.scheduleApClose(activity);
            }
            if (SendPrepareActivity.getShareManager(activity).startServer(SendPrepareActivity.getApConfig(activity))) {
                CommonUtils.logDebug("startSendMode OK! wifiNode name: " + SendPrepareActivity.getApConfig(activity).getSsid() + " ssid: " + SendPrepareActivity.getApConfig(activity).getRemark());
                SendPrepareActivity.getLoadingView(activity).setWifiAPOpened(activity.getString(R.string.qh_send_wifi_ap_name)+ SendPrepareActivity.getApConfig(activity).getSsid());
                SendPrepareActivity.getSendButton(activity).setVisibility(View.GONE);
            } else {
                CommonUtils.logWarning("startSendMode fail!");
                // When the server fails to start, isStopped decides the outcome: report the
                // error, or call startWifiAp again.
                if (SendPrepareActivity.isStopped(activity)) {
                    ToastUtil.showToast(activity, R.string.opening_wifi_ap_failed);
                    SendPrepareActivity.showErrorMessage(activity, activity.getString(R.string.opening_ap_failed));
                } else {
                    SendPrepareActivity.startWifiAp(activity);
                }
            }
        } else if (SendPrepareActivity.isStopped(activity)) {
            // A non-OK result is reported as an error while isStopped is true; otherwise another
            // open attempt is made.
            ToastUtil.showToast(activity, R.string.opening_wifi_ap_failed);
            SendPrepareActivity.showErrorMessage(activity, activity.getString(R.string.opening_ap_failed));
        } else {
            SendPrepareActivity.startWifiAp(activity);
        }
    }
}
