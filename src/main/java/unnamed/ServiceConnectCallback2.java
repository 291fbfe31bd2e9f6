/*
 * Reacts to the result of connecting to the service, always dismissing the progress dialog first.
 * OK then opens the receive view for the selected access point's SSID, while the cancel code and
 * any other failure each show their own toast.
 */
package unnamed;

import com.norbelix.share.test.ReceiveActivity;

public class ServiceConnectCallback2 implements ResultCallback {
	final ReceiveActivity activity;

	public ServiceConnectCallback2(ReceiveActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onResult(int resultCode) {
		ReceiveActivity.getProgressDialog(activity).dismiss();
        if(resultCode == ClientResultCode.ResultCodeOK.getCode()) {
        	activity.openRecView(ReceiveActivity.getSelectedAp(activity).getSsid());
        	CommonUtils.showToast(ReceiveActivity.getActivityContext(activity), "连接服务成功!");
        } else {
        	if(resultCode == ClientResultCode.ResultCodeCannel.getCode())
        		CommonUtils.showToast(ReceiveActivity.getActivityContext(activity), "退出服务!");
        	else
        		CommonUtils.showToast(ReceiveActivity.getActivityContext(activity), "连接服务失败!");
        }
	}
}
