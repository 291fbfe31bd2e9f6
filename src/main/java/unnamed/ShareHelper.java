/*
 * Builds a chooser dialog from a ShareTargetAdapter of apps that take ACTION_SEND with text/plain;
 * a ShareItemClickListener gets the adapter, ids, url and callback for the tapped row, and share
 * sends an explicit ACTION_SEND to one component.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Shares a text: a chooser of the apps that take plain text, and the send to the chosen one.
 */
public class ShareHelper {

    /**
     * Only chooserTitle goes through setTitle(int) here; subject and message pass on to the
     * listener as ints.
     */
    public static void shareByMore(Context context, int chooserTitle, int subject, int message, String url,
            ShareCallback callback) {
        ShareTargetAdapter adapter = new ShareTargetAdapter(context, Intent.ACTION_SEND, "text/plain");
        new AlertDialog.Builder(context)
                .setTitle(chooserTitle)
                .setAdapter(adapter, new ShareItemClickListener(adapter, context, subject, message, url, callback))
                .show();
    }

    public static void share(Context context, ComponentName component, String subject, String text,
            ShareCallback callback) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setComponent(component);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Needed when context is not an Activity; startActivity from such a context requires
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
