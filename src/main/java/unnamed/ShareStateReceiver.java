/*
 * Keeps the send screen in step with ShareManager. A refresh note switches between the loading
 * view and the device list, and a hotspot state change may reopen the hotspot. It reads and writes
 * the activity's state through SendPrepareActivity's static accessors.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qihoo360.launcher.plugin.share.R;
import com.qihoo360.share.send.SendPrepareActivity;

public class ShareStateReceiver extends BroadcastReceiver {
    final SendPrepareActivity activity;

    public ShareStateReceiver(SendPrepareActivity sendPrepareActivity) {
        activity = sendPrepareActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.norbelix.recdevs.changed.note".equals(action)) {
            // The activity receives the manager's live list, so the adapter reads the same entries
            // that ShareReceiver edits.
            SendPrepareActivity.setDevices(activity, SendPrepareActivity.getShareManager(activity).getDevices());
            // With no devices, fall back to the loading view with the hotspot name.
            if (SendPrepareActivity.getDevices(activity) == null || SendPrepareActivity.getDevices(activity).isEmpty()) {
                SendPrepareActivity.getLoadingView(activity).show();
                SendPrepareActivity.getLoadingView(activity).setWifiAPOpened(activity.getString(R.string.qh_send_wifi_ap_name)+ SendPrepareActivity.getApConfig(activity).getSsid());
                SendPrepareActivity.getListTitleContainer(activity).setVisibility(View.GONE);
                SendPrepareActivity.getDeviceList(activity).setVisibility(View.GONE);
                SendPrepareActivity.getSendButton(activity).setVisibility(View.GONE);
                return;
            }
            // Otherwise the title, the list and the send button are shown, and the adapter redraws
            // from the new list.
            SendPrepareActivity.getLoadingView(activity).hide();
            SendPrepareActivity.getListTitleContainer(activity).setVisibility(View.VISIBLE);
            SendPrepareActivity.getDeviceList(activity).setVisibility(View.VISIBLE);
            SendPrepareActivity.getSendButton(activity).setText(R.string.send);
            SendPrepareActivity.getSendButton(activity).setVisibility(View.VISIBLE);
            SendPrepareActivity.getDeviceAdapter(activity).notifyDataSetChanged();
        } else if (action.equals("android.net.wifi.WIFI_AP_STATE_CHANGED")) {
            // The default -1, used when the extra is missing, matches neither of the states tested
            // below.
            int state = intent.getIntExtra("wifi_state", -1);
            // A hotspot that goes down is reopened only while the activity is not stopped and the
            // receiver-registered flag is false. The flag is cleared after every hotspot
            // broadcast, so setting it skips exactly one broadcast.
            if (!SendPrepareActivity.isReceiverRegistered(activity) && !SendPrepareActivity.isStopped(activity)) {
                // 11: AP disabled, 14: AP failed
                if (state == 11 || state == 14) {
                    SendPrepareActivity.startWifiAp(activity);
                }
            }
            SendPrepareActivity.setReceiverRegistered(activity, false);
        }
    }
}
