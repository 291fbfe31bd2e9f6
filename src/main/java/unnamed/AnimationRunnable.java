/*
 * Redraws a loading view and reposts itself, so the redraw repeats until the view neither animates
 * nor shows a message.
 */
package unnamed;

import com.qihoo360.share.send.LoadingAnimationView;

public class AnimationRunnable implements Runnable {
    final LoadingAnimationView view;

    public AnimationRunnable(LoadingAnimationView view) {
        this.view = view;
    }

    public void run() {
        view.invalidate();
        if (LoadingAnimationView.isAnimating(view) || LoadingAnimationView.isShowingMessage(view)) {
            // The delay is 10 ms while animating, otherwise 8 ms while only a message shows.
            view.postDelayed(this, LoadingAnimationView.isAnimating(view) ? 10 : 8);
        }
    }
}
