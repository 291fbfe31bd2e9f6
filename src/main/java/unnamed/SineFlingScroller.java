/*
 * Runs a bounce along a sine-shaped curve after an AutoScroller hits a boundary, then hands off to
 * the view's SnapScroller to settle. startSineScroll derives the travel from the velocity, picks a
 * starting phase on the curve, sets touch mode 4 and posts the first frame. Each run moves the
 * view by the Scroller's change since the previous frame. The class is its own Scroller
 * interpolator, so phase must be set before the scroll starts.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.widget.Scroller;

import net.renrira.support.download.preview.MySlideView2;

/**
 * Helper class to handle sine scroll and fling scroll
 *
 */
public class SineFlingScroller implements Interpolator, Runnable {
    private Scroller scroller;
    final MySlideView2 view;
    /**
     * Starting point on the sine curve, as a fraction of a quarter turn.
     */
    private float phase;
    private int targetX;
    /**
     * 表示对scroller计算得出的targetX的一次修正，此值 > 0时修正为向右滑，此值 < 0
     * 时修正为向左滑，0代表不须修正
     */
    int pendingOffset;

    public SineFlingScroller(MySlideView2 container) {
        this.view = container;
        scroller = new Scroller(container.getContext(), this);
    }

    @Override
    public float getInterpolation(float p) {
        // Shifts the curve by phase, so progress 0 already returns sin(phase·π/2) instead of 0.
        double theta = (phase + p) * Math.PI / 2;
        return (float) Math.sin(theta);
    }

    public void startSineScroll(int velocity, int maxDistance, int offset) {
        // Only a positive velocity counts as the positive direction; zero or negative scrolls the
        // other way.
        int direction = velocity > 0 ? 1 : 0;
        velocity = Math.abs(velocity);
        // Distance is velocity × fling duration / 1000 × 2/π, then capped at maxDistance. Velocity
        // 1000 and duration 300 give 190.
        int distance = (int) (2 * velocity * MySlideView2.getFlingDuration(view) / Math.PI / 1000);
        if (distance > maxDistance) {
            int scaled = distance * velocity / maxDistance;
            distance = maxDistance;
        }
        offset = Math.abs(offset);
        // Caps the offset at half the distance, keeping the sine argument at most 0.5 and phase at
        // most 1/3.
        if (2 * offset > distance) {
            offset = distance / 2;
        }
        if (direction != 0) {
            pendingOffset = offset;
        } else {
            pendingOffset = -offset;
        }
        // Chosen so the interpolator starts at offset / distance. Distance 200 and offset 100 give
        // phase 1/3 and a first position near 100.
        phase = (float) (Math.asin((float) offset / (float) distance) * 2 / Math.PI);
        if (direction == 0) {
            distance = -distance;
        }
        int initX = distance < 0 ? Integer.MAX_VALUE : 0;
        targetX = initX;
        // touch mode 4: scroller-driven animation in progress
        MySlideView2.setTouchMode(view, 4);
        scroller.startScroll(initX, 0, distance, 0, MySlideView2.getFlingDuration(view));
        view.post(this);
    }

    @Override
    public void run() {
        if (MySlideView2.getTouchMode(view) != 4) {
            return;
        }
        // With no children there is nothing to move, so the animation ends at once.
        if (view.getChildCount() == 0) {
            finish();
            return;
        }
        boolean more = scroller.computeScrollOffset();
        int x = scroller.getCurrX();
        int diff = targetX - x;
        // Adds the signed pendingOffset once, cancelling the jump caused by the curve starting at
        // the offset rather than 0. In the example, x≈100 gives diff -100, which this corrects to
        // 0.
        if (pendingOffset != 0) {
            diff += pendingOffset;
            pendingOffset = 0;
        }
        view.trackMotionScroll(-diff, 0);
        view.invalidate();
        if (more) {
            targetX = x;
            view.post(this);
        } else {
            // When the curve finishes, the lazily created SnapScroller stored on the view settles
            // by the view's snap distance.
            if (MySlideView2.getSnapScroller(view) == null) {
                MySlideView2.setSnapScroller(view, new SnapScroller(view));
            }
            MySlideView2.getSnapScroller(view).fling(MySlideView2.getSnapDistance(view));
        }
    }

    private void finish() {
        MySlideView2.setTouchMode(view, -1);
        view.reportScrollStateChange(0);
    }
}
