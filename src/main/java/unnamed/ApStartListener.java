package unnamed;

import com.qihoo360.launcher.plugin.share.R;
import com.qihoo360.share.send.SendPrepareActivity;

/**
 * Handles the hotspot-open result for SendPrepareActivity. On success it starts the server;
 * otherwise it either shows an error or makes another open attempt.
 */
public class ApStartListener implements ResultCallback {
    final SendPrepareActivity activity;

    private ApStartListener(SendPrepareActivity sendPrepareActivity) {
        activity = sendPrepareActivity;
    }

    /**
     * The task argument is not stored; only the activity is kept.
     */
    public ApStartListener(SendPrepareActivity sendPrepareActivity, SendPrepareTask task) {
        this(sendPrepareActivity);
    }

    @Override
    public void onResult(int res) {
        CommonUtils.logDebug("OnResultListener OnResult res: " + res);
        if (res == ResultCode2.ResultCodeOK.getCode()) {
            if (SendPrepareActivity.isShareActive(activity)) {
                SendPrepareActivity.triggerBaseAction(activity);
            }
            // The server is started with the same session whose ssid is then shown.
            if (SendPrepareActivity.getWifiApManager(activity).startServer(SendPrepareActivity.getSession(activity))) {
                CommonUtils.logDebug("startSendMode OK! wifiNode name: " + SendPrepareActivity.getSession(activity).getSsid() + " ssid: " + SendPrepareActivity.getSession(activity).getRemark());
                SendPrepareActivity.getLoadingView(activity).setWifiAPOpened(activity.getString(R.string.qh_send_wifi_ap_name)+ SendPrepareActivity.getSession(activity).getSsid());
                SendPrepareActivity.getSendButton(activity).setVisibility(8);
            } else {
                CommonUtils.logWarning("startSendMode fail!");
                // When the server fails to start, isShareReady decides the outcome: report the
                // error, or call callOpenWifiAp again.
                if (SendPrepareActivity.isShareReady(activity)) {
                    ToastUtil.showToast(activity, R.string.opening_wifi_ap_failed);
                    SendPrepareActivity.showErrorFor(activity, activity.getString(R.string.opening_ap_failed));
                } else {
                    SendPrepareActivity.callOpenWifiAp(activity);
                }
            }
        } else if (SendPrepareActivity.isShareBusy(activity)) {
            // A non-OK result is reported as an error while isShareBusy is true; otherwise another
            // open attempt is made.
            ToastUtil.showToast(activity, R.string.opening_wifi_ap_failed);
            SendPrepareActivity.showErrorFor(activity, activity.getString(R.string.opening_ap_failed));
        } else {
            SendPrepareActivity.callOpenWifiAp(activity);
        }
    }
}
