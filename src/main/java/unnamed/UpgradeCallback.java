/*
 * Download listener for the upgrade APK. On start it sets UpdateManager's upgrading flag. On
 * finish it installs the downloaded file, clears the stored update info, tells the activity and
 * clears the flag. On error it clears the update info, shows a toast matched to the error code and
 * clears the flag.
 */
package unnamed;

import android.content.Context;

import net.renrira.support.download.preview.PreviewActivity;

public class UpgradeCallback implements DownloadListener {

    final PreviewActivity activity;
    final UpdateInfo info;
    final Context context;

    public UpgradeCallback(final PreviewActivity activity, final UpdateInfo info, final Context context) {
        this.activity = activity;
        this.info = info;
        this.context = context;
    }

    @Override
    public void onStart() {
        UpdateManager.markUpgrading();
    }

    @Override
    public void onFinish() {
        PackageHasher.installPackage(activity, UpdateManager.getApkFile(info), 1);
        PreviewActivity.setUpdateInfo(activity, null);
        activity.onDownloadFinished();
        UpdateManager.clearUpgrading();
    }

    @Override
    public void onError(int errorCode) {
        PreviewActivity.setUpdateInfo(activity, null);
        final int errorStringId;
        // Codes 2 and 3 map to the connection message, 1 and 5 to the save-file message, 7 to the
        // validation message, and any other code to the generic one.
        switch (errorCode) {
            case 2:
            case 3:
                errorStringId = StringIds2.download_error_connection;
                break;
            case 1:
            case 5:
                errorStringId = StringIds2.download_error_savefile;
                break;
            case 7:
                errorStringId = StringIds2.download_error_validatefile;
                break;
            default:
                errorStringId = StringIds2.download_error;
        }
        ToastUtil.showToast(context, errorStringId);
        UpdateManager.clearUpgrading();
    }

}
