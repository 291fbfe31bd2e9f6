/*
 * Snapshot of the geometry around a slide view's current page, read from the view once at
 * construction.
 */
package unnamed;

import net.renrira.support.download.preview.MySlideView2;

/**
 * Layout information about the current page of a slide view. All values are
 * calculated once in the constructor.
 */
public class PageLayoutInfo {

    public final int currentIndex;
    public final int prevBoundary;
    public final int nextBoundary;
    public final int center;
    public final int currentLeft;
    public final int currentRight;
    public final int currentCenter;
    public final int nextWidth;
    public final int prevWidth;
    final MySlideView2 view;
    final int currentWidth;
    final int scrollX;

    public PageLayoutInfo(MySlideView2 aView) {
        view = aView;
        scrollX = aView.getScrollX();
        // Horizontal midpoint of the visible area in scroll coordinates.
        center = scrollX + aView.viewWidth / 2;
        currentIndex = aView.getCurrentScreen();

        final boolean haveChildren = currentIndex < aView.getChildCount();
        // currentWidth is 0 when the current index is not below the child count.
        currentWidth = haveChildren ? aView.getChildAt(currentIndex).getWidth() : 0;
        // -1 marks a missing neighbour and makes the matching boundary Integer.MIN_VALUE or
        // Integer.MAX_VALUE.
        prevWidth = currentIndex > 0 ? aView.getChildAt(currentIndex - 1).getWidth() : -1;
        nextWidth = currentIndex < aView.getChildCount() - 1 ? aView.getChildAt(currentIndex + 1).getWidth() : -1;

        currentLeft = aView.currentChildLeft;
        currentRight = aView.currentChildLeft + currentWidth;
        currentCenter = aView.currentChildLeft + currentWidth / 2;

        // Each boundary is the neighbouring page's centre, one spacing away from the current page.
        // Example: left 100, spacing 10, current and neighbours 300 wide give prevBoundary -60 and
        // nextBoundary 560.
        prevBoundary = prevWidth < 0 ? Integer.MIN_VALUE : aView.currentChildLeft - prevWidth + prevWidth / 2 - aView.getSpacing();
        nextBoundary = nextWidth < 0 ? Integer.MAX_VALUE : aView.currentChildLeft + currentWidth + nextWidth / 2 + aView.getSpacing();
    }

}
