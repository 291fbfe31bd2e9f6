/*
 * Combines the radar animation with four text lines into a status panel whose setters each
 * describe one step of sharing over a Wi-Fi hotspot. Child views are looked up once after
 * inflation, so the layout must contain those ids and the setters only work after inflation. Most
 * setters also restart the radar sweep, setInError switches the radar to its message mode, and
 * show and hide pair visibility with starting or stopping the radar.
 */
package com.qihoo360.share.send;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;

public class LoadingView extends LinearLayout {

    private LoadingAnimationView animationView;

    private TextView titleView;

    private TextView summaryView;

    private TextView textView;

    private TextView moreTextView;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        animationView = (LoadingAnimationView) findViewById(R.id.animation_view);
        textView = (TextView) findViewById(R.id.text);

        titleView = (TextView) findViewById(R.id.title);
        summaryView = (TextView) findViewById(R.id.summary);

        moreTextView = (TextView) findViewById(R.id.text_more);
        // setFlags replaces the paint's whole flag set with the underline flag alone.
        moreTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // Underline
    }

    public void setBottomTextClickListener(OnClickListener listener) {
        moreTextView.setOnClickListener(listener);
    }

    public void setOpeningWifiAP() {
        titleView.setText(R.string.opening_wifi_ap);
        summaryView.setText(R.string.wait_with_patience);

        textView.setText(R.string.friend_donot_know_connect);
        moreTextView.setText(R.string.help_connect);

        animationView.startAnimation();
    }

    public void setWifiAPOpened(String name) {
        titleView.setText(name);
        summaryView.setText(R.string.waiting_client_connect);

        textView.setText(R.string.friend_donot_know_connect);
        moreTextView.setText(R.string.help_connect);

        animationView.startAnimation();
    }

    public void setScaningWifiAP() {
        // Changes only the bottom line, leaving the title and summary from the previous state.
        textView.setText(R.string.scaning_wifi_ap);

        animationView.startAnimation();
    }

    public void setConnectingWifiAP(String wifiApName) {
        titleView.setText(wifiApName);
        summaryView.setText(R.string.wait_with_patience);

        // Empty strings clear the help prompt while connecting.
        textView.setText("");
        moreTextView.setText("");

        animationView.startAnimation();
    }

    public void setConnectingService() {
        // Updates the text only; the radar keeps whatever mode it was in.
        textView.setText(R.string.connecting_service);
    }

    public void setInError(String message) {
        titleView.setText("");
        summaryView.setText("");

        textView.setText(R.string.friend_donot_know_connect);
        moreTextView.setText(R.string.help_connect);

        // Switches the radar from its sweep to the sliding cover that carries this message.
        animationView.showMessage(message);
    }

    public void setGeneratingFile() {
        titleView.setText(R.string.initializing);
        summaryView.setText(R.string.wait_with_patience);

        textView.setText("");
        moreTextView.setText("");

        animationView.startAnimation();
    }

    /**
     * Stops the radar sweep and leaves the panel shown.
     */
    public void stopAnimation() {
        animationView.stopAnimation();
    }

    public void hide() {
        animationView.stopAnimation();
        setVisibility(View.GONE);
    }

    public void show() {
        // The sweep restarts before the panel becomes visible, which also leaves any error message
        // mode.
        animationView.startAnimation();
        setVisibility(View.VISIBLE);
    }
}
