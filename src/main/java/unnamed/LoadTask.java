/*
 * Loads one bitmap on the loader's thread pool and hands it to the handler's thread as a message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Callable;

class LoadTask implements Callable {
	
    private Handler handler;
    
    private String key;
    
    final ImageLoader owner;
    
    @Override
	public Object call() {
		return loadAndSend();
	}
    
    public LoadTask(ImageLoader owner, Handler handler, String key) {
		super();
		this.owner = owner;
		this.key = key;
		this.handler = handler;
	}
    
    public String loadAndSend() {
        Message m = new Message();
        // A null bitmap is still sent, so the handler can fall back to a default icon.
        m.obj = owner.loadBitmap(key);
        handler.sendMessage(m);
        return key;
    }
    
}
