/*
 * A custom RelativeLayout for an item with an icon and a label: after inflation it looks up its
 * two child views, and its setters pass a drawable, text or text color straight to them.
 */
package com.norbelix.share.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;

public class SelectIconItem extends RelativeLayout {
    private ImageView icon;
    private TextView label;

    public SelectIconItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SelectIconItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectIconItem(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both fields stay null until inflation finishes, so setIcon, setLabel and
        // setLabelTextColor only work once the item has been inflated from a layout holding the
        // icon and label IDs.
        icon = (ImageView) findViewById(R.id.icon);
        label = (TextView) findViewById(R.id.label);
    }
    
    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }
    
    public void setLabel(CharSequence text) {
        label.setText(text);
    }
    
    public void setLabelTextColor(int color) {
        label.setTextColor(color);
    }
}
