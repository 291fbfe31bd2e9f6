/*
 * Background thread that calls FreeFlowShareActivity.startHotspot for the handler's activity and
 * is started by ShareHandler on message 13.
 */
package unnamed;

import com.qihoo360.launcher.share.FreeFlowShareActivity;

class ShareWorkerThread extends Thread
{
    final ShareHandler handler;

    ShareWorkerThread(final ShareHandler handler)
    {
        super();
        this.handler = handler;
    }

    @Override
    public void run()
    {
        FreeFlowShareActivity.startHotspot(handler.activity);
    }
}
