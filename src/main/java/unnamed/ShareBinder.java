/*
 * Binder from CHService that exposes the service's NSCHLib channel; ShareServiceConnection casts
 * the bound IBinder to this type to read the channel.
 */
package unnamed;

import android.os.Binder;

import com.norbelix.share.communicate.CHService;
import com.norbelix.share.communicate.NSCHLib;

public class ShareBinder extends Binder {
    final CHService service;

    public ShareBinder(CHService chService) {
        service = chService;
    }

    public NSCHLib getChannel() {
        return CHService.getNschLib(service);
    }
}
