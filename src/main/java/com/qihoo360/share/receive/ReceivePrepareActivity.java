/*
 * The entry screen for receiving. It offers a history link and a receive button that opens the
 * waiting screen through listener classes. The layout is shown only when the service holds a
 * positive caller id. Whenever the screen is destroyed, the current service callback is told the
 * share was cancelled.
 */
package com.qihoo360.share.receive;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;
import com.qihoo360.share.aidl.ShareService;

import unnamed.CommonUtils;
import unnamed.FinishPrepareClickListener;
import unnamed.ILauncherShareCallback;
import unnamed.OpenHistoryClickListener;
import unnamed.OpenWaitingClickListener;

public class ReceivePrepareActivity extends Activity {

    private Button receiveButton;
    private TextView rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no caller id, the screen closes without a layout. onDestroy still runs and
        // sends onCancel.
        if (ShareService.getCallerId() <= 0) {
            finish();
        } else {
            setContentView(R.layout.receive_prepare_layout);
            // The separator and the right-hand "history" text are hidden by default in the shared
            // title layout and are shown here.
            findViewById(R.id.right_seperator).setVisibility(View.VISIBLE);
            findViewById(R.id.left_img).setOnClickListener(
                    new FinishPrepareClickListener(ReceivePrepareActivity.this));
            rightText = (TextView) findViewById(R.id.right_txt);
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(R.string.history);
            rightText.setOnClickListener(new OpenHistoryClickListener(this));
            receiveButton = (Button) findViewById(R.id.btn_receive);
            // The listener takes this activity, so it can open the waiting screen from it.
            receiveButton.setOnClickListener(new OpenWaitingClickListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is read at destroy time, so the cancel goes to whichever callback the
        // service holds at that moment. A failed remote call is only logged.
        final ILauncherShareCallback callback = ShareService.getCallback();
        if (callback != null) {
            try {
                callback.onCancel();
            } catch (RemoteException e) {
                CommonUtils.logError("call callback onQuitQihuShare error ", e);
            }
        }
    }

}
