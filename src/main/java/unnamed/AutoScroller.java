/*
 * Scrolls a MySlideView2 by a fixed distance at constant speed, one step per posted frame. It
 * stops when the Scroller ends or when the view reports hitting a boundary. startScroll sets touch
 * mode 4 and posts the first frame. Each run moves the view through trackMotionScroll by the
 * change in Scroller position since the previous frame. At a boundary it may hand off to the
 * view's shared SineFlingScroller for a bounce; otherwise it starts the view's pending scroll or
 * ends in touch mode -1. Any other touch mode stops the frame chain.
 */
package unnamed;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import net.renrira.support.download.preview.MySlideView2;

/**
 * Helper class to handle auto scroll.
 *
 */
public class AutoScroller implements Runnable {
    private final Scroller scroller;
    private int lastX;
    /**
     * Scroller position from the previous frame; each frame moves the view by the difference from
     * the current position.
     */
    private int targetX;
    final MySlideView2 view;

    public AutoScroller(MySlideView2 container) {
        this.view = container;
        LinearInterpolator interpolator = new LinearInterpolator();
        scroller = new Scroller(container.getContext(), interpolator);
    }

    public void startScroll(int distance, int duration) {
        // Only frame-to-frame differences are used. Negative distances start at Integer.MAX_VALUE
        // and count down, positive ones start at 0, so the position stays within int range.
        int initX = distance < 0 ? Integer.MAX_VALUE : 0;
        targetX = initX;
        scroller.startScroll(initX, 0, distance, 0, duration);
        // touch mode 4: scroller-driven animation in progress
        MySlideView2.setTouchMode(view, 4);
        view.post(this);
    }

    @Override
    public void run() {
        switch (MySlideView2.getTouchMode(view)) {
            case 4:
                boolean more = scroller.computeScrollOffset();
                int x = scroller.getCurrX();
                // Example: targetX 0 and currX 30 give diff -30, and trackMotionScroll receives
                // 30.
                int diff = targetX - x;
                // Clamps one frame's step to the content width minus one pixel in either
                // direction. A width of 500 with 10 px padding on each side caps a step at 479.
                int offset = diff > 0 ? Math.min(
                        view.getWidth() - view.getPaddingRight()
                                - view.getPaddingLeft() - 1, diff) : Math.max(
                        -(view.getWidth() - view.getPaddingRight()
                                - view.getPaddingLeft() - 1), diff);
                boolean boundary = view.trackMotionScroll(-offset, 0);
                // Stops when the Scroller has finished or trackMotionScroll returned true for a
                // boundary.
                if (!more || boundary) {
                    if (boundary) {
                        if (MySlideView2.isBounceEnabled(view) && MySlideView2.canBounce(view)) {
                            offset = MySlideView2.getSnapDistance(view);
                            // Scales lastX by the fraction of the duration still left, giving the
                            // starting velocity of the bounce.
                            int velocity = lastX * (scroller.getDuration() - scroller.timePassed())
                                    / scroller.getDuration();
                            // The sine scroller is created lazily and stored on the view, so later
                            // bounces reuse it.
                            if (MySlideView2.getSineFlingScroller(view) == null) {
                                MySlideView2.setSineFlingScroller(view, new SineFlingScroller(view));
                            }
                            if (offset != 0) {
                                // Half the content width bounds the bounce distance.
                                MySlideView2.getSineFlingScroller(view).startSineScroll(
                                        velocity,
                                        (view.getWidth() - view
                                                .getPaddingRight()
                                                - view.getPaddingLeft() - 1) / 2,
                                        offset);
                            } else {
                                continueOrFinish();
                            }
                        } else {
                            continueOrFinish();
                        }
                    } else {
                        continueOrFinish();
                    }
                } else {
                    view.invalidate();
                    // Stores this frame's position before reposting, so the next frame moves only
                    // by the new change.
                    targetX = x;
                    view.post(this);
                }
                return;
        }
    }

    private void continueOrFinish() {
        // If a nonzero pending scroll is queued on the view, it starts instead of ending the
        // animation.
        if (MySlideView2.getPendingScroll(view) != 0) {
            MySlideView2.startPendingScroll(view);
        } else {
            finish();
        }
    }

    private void finish() {
        MySlideView2.setTouchMode(view, -1);
        view.reportScrollStateChange(0);
        // Drops any frame already posted, so no further run happens.
        view.removeCallbacks(this);
    }

}
