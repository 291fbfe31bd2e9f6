/*
 * Moves a MySlideView2 by a given distance at constant speed, one step per posted frame, to settle
 * it on page bounds. fling sets touch mode 4, starts a linear Scroller and posts itself. Each run
 * applies the change in position since the previous frame; at the end it resets the touch mode to
 * -1 and reports scroll state 0. A run that finds another touch mode does nothing, which stops the
 * chain.
 */
package unnamed;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import net.renrira.support.download.preview.MySlideView2;

/**
 * Helper class to handle fling scroll and snap to bounds.
 *
 */
public class SnapScroller implements Runnable {
    final MySlideView2 view;

    private Scroller scroller;
    private int targetX;

    public SnapScroller(MySlideView2 container) {
        this.view = container;
        LinearInterpolator interpolator = new LinearInterpolator();
        scroller = new Scroller(container.getContext(), interpolator);
    }

    public void fling(int distance) {
        // Duration grows linearly with distance: distance -120, factor 2 and base 100 give 340.
        int duration = Math.abs(distance) * MySlideView2.getSnapDurationFactor(view) + MySlideView2.getSnapBaseDuration(view);
        int initX = (distance < 0) ? Integer.MAX_VALUE : 0;
        targetX = initX;
        // touch mode 4: scroller-driven animation in progress
        MySlideView2.setTouchMode(view, 4);
        scroller.startScroll(initX, 0, distance, 0, duration);
        view.post(this);
    }

    @Override
    public void run() {
        if (MySlideView2.getTouchMode(view) != 4) {
            return;
        }
        int childCount = view.getChildCount();
        // No children means nothing to move, so the scroll finishes immediately.
        if (childCount == 0) {
            finish();
            return;
        }
        boolean more = scroller.computeScrollOffset();
        int x = scroller.getCurrX();
        int diff = targetX - x;
        view.trackMotionScroll(-diff, 0);
        view.invalidate();
        if (more) {
            targetX = x;
            view.post(this);
        } else {
            finish();
        }

    }

    private void finish() {
        MySlideView2.setTouchMode(view, -1);
        view.reportScrollStateChange(0);
    }
}
