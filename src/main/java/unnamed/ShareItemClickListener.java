/*
 * Handles a tap on one entry of a share chooser dialog. An entry that is a ClickableItem runs its
 * own action. An ActivityItem instead gets a subject and a message body built from the given
 * string resources and is passed to ShareHelper together with the callback. Any other item type is
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

final class ShareItemClickListener implements android.content.DialogInterface.OnClickListener
{
    final ShareTargetAdapter adapter;
    final Context context;
    final int titleResId;
    final int messageResId;
    final String url;
    final ShareCallback callback;

    ShareItemClickListener(ShareTargetAdapter adapter, Context context, int titleResId, int messageResId,
            String url, ShareCallback callback)
    {
        this.adapter = adapter;
        this.context = context;
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // which is the tapped position and indexes the adapter that filled the dialog, so it must
        // match the adapter's order.
        Object item = adapter.getItem(which);
        if (item instanceof ClickableItem)
        {
            ClickableItem ci = (ClickableItem) item;
            ci.performAction();
        }
        else if (item instanceof ActivityItem)
        {
            ActivityItem ai = (ActivityItem) item;
            String subject = context.getString(titleResId);
            String text;
            // One hard-coded package gets a fixed short link as the message argument, whatever url
            // was given.
            if (ai.component != null && "com.sina.weibo".equals(ai.component.getPackageName()))
            {
                text = context.getString(messageResId, "http://short.example/dl");
            }
            else
            {
                // Every other target gets the caller's url, or a fixed fallback link when url is
                // null, placed into the message resource's format argument.
                text = context.getString(messageResId, url == null ? "http://dl.example/latest" : url);
            }
            ShareHelper.share(context, ai.component, subject, text, callback);
        }
    }
}
