package unnamed;

import com.norbelix.share.test.ReceiveActivity;

/**
 * On success, the client starts and connects to the server named by the selected access point's
 * full SSID. The progress dialog is closed only on failure.
 */
public class HotspotConnectCallback implements ResultCallback {

	final ReceiveActivity activity;
	
	public HotspotConnectCallback(ReceiveActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(int resultCode) {
        if(resultCode == ResultCode2.ResultCodeOK.getCode()) {
            ReceiveActivity.getWifiHelper(activity).startClient(ReceiveActivity.getSelectedAp(activity));
            ReceiveActivity.getWifiHelper(activity).startConnect(ReceiveActivity.getSelectedAp(activity).getSsidFull(), 
            		                ReceiveActivity.getServerConnectListener(activity),
        		                           16);
            CommonUtils.showToast(ReceiveActivity.getActivityContext(activity), "连接热点成功!");
        } else
        {
            ReceiveActivity.getProgressDialog(activity).dismiss();
            CommonUtils.showToast(ReceiveActivity.getActivityContext(activity), "连接热点失败!");
        }
	}

}
