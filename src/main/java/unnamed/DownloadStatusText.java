package unnamed;

import android.content.Context;

import com.qihoo360.launcher.plugin.share.R;

public class DownloadStatusText {
    /**
     * Maps a DownloadState code to its display string; S_READY shows the waiting text. Any other
     * code yields a single space, never null or empty.
     */
    public static String getDownloadStatusText(Context context , int status){
        if(status == DownloadState.S_COMPLETE.getCode()){
            return context.getResources().getString(R.string.qh_download_complete);
        }else if(status == DownloadState.S_ERR.getCode()){
            return context.getResources().getString(R.string.qh_download_err);
        }else if(status == DownloadState.S_STOP.getCode()){
            return context.getResources().getString(R.string.qh_download_stop);
        }else if(status == DownloadState.S_READY.getCode()){
            return context.getResources().getString(R.string.qh_download_waitting);
        }else if(status == DownloadState.S_CANCEL_BY_SEND.getCode()){
            return context.getResources().getString(R.string.qh_download_cancel_bysend);
        }else if(status == DownloadState.S_SD_FULL_ERR.getCode()){
            return context.getResources().getString(R.string.qh_sd_full);
        }else{
            return " ";
        }
    }
}
