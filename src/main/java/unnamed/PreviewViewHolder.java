/*
 * Looks up the preview screen's views by id from the activity. It registers itself as the click
 * listener of the slider container and as the scroll listener of the image container. Each
 * callback is forwarded unchanged to the activity, which is stored as both listeners. The
 * activity's layout must already be set, or a lookup returns null and registering the listener
 * throws.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.renrira.support.download.preview.MySlideView2;
import net.renrira.support.download.preview.PreviewActivity;
import net.renrira.support.download.preview.ScreenIndicator;

public class PreviewViewHolder implements View.OnClickListener,
        OnScrollListener {

    public MySlideView2 imageContainer;
    protected OnScrollListener scrollListener = null;
    protected View.OnClickListener clickListener = null;
    protected ViewGroup sliderContainer;
    public ScreenIndicator indicator = null;
    public TextView nameView;
    public TextView infoView;


    public PreviewViewHolder(PreviewActivity activity) {
        scrollListener = activity;
        clickListener = activity;
        indicator = (ScreenIndicator) activity
                .findViewById(ViewIds2.theme_slider_indicator);
        imageContainer = (MySlideView2) activity.findViewById(ViewIds2.theme_image_container);
        imageContainer.setOnScrollListener(this);

        sliderContainer = (ViewGroup) activity.findViewById(ViewIds2.theme_slider_container);
        sliderContainer.setOnClickListener(this);

        nameView = (TextView) activity.findViewById(ViewIds2.theme_name);
        infoView = (TextView) activity.findViewById(ViewIds2.theme_info);
    }

    @Override
    public void onClick(View v) {
        // Only the slider container is registered here, so this view is that container.
        clickListener.onClick(v);
    }

    @Override
    public void onScrollStateChanged(MySlideView2 slideView, int scrollState) {
        scrollListener.onScrollStateChanged(slideView, scrollState);
    }

    @Override
    public void onScrolled(MySlideView2 slideView, int dx, int dy) {
        scrollListener.onScrolled(slideView, dx, dy);
    }

}
