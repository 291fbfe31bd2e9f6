/*
 * Handles the outcome of connecting to the service after the access point has been joined. Success
 * opens the receive activity for the selected device. A cancel or any other failure shows its own
 * error text and reveals the bottom button.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.share.R;
import com.qihoo360.share.receive.ReceiveWaitingActivity;

public class ServiceConnectCallback implements ResultCallback {

	final ReceiveWaitingActivity activity;
	
	public ServiceConnectCallback(ReceiveWaitingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(int resultCode) {
		// Codes come from ClientResultCode; ResultCodeCannel is tested separately so the user sees
		// a cancel message rather than a failure message.
		if (resultCode == ClientResultCode.ResultCodeOK.getCode()) {
			activity.openReceiveActivity(ReceiveWaitingActivity.getSelectedDevice(activity).getSsid());
			ToastUtil.showToast(activity, R.string.connect_service_success);
			CommonUtils.logDebug("CONNECT service success " + ReceiveWaitingActivity.getSelectedDevice(activity).getSsid());
		} else if (resultCode == ClientResultCode.ResultCodeCannel.getCode()) {
			ReceiveWaitingActivity.getLoadingView(activity).setInError(activity.getString(R.string.connect_service_cancel));
			ReceiveWaitingActivity.getBottomButton(activity).setVisibility(View.VISIBLE);
			CommonUtils.logDebug("CONNECT service cancel " + ReceiveWaitingActivity.getSelectedDevice(activity).getSsid());
		} else {
			ReceiveWaitingActivity.getLoadingView(activity).setInError(activity.getString(R.string.connect_service_fail));
			ReceiveWaitingActivity.getBottomButton(activity).setVisibility(View.VISIBLE);
			CommonUtils.logDebug("CONNECT service fail " + ReceiveWaitingActivity.getSelectedDevice(activity).getSsid());
		}
		
	}

}
