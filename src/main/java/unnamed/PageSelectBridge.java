/*
 * Page-selection listener that moves the activity's image container to the chosen page, then
 * passes the position to PreviewActivity.selectPage.
 */
package unnamed;

import net.renrira.support.download.preview.PreviewActivity;

public class PageSelectBridge implements PageSelectListener {

    final PreviewActivity activity;

    public PageSelectBridge(final PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(final int position) {
        activity.views.imageContainer.setCurrentScreen(position);
        PreviewActivity.selectPage(activity, position);
    }

}
