package net.renrira.support.download.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import unnamed.AutoScroller;
import unnamed.OnScrollListener;
import unnamed.SineFlingScroller;
import unnamed.SnapScroller;

/**
 * Horizontal paging view: its children are pages as wide as the view, side by side. A drag moves
 * them, a release snaps to a page (the next one on a fling), setCurrentScreen scrolls to a page.
 * Touch modes: -1 at rest, 0 pressed, 1 dragging, 4 animated by a scroller. The listener hears
 * onScrollStateChanged (0 idle, 1 dragging, 2 settling) and onScrolled(this, 4, page) when a page
 * is reached.
 */
public class MySlideView2 extends ViewGroup {
    /** Width of the view, set on layout. */
    public int viewWidth;
    /** Left edge of the current page, in scroll coordinates. */
    public int currentChildLeft;

    private int currentScreen;
    private int spacing;
    private int touchMode = -1;
    private boolean bounceEnabled = true;
    private int pendingScreen = -1;
    private OnScrollListener listener;
    private SineFlingScroller sineFlingScroller;
    private SnapScroller snapScroller;
    private AutoScroller autoScroller;
    private VelocityTracker velocityTracker;
    private float lastMotionX;
    private float downX;
    private final int touchSlop;
    private final int minFlingVelocity;

    public MySlideView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    public static void setTouchMode(MySlideView2 view, int mode) {
        view.touchMode = mode;
    }

    public static int getTouchMode(MySlideView2 view) {
        return view.touchMode;
    }

    public static boolean isBounceEnabled(MySlideView2 view) {
        return view.bounceEnabled;
    }

    /** A bounce needs a page to bounce back to. */
    public static boolean canBounce(MySlideView2 view) {
        return view.getChildCount() > 0 && view.viewWidth > 0;
    }

    /** How far the pages must move (positive: to the right) to rest on the nearest page. */
    public static int getSnapDistance(MySlideView2 view) {
        return view.getScrollX() - view.pageScroll(view.nearestScreen());
    }

    public static SineFlingScroller getSineFlingScroller(MySlideView2 view) {
        return view.sineFlingScroller;
    }

    public static void setSineFlingScroller(MySlideView2 view, SineFlingScroller scroller) {
        view.sineFlingScroller = scroller;
    }

    public static SnapScroller getSnapScroller(MySlideView2 view) {
        return view.snapScroller;
    }

    public static void setSnapScroller(MySlideView2 view, SnapScroller scroller) {
        view.snapScroller = scroller;
    }

    /** Distance still to scroll for a page asked for during an animation, 0 if none. */
    public static int getPendingScroll(MySlideView2 view) {
        return view.pendingScreen < 0 ? 0 : view.getScrollX() - view.pageScroll(view.pendingScreen);
    }

    public static void startPendingScroll(MySlideView2 view) {
        int screen = view.pendingScreen;
        view.pendingScreen = -1;
        view.scrollToScreen(screen);
    }

    public static int getFlingDuration(MySlideView2 view) {
        return 300;
    }

    public static int getSnapDurationFactor(MySlideView2 view) {
        return 1;
    }

    public static int getSnapBaseDuration(MySlideView2 view) {
        return 100;
    }

    public void setOnScrollListener(OnScrollListener l) {
        listener = l;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public int getSpacing() {
        return spacing;
    }

    /** Scrolls to screen; before the first layout it is only remembered. */
    public void setCurrentScreen(int screen) {
        if (screen < 0 || screen >= getChildCount())
            return;
        if (viewWidth == 0) {
            currentScreen = screen;
            return;
        }
        if (touchMode == 4 || touchMode == 1) {
            pendingScreen = screen;
            return;
        }
        scrollToScreen(screen);
    }

    /** Stops any scrolling and shows the first page. */
    public void reset() {
        touchMode = -1;
        pendingScreen = -1;
        currentScreen = 0;
        currentChildLeft = getPaddingLeft();
        scrollTo(0, 0);
    }

    private void scrollToScreen(int screen) {
        int distance = getScrollX() - pageScroll(screen);
        if (autoScroller == null)
            autoScroller = new AutoScroller(this);
        reportScrollStateChange(2);
        autoScroller.startScroll(distance, Math.abs(distance) * getSnapDurationFactor(this) + getSnapBaseDuration(this));
    }

    private int pageWidth() {
        return viewWidth - getPaddingLeft() - getPaddingRight();
    }

    private int pageScroll(int screen) {
        return screen * (pageWidth() + spacing);
    }

    private int nearestScreen() {
        int step = pageWidth() + spacing;
        if (step <= 0)
            return 0;
        int screen = (getScrollX() + step / 2) / step;
        return Math.max(0, Math.min(getChildCount() - 1, screen));
    }

    /**
     * Moves the pages by deltaX (positive: to the right). Past the first or last page they go at
     * most a third of the view further when bouncing is on. Returns true when an edge stopped them.
     */
    public boolean trackMotionScroll(int deltaX, int deltaY) {
        int over = bounceEnabled ? viewWidth / 3 : 0;
        int min = -over;
        int max = pageScroll(Math.max(0, getChildCount() - 1)) + over;
        int x = getScrollX() - deltaX;
        boolean edge = x <= min || x >= max;
        scrollTo(Math.max(min, Math.min(max, x)), 0);
        return edge && deltaX != 0;
    }

    /** Tells the listener the new scroll state; at rest (0) the nearest page becomes current. */
    public void reportScrollStateChange(int state) {
        if (state == 0) {
            currentScreen = nearestScreen();
            currentChildLeft = getPaddingLeft() + pageScroll(currentScreen);
            if (getScrollX() != pageScroll(currentScreen))
                scrollTo(pageScroll(currentScreen), 0);
        }
        if (listener != null) {
            listener.onScrollStateChanged(this, state);
            if (state == 0)
                listener.onScrolled(this, 4, currentScreen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(childWidth, childHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        viewWidth = r - l;
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + spacing;
        }
        if (touchMode == -1) {
            currentChildLeft = getPaddingLeft() + pageScroll(currentScreen);
            scrollTo(pageScroll(currentScreen), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchMode = 0;
            downX = lastMotionX = ev.getX();
            return false;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && touchMode == 0 && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0)
            return false;
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A press stops an animation where it is.
                touchMode = 0;
                downX = lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 0 && Math.abs(x - downX) > touchSlop) {
                    touchMode = 1;
                    reportScrollStateChange(1);
                }
                if (touchMode == 1)
                    trackMotionScroll((int) (x - lastMotionX), 0);
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int target = nearestScreen();
                if (touchMode == 1 && velocity < -minFlingVelocity && getScrollX() > pageScroll(currentScreen))
                    target = Math.min(currentScreen + 1, getChildCount() - 1);
                else if (touchMode == 1 && velocity > minFlingVelocity && getScrollX() < pageScroll(currentScreen))
                    target = Math.max(currentScreen - 1, 0);
                if (pendingScreen >= 0) {
                    target = pendingScreen;
                    pendingScreen = -1;
                }
                if (snapScroller == null)
                    snapScroller = new SnapScroller(this);
                reportScrollStateChange(2);
                snapScroller.fling(getScrollX() - pageScroll(target));
                break;
        }
        return true;
    }
}
