/*
 * Builds the content of an alert dialog window. Setters only store title, message, icon, custom
 * view, list and button settings until installContent inflates the layout and setupView binds
 * them: content first, then buttons, title, custom panel and list adapter. After that, only the
 * title, message and icon setters still reach the views. Clicks on all three buttons go to one
 * shared listener built with this controller. Button messages carry the click to ButtonHandler,
 * which calls the listener or dismisses. The static accessors let other classes set the list
 * fields and read the buttons, messages, handler and dialog.
 */
package com.qihoo360.launcher.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.ButtonClickListener;
import unnamed.LayoutIds;
import unnamed.ViewIds;

/**
 * Fills the window of an AlertDialog2 from layout dialog_alert_dialog: title with icon, message or
 * list, custom view and up to three buttons (button1 positive, button2 negative, button3 neutral).
 */
public class AlertController {

    /**
     * Passed to ButtonHandler as the dialog every button listener receives, and returned by
     * getDialogInterface.
     */
    private final DialogInterface dialogInterface;
    private final Window window;

    private CharSequence title;
    private CharSequence message;
    private ListView listView;
    private View view;
    private int viewSpacingLeft;
    private int viewSpacingTop;
    private int viewSpacingRight;
    private int viewSpacingBottom;
    /**
     * Padding is put on the custom frame only when this is true; setView(View) clears it so
     * spacing from an earlier call is not reused.
     */
    private boolean viewSpacingSpecified = false;

    private Button button1;
    private CharSequence button1Text;
    /**
     * Null when setButton got neither a listener nor a message; each button's message sits in the
     * field beside its text.
     */
    private Message button1Message;
    private Button button2;
    private CharSequence button2Text;
    private Message button2Message;
    private Button button3;
    private CharSequence button3Text;
    private Message button3Message;

    private ScrollView scrollView;
    /**
     * The -1 default is not positive, so setupTitle falls back to the drawable or hides the icon.
     */
    private int iconId = -1;
    private Drawable icon;
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private View customTitleView;
    /** The layout is light already, so a forced inverse background changes nothing. */
    private boolean forceInverseBackground;
    private ListAdapter adapter;
    /**
     * Any value above -1 is checked and selected once the adapter is attached.
     */
    private int checkedItem = -1;

    /**
     * A Handler built with the no-argument constructor runs on the looper of the thread that made
     * the controller, so listeners are called there.
     */
    private final Handler handler;
    /**
     * One listener for all three buttons; it receives this controller.
     */
    private final View.OnClickListener buttonHandler = new ButtonClickListener(this);

    /**
     * Message -1, -2 or -3 calls the button's listener (its obj) with the dialog; message 1
     * dismisses the dialog in obj.
     */
    private static final class ButtonHandler extends Handler {
        private final DialogInterface dialog;

        ButtonHandler(DialogInterface dialog) {
            this.dialog = dialog;
        }

        @Override
        public void handleMessage(Message msg) {
            // setButton uses the button constant as msg.what, so -1, -2 and -3 arrive here with
            // the listener in obj; any other value besides 1 is ignored.
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
                    break;
                case 1:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
            }
        }
    }

    /**
     * Nothing touches the window until installContent.
     */
    public AlertController(Context context, DialogInterface di, Window window) {
        this.dialogInterface = di;
        this.window = window;
        handler = new ButtonHandler(di);
    }

    /**
     * Call once, after the content and button setters; Android only accepts requestFeature before
     * content is added, so the order of the next two steps is required.
     */
    public void installContent() {
        // The title is part of the layout, so the window gets none of its own.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(LayoutIds.dialog_alert_dialog);
        setupView();
    }

    /**
     * titleView exists only if setupTitle took the plain-title branch; when installContent saw an
     * empty title, a later call changes no visible view.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** Replaces the title and icon. */
    public void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    /**
     * If the message was null at install, messageView was hidden and taken out of the scroll view,
     * so text set later is not shown.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Read only in setupView; a view set after installContent is never added.
     */
    public void setView(View view) {
        this.view = view;
        viewSpacingSpecified = false;
    }

    public void setView(View view, int viewSpacingLeft, int viewSpacingTop,
            int viewSpacingRight, int viewSpacingBottom) {
        this.view = view;
        viewSpacingSpecified = true;
        this.viewSpacingLeft = viewSpacingLeft;
        this.viewSpacingTop = viewSpacingTop;
        this.viewSpacingRight = viewSpacingRight;
        this.viewSpacingBottom = viewSpacingBottom;
    }

    /**
     * A null listener still shows the button; its click only dismisses. When msg is given it is
     * sent instead of a message built from the listener.
     */
    public void setButton(int whichButton, CharSequence text,
            DialogInterface.OnClickListener listener, Message msg) {
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                button1Text = text;
                button1Message = msg;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                button2Text = text;
                button2Message = msg;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                button3Text = text;
                button3Message = msg;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /** A positive id shows that image; 0 hides the icon unless a drawable is set. */
    public void setIcon(int resId) {
        iconId = resId;
        if (iconView != null) {
            if (resId > 0) {
                iconView.setImageResource(resId);
            } else if (resId == 0 && icon == null) {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null drawable is stored but leaves the icon view as it is.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (iconView != null && icon != null) {
            iconView.setImageDrawable(icon);
        }
    }

    public void setInverseBackgroundForced(boolean forceInverseBackground) {
        this.forceInverseBackground = forceInverseBackground;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Keys go to the scroll view so they can scroll a long message; before installContent there is
     * none and the result is false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    /**
     * setupContent runs first because it decides whether the list or the message fills the content
     * panel; setupButtons' result then decides whether the button panel stays.
     */
    private void setupView() {
        LinearLayout contentPanel = (LinearLayout) window.findViewById(ViewIds.contentPanel);
        setupContent(contentPanel);
        boolean hasButtons = setupButtons();

        LinearLayout topPanel = (LinearLayout) window.findViewById(ViewIds.topPanel);
        setupTitle(topPanel);

        View buttonPanel = window.findViewById(ViewIds.buttonPanel);
        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
        }

        FrameLayout customPanel = (FrameLayout) window.findViewById(ViewIds.customPanel);
        if (view != null) {
            FrameLayout custom = (FrameLayout) window.findViewById(ViewIds.custom);
            // The custom view fills the custom frame.
            custom.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (viewSpacingSpecified) {
                custom.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight,
                        viewSpacingBottom);
            }
            // With both a custom view and a list, the custom panel gets weight 0, so the list,
            // which got weight 1 in setupContent, takes the spare height.
            if (listView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0;
            }
        } else {
            customPanel.setVisibility(View.GONE);
        }

        // Selecting the checked row as well as checking it scrolls it into view.
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
        }
    }

    /**
     * Three cases: a custom title replaces the template, a non-empty title uses it, otherwise the
     * whole top panel goes. A positive icon id wins over a drawable.
     */
    private void setupTitle(LinearLayout topPanel) {
        if (customTitleView != null) {
            // Index 0 puts the custom title above the template, which is then hidden.
            topPanel.addView(customTitleView, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            window.findViewById(ViewIds.title_template).setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            iconView = (ImageView) window.findViewById(ViewIds.icon);
            titleView = (TextView) window.findViewById(ViewIds.alertTitle);
            titleView.setText(title);
            if (iconId > 0) {
                iconView.setImageResource(iconId);
            } else if (icon != null) {
                iconView.setImageDrawable(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }
        } else {
            topPanel.setVisibility(View.GONE);
        }
    }

    /**
     * A non-null message wins: the list is then never added to the content panel, though setupView
     * still gives it the adapter.
     */
    private void setupContent(LinearLayout contentPanel) {
        scrollView = (ScrollView) window.findViewById(ViewIds.scrollView);
        scrollView.setFocusable(false);
        messageView = (TextView) window.findViewById(ViewIds.message);
        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
            // The message view leaves the scroll view first; then the scroll view leaves the panel
            // when a list takes its place.
            scrollView.removeView(messageView);
            if (listView != null) {
                contentPanel.removeView(scrollView);
                contentPanel.addView(listView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Height 0 with weight 1 makes the content panel take all the height left by the
                // other panels.
                contentPanel.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
            } else {
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * All three buttons are looked up and given the listener, even hidden ones, so getButton1 to
     * getButton3 are non-null after install.
     */
    private boolean setupButtons() {
        button1 = setupButton(ViewIds.button1, button1Text);
        button2 = setupButton(ViewIds.button2, button2Text);
        button3 = setupButton(ViewIds.button3, button3Text);
        // Any non-null text counts, even an empty one.
        return button1Text != null || button2Text != null || button3Text != null;
    }

    private Button setupButton(int id, CharSequence text) {
        Button button = (Button) window.findViewById(id);
        button.setOnClickListener(buttonHandler);
        if (text == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
        }
        return button;
    }

    /**
     * These fields are read in setupView, so they must be set before installContent.
     */
    public static void setAdapter(AlertController controller, ListAdapter adapter) {
        controller.adapter = adapter;
    }

    public static void setCheckedItem(AlertController controller, int checkedItem) {
        controller.checkedItem = checkedItem;
    }

    public static void setListView(AlertController controller, ListView listView) {
        controller.listView = listView;
    }

    /**
     * Null until installContent has run setupButtons.
     */
    public static Button getButton1(AlertController controller) {
        return controller.button1;
    }

    public static Button getButton2(AlertController controller) {
        return controller.button2;
    }

    public static Button getButton3(AlertController controller) {
        return controller.button3;
    }

    public static Message getButton1Message(AlertController controller) {
        return controller.button1Message;
    }

    public static Message getButton2Message(AlertController controller) {
        return controller.button2Message;
    }

    public static Message getButton3Message(AlertController controller) {
        return controller.button3Message;
    }

    public static Handler getHandler(AlertController controller) {
        return controller.handler;
    }

    public static DialogInterface getDialogInterface(AlertController controller) {
        return controller.dialogInterface;
    }

    /** The list of a list dialog; recycleOnMeasure tells it whether to recycle rows while measuring. */
    public static class RecycleListView extends ListView {
        public boolean recycleOnMeasure = true;

        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        protected boolean recycleOnMeasure() {
            return recycleOnMeasure;
        }
    }
}
