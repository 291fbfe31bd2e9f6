/*
 * Builds a preference row split into a title area, holding title and summary text, and a button
 * area, holding an icon. Clicks and long clicks on each area are forwarded to an optional
 * PreferenceBtnListener: a tap on the title calls onBtnAttached and a tap on the button calls
 * onBtnDetached, while a long press on the title calls onBtnSelected and on the button calls
 * onBtnReset. Child views are looked up in onFinishInflate, so the setters work only after the
 * layout is inflated from XML.
 */
package com.qihoo360.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ViewIds;
import unnamed.PreferenceBtnListener;

public class PreferenceBtnLayout extends LinearLayout implements
        View.OnClickListener, View.OnLongClickListener {

    private View titleArea;
    private TextView titleView;
    private View buttonArea;
    private TextView summaryView;
    private ImageView buttonIcon;
    /**
     * May stay null; every forward checks it, so events are dropped until setCallback is called.
     */
    private PreferenceBtnListener callback;

    public PreferenceBtnLayout(Context context) {
        super(context);
    }

    public PreferenceBtnLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(PreferenceBtnListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain these ids, with title and summary inside the title area
        // and the icon inside the button area, or a lookup returns null and the next call fails.
        titleArea = findViewById(ViewIds.title_area);
        titleView = (TextView) titleArea.findViewById(ViewIds.title);
        summaryView = (TextView) titleArea.findViewById(ViewIds.summary);
        buttonArea = findViewById(ViewIds.btn_area);
        buttonIcon = (ImageView) buttonArea.findViewById(ViewIds.btn);
        titleArea.setOnClickListener(this);
        titleArea.setOnLongClickListener(this);
        buttonArea.setOnClickListener(this);
        buttonArea.setOnLongClickListener(this);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    public void setSummary(int resId) {
        summaryView.setText(resId);
    }

    public void setSummary(CharSequence text) {
        summaryView.setText(text);
    }

    public void setBtn(int resId) {
        buttonIcon.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        if (v == titleArea) {
            if (callback != null) {
                callback.onBtnAttached(this);
            }
        } else if (v == buttonArea) {
            if (callback != null) {
                callback.onBtnDetached(this);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == titleArea) {
            if (callback != null) {
                callback.onBtnSelected(this);
            }
        } else if (v == buttonArea) {
            if (callback != null) {
                callback.onBtnReset(this);
            }
        }

        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
