/*
 * Callback interface a MySlideView2 uses to report scroll-state changes and scroll positions.
 */
package unnamed;

import net.renrira.support.download.preview.MySlideView2;

public interface OnScrollListener {
    abstract void onScrollStateChanged(MySlideView2 slideView, int scrollState);

    abstract void onScrolled(MySlideView2 slideView, int scrollX, int scrollY);
}
