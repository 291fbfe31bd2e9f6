/*
 * A horizontal row of page dots, rebuilt by setup with one dot per page. Each dot is tagged with
 * its index. A click on a dot that is not selected is passed to the listener, and selectPage
 * redraws the dots to move the highlight. A dot is highlighted either by swapping in a drawable or
 * by switching the level of its own drawable.
 */
package net.renrira.support.download.preview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.LayoutIds3;
import unnamed.PageSelectListener;

public class ScreenIndicator extends LinearLayout implements View.OnClickListener {
    private LayoutInflater inflater;
    private int selectedIndex;
    private PageSelectListener listener;
    /**
     * When these are null, updateDot falls back to setting the dot's drawable level.
     */
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;

    public ScreenIndicator(Context context) {
        super(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ScreenIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Old dots are removed first, so calling setup again replaces the row. New dots start
     * unselected, and only an index below count is then highlighted.
     */
    public void setup(int count, int selected, PageSelectListener pageSelectListener) {
        this.selectedIndex = selected;
        this.listener = pageSelectListener;
        removeAllViews();
        for (int i = 0; i < count; i++)
            addDot();
        if (selected < count)
            updateDot((ImageView) getChildAt(selected), true);
    }

    public void addDot() {
        // The child count before adding becomes the dot's index, so dots are tagged 0, 1, 2… in
        // order.
        int index = getChildCount();
        // The dot is inflated without being attached, so its layout params come from this parent,
        // and it is added only after its tag and listener are set.
        ImageView imageView = (ImageView) this.inflater.inflate(LayoutIds3.screen_indicator_item, this, false);
        updateDot(imageView, false);
        imageView.setTag(Integer.valueOf(index));
        imageView.setOnClickListener(this);
        addView(imageView);
    }

    // Uses the explicit drawables when set, otherwise switches the drawable level (1 = selected).
    private void updateDot(ImageView imageView, boolean selected) {
        if (selected) {
            if (this.selectedDrawable != null)
                imageView.setImageDrawable(this.selectedDrawable);
            else if (imageView.getDrawable() != null)
                imageView.getDrawable().setLevel(1);
        } else if (this.unselectedDrawable != null)
            imageView.setImageDrawable(this.unselectedDrawable);
        else if (imageView.getDrawable() != null)
            imageView.getDrawable().setLevel(0);
    }

    @Override
    public void onClick(View view) {
        // The click does not move the highlight itself. That waits until selectPage is called, and
        // clicking the dot that is already selected does nothing.
        int index = ((Integer) view.getTag()).intValue();
        if (this.selectedIndex != index)
            this.listener.onPageSelected(index);
    }

    public void selectPage(int page) {
        int childCount = getChildCount();
        // An out-of-range page is ignored. If the stored index is out of range, for example 5 with
        // three dots, the row is always redrawn. Otherwise it is redrawn only when the page
        // changes.
        if ((page >= 0) && (page < childCount))
            if ((this.selectedIndex >= 0) && (this.selectedIndex < childCount)) {
                if (this.selectedIndex != page)
                    updateSelection(page);
            } else
                updateSelection(page);
    }

    private void updateSelection(int page) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            // Every dot is redrawn and any running animation is cleared, so a stale highlight
            // cannot remain on another dot.
            imageView.clearAnimation();
            if (i == page)
                updateDot(imageView, true);
            else
                updateDot(imageView, false);
        }
        this.selectedIndex = page;
        invalidate();
    }
}
