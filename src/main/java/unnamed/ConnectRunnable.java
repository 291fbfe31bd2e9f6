/*
 * Makes one connect attempt to the sender chosen by startConnect: it looks the device up in the
 * registry and asks the channel to connect to its IP and port. A missing device is retried every
 * 200 ms, and ShareReceiver reposts this runnable after an error result.
 */
package unnamed;

class ConnectRunnable implements Runnable {
    final ShareManager manager;

    ConnectRunnable(ShareManager shareManager) {
        manager = shareManager;
    }

    @Override
    public void run() {
        // Every run counts toward the limit, whether the device is found or not. With maxRetry 50
        // and retryCount reset to 0, runs 1 to 51 try to connect and run 52 reports the timeout
        // code.
        if (manager.retryCount > manager.maxRetry) {
            manager.resultListener.onResult(ClientResultCode.ResultCodeTimeOut.getCode());
            return;
        }
        DeviceInfo device = manager.deviceStore.tryAcquire(manager.targetDevId);
        if (device == null) {
            CommonUtils.logWarning("Cannot find the dev ID:" + manager.targetDevId);
            // Removing before posting keeps at most one retry pending.
            manager.handler.removeCallbacks(this);
            manager.handler.postDelayed(this, 200);
            manager.retryCount++;
            return;
        }
        manager.retryCount++;
        CommonUtils.logDebug("Start ConnectServer ip=" + device.getIp() + " Port=" + device.getPort());
        manager.channel.connectServer(device.getIp(), device.getPort(), 6);
    }
}
