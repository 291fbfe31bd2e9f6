/*
 * Turns the channel service's broadcasts into ShareManager state. Sender add and lost events
 * update the registry, and server results either trigger a connect retry or reach resultListener.
 * Receiver add and lost events update deviceList and clientConnected, and each is followed by a
 * refresh note that ShareStateReceiver uses to redraw the list.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ShareReceiver extends BroadcastReceiver {
    final ShareManager manager;

    ShareReceiver(ShareManager shareManager) {
        manager = shareManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceInfo device;
        String action = intent.getAction();
        if (action.equals("com.norbelix.sendevs.changed")) {
            Bundle extras = intent.getExtras();
            int cmd = extras.getInt("CMD");
            String devId = extras.getString("DEVID");
            if (cmd == CmdType.add.getCode()) {
                String ip = extras.getString("DEVIP");
                String name = extras.getString("DEVNAME");
                int port = extras.getInt("DEVPORT");
                // Senders enter the registry with connection ID 0, and removal looks them up by
                // device ID.
                DeviceInfo dev = new DeviceInfo(devId, ip, name, port, 0);
                manager.deviceStore.addEntry(dev);
            } else if (cmd == CmdType.lost.getCode()) {
                manager.deviceStore.removeId(devId);
            }
        } else if (action.equals("com.norbelix.server.result")) {
            int code = intent.getExtras().getInt("CODE");
            if (manager.resultListener != null) {
                CommonUtils.logDebug("Code=" + code);
                // A 400 result never reaches the listener: the connect attempt is reposted 1
                // second later, and ConnectRunnable's retry limit ends the loop with the timeout
                // code.
                if (code == ClientResultCode.ResultCodeError.getCode()) {
                    manager.handler.removeCallbacks(manager.connectRunnable);
                    manager.handler.postDelayed(manager.connectRunnable, 1000);
                    return;
                }
                // Any other code cancels a pending attempt before the listener hears it, so no
                // retry follows a result that has been reported.
                manager.handler.removeCallbacks(manager.connectRunnable);
                manager.resultListener.onResult(code);
            }
        } else if (action.equals("com.norbelix.recdevs.changed")) {
            Bundle extras = intent.getExtras();
            int cmd = extras.getInt("CMD");
            CommonUtils.logDebug("GetCmd=" + cmd);
            if (cmd == CmdType.add.getCode()) {
                int conId = extras.getInt("DEVCONID");
                String ip = extras.getString("DEVIP");
                String fullName = extras.getString("DEVNAME");
                String dispName = CommonUtils.stripQhmdSuffix(fullName);
                // The full name becomes the device ID, so a device that rejoins under the same
                // name replaces its old entry. The displayed name has the suffix stripped.
                device = new DeviceInfo(fullName, ip, dispName, 0, conId);
                manager.deviceList.addDevice(device);
                CommonUtils.showToast(context, new StringBuilder().append('\"').append(dispName).append("\"已经加入").toString());
            } else if (cmd == CmdType.lost.getCode()) {
                int conId = extras.getInt("DEVCONID");
                // The lost notice goes out with the connection ID before the entry is removed, and
                // it is sent even when no entry matches.
                manager.broadcastState("com.norbelix.client.lost", conId);
                device = manager.deviceList.removeDevice(conId);
                // The count is read after removeDevice, so removing the last device clears
                // clientConnected.
                if (manager.deviceList.getCount() == 0) {
                    manager.clientConnected = false;
                }
                if (device != null) {
                    CommonUtils.showToast(context, device.getName() + "已经退出");
                }
            }
            // Sent for every command on this action, unknown ones included, so the list view
            // refreshes each time.
            manager.broadcastState("com.norbelix.recdevs.changed.note", 0);
        }
    }
}
