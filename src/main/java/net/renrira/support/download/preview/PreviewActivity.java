/*
 * A base preview screen that shows a row of theme images with a page indicator and an apply
 * button, and that closes at once when the launcher package is already installed at the required
 * version. Clicking apply runs a chain of checks (enabled, no upgrade running, writable storage,
 * network, launcher version). A failed check stops the click or shows a dialog. When the launcher
 * is missing or too old, the dialog offers a download. Page changes from the slide view and from
 * the indicator both go through showPage. Static accessors let helper objects, which receive the
 * activity, reach its private state.
 */
package net.renrira.support.download.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.DialogUtils;
import unnamed.DismissClickListener;
import unnamed.DownloadClickListener;
import unnamed.LayoutIds3;
import unnamed.NetworkUtils;
import unnamed.OnScrollListener;
import unnamed.PageSelectBridge;
import unnamed.PreviewHandler;
import unnamed.PreviewViewHolder;
import unnamed.StorageUtils2;
import unnamed.StringIds2;
import unnamed.UpdateInfo;
import unnamed.UpdateManager;
import unnamed.UpgradeCallback;
import unnamed.ViewIds2;

public abstract class PreviewActivity extends Activity
        implements View.OnClickListener, OnScrollListener {
    /**
     * Set in onCreate, so it is null when onCreate finishes early because the launcher version is
     * already sufficient.
     */
    public PreviewViewHolder views;
    private Button applyButton;
    private final Handler handler = new PreviewHandler(this);
    private UpdateInfo updateInfo;
    /**
     * One-based page number: showPage stores page + 1, so the first image (index 0) gives 1.
     */
    protected int currentPage = 1;

    /**
     * These static helpers are how code outside the class reads or writes updateInfo, switches
     * pages, starts the download and gets the handler.
     */
    public static UpdateInfo getUpdateInfo(PreviewActivity activity) {
        return activity.updateInfo;
    }

    public static UpdateInfo setUpdateInfo(PreviewActivity activity, UpdateInfo updateInfo) {
        activity.updateInfo = updateInfo;
        return updateInfo;
    }

    public static void selectPage(PreviewActivity activity, int page) {
        activity.showPage(page);
    }

    public static void runApplyTask(PreviewActivity activity, Context context) {
        activity.applyTask(context);
    }

    public static Handler getHandler(PreviewActivity activity) {
        return activity.handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher is already present in a suitable version: nothing to preview.
        if (isLauncherVersionOk()) {
            onLauncherInstalled();
            finish();
            return;
        }
        // The no-title feature has to be requested before setContentView, or the platform rejects
        // the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds3.preview);
        // The holder is built after the content view is set so it can find the views in the
        // preview layout.
        views = new PreviewViewHolder(this);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pager is reset and the page number set back to 1 only when the activity is really
        // closing, not on an ordinary pause.
        if (isFinishing())
            resetPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        setTitles();
        loadPreviewImages();
        bindApplyButton();
    }

    private void resetPreview() {
        views.imageContainer.reset();
        this.currentPage = 1;
    }

    protected void setTitles() {
        this.views.nameView.setText(StringIds2.app_name);
        this.views.infoView.setText("");
    }

    protected void loadPreviewImages() {
        List<Drawable> drawables = new ArrayList<Drawable>();
        // Collect defaulttheme_preview1, defaulttheme_preview2, ... until one is missing.
        int i = 1;
        while (true) {
            int resId = getResources().getIdentifier("defaulttheme_preview" + i, "drawable", getPackageName());
            // getIdentifier returns 0 when no drawable has that name, which ends the scan. If
            // defaulttheme_preview1 is missing, the list stays empty and no images are added.
            if (resId <= 0)
                break;
            Drawable drawable = getResources().getDrawable(resId);
            if (drawable == null)
                break;
            drawables.add(drawable);
            i++;
        }
        for (Drawable drawable : drawables) {
            ImageView imageView = new ImageView(this);
            imageView.setImageDrawable(drawable);
            this.views.imageContainer.addView(imageView);
        }
        // One dot per image, with the first selected. The bridge carries dot clicks back to this
        // activity.
        this.views.indicator.setup(drawables.size(), 0, new PageSelectBridge(this));
    }

    private void bindApplyButton() {
        this.applyButton = ((Button) findViewById(ViewIds2.apply_btn));
        this.applyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Checks run in order. The first three return without a message, while storage and network
        // failures each show an error dialog.
        if (view.getId() != ViewIds2.apply_btn)
            return;
        if (!isApplyEnabled())
            return;
        if (UpdateManager.isUpgrading())
            return;
        if (!StorageUtils2.isExternalWritable()) {
            DialogUtils.show(this, getString(StringIds2.download_error), getString(StringIds2.download_error_not_writeable));
            return;
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            DialogUtils.show(this, getString(StringIds2.download_error), getString(StringIds2.download_checking_connection_failed));
            return;
        }
        // If the launcher version is already sufficient, this method does nothing more.
        if (!isLauncherVersionOk()) {
            String message;
            // A positive version code means the launcher is installed but older than required.
            // Otherwise it counts as not installed, and the message includes getLauncherName().
            if (AppUtils.getVersionCode(this, "com.qihoo360.launcher") > 0) {
                message = getString(StringIds2.download_launcher_version_too_old_msg);
            } else {
                message = getString(StringIds2.download_launcher_not_installed_msg, getLauncherName());
            }
            // The OK button gets a DownloadClickListener and the cancel button a
            // DismissClickListener, both built on this activity.
            DialogUtils.show(this, getString(StringIds2.download_launcher_not_installed_title), message, getString(android.R.string.ok), new DownloadClickListener(this), getString(android.R.string.cancel), new DismissClickListener(this));
        }
    }

    private void applyTask(Context context) {
        UpdateInfo updateInfo = this.updateInfo;
        // Nothing is downloaded until an update info has been set through setUpdateInfo.
        if (updateInfo == null) {
            return;
        }
        // getClass() passes the concrete subclass, and the callback keeps both the update info and
        // the context given by the caller.
        UpdateManager.startDownload(this, updateInfo, getClass(), new UpgradeCallback(this, updateInfo, context));
    }

    private boolean isLauncherVersionOk() {
        // Compares the installed version code with the subclass's required one. For example,
        // installed 120 and required 150 gives false, so onCreate keeps the preview open.
        int version = AppUtils.getVersionCode(this, "com.qihoo360.launcher");
        int requiredVersion = getRequiredVersion();
        return version >= requiredVersion;
    }

    @Override
    public void onScrollStateChanged(MySlideView2 slideView, int state) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled. If the launcher now meets the version, its main activity
        // is started by explicit class name and this screen closes. Otherwise the result is
        // ignored.
        if (requestCode == 1 && isLauncherVersionOk()) {
            Intent launchIntent = new Intent();
            launchIntent.setClassName("com.qihoo360.launcher", "com.qihoo360.launcher.Launcher");
            startActivity(launchIntent);
            finish();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onScrolled(MySlideView2 slideView, int state, int page) {
        // Only scroll state 4 with a page index inside the slide view's children moves the
        // indicator.
        if (state == 4 && page >= 0 && page < slideView.getChildCount())
            showPage(page);
    }

    private void showPage(int page) {
        this.currentPage = (page + 1);
        this.views.indicator.selectPage(page);
    }

    /**
     * Subclasses decide whether apply is allowed, which launcher version is needed and what name
     * the not-installed message shows, and they react to an installed launcher or a finished
     * download.
     */
    protected abstract boolean isApplyEnabled();

    public abstract String getChannel();

    public abstract void onDownloadFinished();

    protected abstract void onLauncherInstalled();

    protected abstract int getRequiredVersion();

    protected abstract String getLauncherName();
}
