package unnamed;

import com.norbelix.share.test.ReceiveActivity;

/**
 * On success, the selected access point is disconnected and then joined again by SSID. The
 * progress dialog is closed only on failure.
 */
public class HotspotConnectCallback implements ResultCallback {

	final ReceiveActivity activity;
	
	public HotspotConnectCallback(ReceiveActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(int val) {
        if(val == ResultCode2.ResultCodeOK.getCode()) {
            ReceiveActivity.getWifiHelper(activity).disconnectAp(ReceiveActivity.getSelectedAp(activity));
            ReceiveActivity.getWifiHelper(activity).connectAp(ReceiveActivity.getSelectedAp(activity).getSsid(), 
            		                ReceiveActivity.getScanListener(activity),
        		                           16);
            CommonUtils.showToast(ReceiveActivity.getContext(activity), "连接热点成功!");
        } else
        {
            ReceiveActivity.getProgressDialog(activity).dismiss();
            CommonUtils.showToast(ReceiveActivity.getContext(activity), "连接热点失败!");
        }
	}

}
