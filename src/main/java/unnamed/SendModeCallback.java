/*
 * Handles the result of creating the hotspot for send mode. A success code starts the send server
 * on that hotspot and shows its SSID; any other code shows a failure toast.
 */
package unnamed;

import com.norbelix.share.test.SendActivity;

public class SendModeCallback implements ResultCallback {

    public SendModeCallback(SendActivity activity) {
        this.activity = activity;
    }

    public void onResult(int resultCode) {
    	// The progress dialog is dismissed first, for every result code. If the server fails to
    	// start, the hotspot label is left unchanged.
    	SendActivity.getProgressDialog(activity).dismiss();
        if (resultCode == ResultCode2.ResultCodeOK.getCode()) {
            if (SendActivity.getWifiHelper(activity).startServer(SendActivity.getHotspot(activity))) {
            	SendActivity.getApNameText(activity).setText("本机热点：" + SendActivity.getHotspot(activity).getSsid());
                CommonUtils.logDebug("startSendMode OK!");
                CommonUtils.showToast(SendActivity.getActivityContext(activity), "服务启动成功!");
            } else {
                CommonUtils.showToast(SendActivity.getActivityContext(activity), "服务启动失败!");
                CommonUtils.logWarning("startSendMode fail!");
            }
        } else {
            CommonUtils.showToast(SendActivity.getActivityContext(activity), "创建热点失败!");
        }
    }

    final SendActivity activity;
}
