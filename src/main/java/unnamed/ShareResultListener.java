/*
 * Receives the result of starting the free-flow hotspot. On success it shows the share id in the
 * view found by ResourceIds.wifi_node_name, reads the local IP address, starts the shared HTTP
 * server if no instance exists yet, and then shows the address and the result view. An empty IP
 * address, a failed start or a non-OK code shows the error view. Every path ends by sending
 * message 14 so the activity's handler removes the loading dialog that message 13 put up.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.qihoo360.launcher.share.FreeFlowShareActivity;

public class ShareResultListener implements ResultListener
{
    final FreeFlowShareActivity activity;

    private ShareResultListener(FreeFlowShareActivity activity)
    {
        super();
        this.activity = activity;
    }

    public ShareResultListener (FreeFlowShareActivity activity, ShareHandler shareHandler)
    {
        this(activity);
    }
    
    @Override
    public void onResult(int resultCode)
    {
        Logger.info("OnResultListener free wifi OnResult res: " + resultCode);
        
        if (resultCode == ResultCode.ResultCodeOK.getCode())
        {
            // The share id is written before the IP check, so it is already filled in even when
            // the error view follows.
            TextView textView = (TextView) activity.findViewById(ResourceIds.wifi_node_name);
            textView.setText(FreeFlowShareActivity.getHotspotInfo(activity).getShareId());
            
            String ipAddress = NetworkUtil.getLocalIpAddress();
            if (TextUtils.isEmpty(ipAddress))
            {
                FreeFlowShareActivity.showErrorView(activity);
            }
            else
            {
                // A server instance that already exists is reused, so a second success result does
                // not start it again and goes straight to showing the address.
                if (HttpServerManager.getInstance() == null)
                {
                    try
                    {
                        HttpServerManager.start(activity);
                        FreeFlowShareActivity.showServerAddress(activity, ipAddress);
                        FreeFlowShareActivity.showResultView(activity);
                    }
                    catch (Exception e)
                    {
                        // Any exception from starting the server counts as failure, and the
                        // address is then never shown.
                        FreeFlowShareActivity.showErrorView(activity);
                    }
                }
                else
                {
                    FreeFlowShareActivity.showServerAddress(activity, ipAddress);
                    FreeFlowShareActivity.showResultView(activity);
                }
            }
        }
        else
        {
            FreeFlowShareActivity.showErrorView(activity);
        }
        // dismiss the loading dialog
        FreeFlowShareActivity.getMessageHandler(activity).sendEmptyMessage(14);
    }
}
