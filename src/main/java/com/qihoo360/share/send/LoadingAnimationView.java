/*
 * Draws a radar widget as stacked bitmaps in one canvas pass: a background, then either a rotating
 * pointer or a sliding cover with a centred text line, then a top layer. startAnimation,
 * showMessage and stopAnimation switch between sweep, message and idle modes through two flags.
 * The two starting calls also post a delayed runnable built around this view. Each onDraw call
 * advances the sweep angle or the message progress by one step, so the motion depends on how often
 * the view is redrawn.
 */
package com.qihoo360.share.send;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.launcher.plugin.share.R;

import unnamed.AnimationRunnable;
import unnamed.AppUtils;

/**
 * <p/>
 * Description: radar animation
 *
 */
public class LoadingAnimationView extends View {

    private Bitmap backgroundBitmap;

    private Bitmap topBitmap;

    private Bitmap coverBitmap;

    private Bitmap pointerBitmap;

    private boolean animating = false;

    private boolean showingMessage = false;

    private String message;

    /**
     * Sweep angle in degrees, raised by one per drawn frame and never reset, so a restarted sweep
     * resumes where it stopped.
     */
    private int rotation = 0;

    /**
     * Message slide step, reset to 0 by showMessage and raised by one per frame until it holds at
     * 73.
     */
    private int messageProgress = 0;

    /**
     * Static readers expose the mode flags to code outside the class.
     */
    public static boolean isAnimating(LoadingAnimationView view) {
        return view.animating;
    }

    public static boolean isShowingMessage(LoadingAnimationView view) {
        return view.showingMessage;
    }

    public LoadingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // onDraw reads these bitmaps without checks, so they are loaded here before the first
        // draw; each drawable is cast to BitmapDrawable.
        backgroundBitmap = ((BitmapDrawable) getContext().getResources()
                .getDrawable(R.drawable.qihu_share_radar_bg)).getBitmap();

        topBitmap = ((BitmapDrawable) getContext().getResources()
                .getDrawable(R.drawable.qihu_share_radar_top)).getBitmap();

        coverBitmap = ((BitmapDrawable) getContext().getResources()
                .getDrawable(R.drawable.qihu_share_radar_cover)).getBitmap();

        pointerBitmap = ((BitmapDrawable) getContext().getResources()
                .getDrawable(R.drawable.qihu_share_radar_pointer)).getBitmap();
    }

    public void startAnimation() {
        showingMessage = false;
        animating = true;

        scheduleFrame();
    }

    public void stopAnimation() {
        animating = false;
        showingMessage = false;
    }

    public void showMessage(String message) {
        animating = false;
        showingMessage = true;
        this.message = message;
        messageProgress = 0;

        scheduleFrame();
    }

    private void scheduleFrame() {
        // Frames are posted 10 ms apart during the sweep and 8 ms apart otherwise; callers set the
        // flags first so the delay matches the new mode.
        postDelayed(new AnimationRunnable(this), animating ? 10 : 8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int viewWidth = getWidth();

        int backgroundWidth = backgroundBitmap.getWidth();
        int backgroundHeight = backgroundBitmap.getHeight();

        canvas.save();
        // Centres the background horizontally using integer division: a 300 px view and a 200 px
        // bitmap give an offset of 50.
        canvas.translate((viewWidth - backgroundWidth) / 2, 0);

        Matrix matrix = new Matrix();
        canvas.drawBitmap(backgroundBitmap, matrix, null);

        if (animating) {
            // Rotates the pointer about the background's centre by the current angle.
            matrix.setRotate(rotation, backgroundWidth / 2, backgroundHeight / 2);
            rotation++;

            canvas.drawBitmap(pointerBitmap, matrix, null);

            // Resetting keeps the top layer, which is drawn with this same matrix, unrotated.
            matrix.reset();
        } else if (showingMessage) {
            // Slides the cover down from above: at progress 0 the offset is -1 × background
            // height, and at the cap of 73 it is -0.27 × background height.
            matrix.setTranslate(0, (messageProgress - 100) / 100F * backgroundHeight);
            canvas.drawBitmap(coverBitmap, matrix, null);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(getContext().getResources().getColor(R.color.preference_title_text));
            paint.setTextSize(AppUtils.dipToPx(getContext(), 16));

            int textX = (int) ((backgroundWidth - paint.measureText(message)) / 2);
            // The text baseline moves with the cover: at progress 0 it sits at -0.32 × height, off
            // the top, and at 73 it rests at 0.41 × height.
            int textY = (int) (backgroundHeight * ((messageProgress - 32) / 100F));
            canvas.drawText(message, textX, textY, paint);

            if (messageProgress < 73) {
                messageProgress++;
            }

            matrix.reset();
        }

        // The top layer is drawn last with an identity matrix, so it lies over the pointer or the
        // message in every mode.
        canvas.drawBitmap(topBitmap, matrix, null);

        canvas.restore();
    }
}
