/*
 * Reacts to the outcome of joining a Wi-Fi access point on the receive side. On success it starts
 * the client for the selected device and begins a service connection whose result goes to the
 * activity's service-connect callback. On failure it shows an error in the loading view and
 * reveals the bottom button.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.share.R;
import com.qihoo360.share.receive.ReceiveWaitingActivity;

public class ApConnectCallback implements ResultCallback {

	final ReceiveWaitingActivity activity;
	
	public ApConnectCallback(ReceiveWaitingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(int resultCode) {
		// Only the OK code of ResultCode2 counts as success; every other code takes the failure
		// branch.
		if (resultCode == ResultCode2.ResultCodeOK.getCode()) {
			// currently , we select device before connect wifi ap
			ReceiveWaitingActivity.getShareManager(activity).startClient(ReceiveWaitingActivity.getSelectedDevice(activity));
			// The full SSID identifies the connection target, while the toast and log use the
			// short getSsid() form.
			ReceiveWaitingActivity.getShareManager(activity).startConnect(ReceiveWaitingActivity.getSelectedDevice(activity).getSsidFull(),
					ReceiveWaitingActivity.getServiceConnectCallback(activity), 50);	
			ReceiveWaitingActivity.getLoadingView(activity).setConnectingService();
				
			ToastUtil.showToast(activity, activity.getString(R.string.connect_wifi_ap_success, ReceiveWaitingActivity.getSelectedDevice(activity).getSsid()));
			CommonUtils.logDebug("CONNECT ap success " + ReceiveWaitingActivity.getSelectedDevice(activity).getSsid());
		} else {
			// update state
			ReceiveWaitingActivity.getLoadingView(activity).setInError(activity.getString(R.string.connect_wifi_ap_fail));

			ReceiveWaitingActivity.getBottomButton(activity).setVisibility(View.VISIBLE);
			
			CommonUtils.logDebug("CONNECT ap fail " + ReceiveWaitingActivity.getSelectedDevice(activity).getSsid());
		}
	
	}

}
