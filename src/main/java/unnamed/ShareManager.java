/*
 * Coordinates both ends of a Wi-Fi share. It starts and binds CHService, whose NSCHLib channel
 * runs the server or the client, drives the hotspot and Wi-Fi helpers, and keeps the
 * receiving-device list and the sender registry. The channel stays null until
 * ShareServiceConnection fills it in, so channel calls made before then only log a warning or
 * return false. ShareReceiver, the connect, scan and close runnables and the service connection
 * all share its package-private fields and Handlers.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;

import com.qihoo360.launcher.plugin.share.R;
import com.norbelix.share.communicate.CHService;
import com.norbelix.share.communicate.NSCHLib;
import com.norbelix.share.transmit.SendView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareManager {
    /**
     * Computed once when the class loads, from the external storage root at that time; ensureDir
     * creates the directory if it does not exist.
     */
    private static final String shareDir = (Environment.getExternalStorageDirectory().toString() + "/360Launcher/share/");
    /**
     * Replaced by the channel's getparm value once the service connects, and buildClientKey always
     * reads the current value.
     */
    public static String sharedKey = "123456789";
    private static ShareManager instance = null;
    /**
     * The field is static, yet each constructor resets it. refreshState and unbindService read it
     * to know whether initService has bound the service and registered the receiver.
     */
    private static boolean initialized = false;
    String targetDevId;
    private WifiManager wifiManager;
    private Intent serviceIntent;
    ShareBinder binder;
    private ArrayList<TransferTask> selectedFiles;
    ApCloseListener closeApListener;
    boolean clientConnected = false;
    private Runnable closeApRunnable = new CloseApRunnable(this);
    Runnable scanRunnable = new ScanRunnable(this);
    /**
     * This is only a default; startConnect overwrites it and resets retryCount at the same time.
     */
    int maxRetry = 50;
    int retryCount = 0;
    /**
     * Bound to the Looper of the constructing thread, so connect attempts run on that thread.
     */
    Handler handler = new Handler();
    Runnable connectRunnable = new ConnectRunnable(this);
    private BroadcastReceiver receiver = new ShareReceiver(this);
    private ServiceConnection serviceConnection = new ShareServiceConnection(this);
    private Context context;
    NSCHLib channel;
    ResultCallback resultListener;
    private HotspotManager apController;
    private WifiStateRestorer wifiStateRestorer;
    private WifiConnector wifiConnector;
    private String apSsidBase;
    private String clientName;
    DeviceList deviceList;
    IdRegistry deviceStore;
    Handler scanHandler;
    private Handler timerHandler;

    /**
     * initService must run before HotspotManager and WifiStateRestorer are built, because it sets
     * the wifiManager both of them take. clientName joins Build.MODEL, the _QHMD marker and the
     * hotspot suffix, which is the same form that ApConfig.parseSsid splits.
     */
    public ShareManager(Context ctx) {
        context = ctx.getApplicationContext();
        channel = null;
        resultListener = null;
        initialized = false;
        clientConnected = false;
        initService();
        apController = new HotspotManager(context, wifiManager);
        wifiStateRestorer = new WifiStateRestorer(wifiManager);
        wifiConnector = WifiConnector.getInstance(context);
        apSsidBase = Build.MODEL;
        clientName = Build.MODEL +"_QHMD"+ apController.getSsidSuffix();
        deviceList = new DeviceList();
        deviceStore = new IdRegistry();
        scanHandler = new Handler();
        timerHandler = new Handler();
        ensureDir(ctx);
    }

    /**
     * Creates the single instance from the first context passed in; later calls return that
     * instance and ignore their own context.
     */
    public static ShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShareManager(context);
        }
        return instance;
    }

    /**
     * Saves the current Wi-Fi state on every call. It binds the service and registers the receiver
     * again only after exit has cleared initialized.
     */
    public void refreshState() {
        wifiStateRestorer.saveState();
        if (!initialized) {
            initService();
        }
    }

    public boolean startServer(ApConfig ap) {
        boolean success = false;
        if (channel == null) {
            CommonUtils.logWarning("mChannel = null!");
        } else {
            // Any running client is stopped before the server starts on the same channel.
            channel.stopClient();
            success = channel.startServer(ap.getSsidFull(), ap.getSsid(), 2);
            // A successful start also turns mobile data off through CommonUtils.
            if (success) {
                clientConnected = true;
                CommonUtils.setMobileDataEnabled(context, false);
            } else {
                clientConnected = false;
            }
        }
        return success;
    }

    public void clearDevices() {
        deviceList.clear();
    }

    public void stopServer() {
        if (channel == null) {
            CommonUtils.logWarning("mChannel = null!");
        } else {
            channel.stopServer();
            clientConnected = false;
        }
    }

    public boolean startClient(ApConfig ap) {
        boolean result;
        if (channel == null) {
            result = false;
        } else {
            // This blocks the calling thread for 300 ms. The result is true whenever a channel
            // exists, because no return value from the channel is checked.
            SystemClock.sleep(300);
            channel.startClient();
            channel.setClientName(clientName);
            CommonUtils.logDebug("Start Client...");
            result = true;
        }
        return result;
    }

    public void stopClient() {
        if (channel == null) {
            CommonUtils.logWarning("mChannel = null!");
        } else {
            // The registry is released before the channel's client stops; reset and connectDevice
            // also go through this path.
            deviceStore.release();
            CommonUtils.logDebug(" ----------Close Client!");
            channel.stopClient();
        }
    }

    public void startScan() {
        // Removing before posting keeps at most one scan pending, and ScanRunnable then reposts
        // itself every 4 seconds until cancelScan runs.
        scanHandler.removeCallbacks(scanRunnable);
        scanHandler.post(scanRunnable);
    }

    /**
     * Starts the search for senders over again: the client is stopped and a new scan starts.
     */
    public void reset() {
        stopClient();
        enableWifiAndScan();
    }

    public void cancelScan() {
        scanHandler.removeCallbacks(scanRunnable);
    }

    public void unbindService() {
        // Unbinds whenever initService has bound, connected or not; any error from unbinding is
        // ignored.
        if (initialized) {
            try {
                context.unbindService(serviceConnection);
            } catch (Exception serviceException) {
            }
        }
    }

    public ApConfig createApConfig(ResultCallback listener) {
        return apController.openAp(apSsidBase, listener);
    }

    public boolean closeAp() {
        return apController.closeAp();
    }

    public boolean isApEnabled() {
        return apController.isApEnabled();
    }

    public void sendFiles(Activity activity, int requestCode, ArrayList<TransferTask> files) {
        // The device check comes first, so when no device is ready the no-files message never
        // shows. On success the file list is kept for getSelectedFiles and the send screen starts
        // for a result.
        if (deviceList.getCount() == 0 || !deviceList.hasReady()) {
            CommonUtils.showToast(this.context, activity.getResources().getString(R.string.qh_msg_no_recdevs));
        } else if (files.size() == 0) {
            CommonUtils.showToast(this.context, activity.getResources().getString(R.string.qh_msg_no_files));
        } else {
            selectedFiles = files;
            activity.startActivityForResult(new Intent(activity, SendView.class), requestCode);
        }
    }

    public ArrayList<TransferTask> getSelectedFiles() {
        return selectedFiles;
    }

    public ArrayList<DeviceInfo> getDevices() {
        return deviceList.getDevices();
    }

    public List<ApConfig> getRecentConfigs() {
        String apName = deviceStore.getId();
        // If the registry's current ID no longer matches a scanned hotspot by name, the registry
        // is released before the fresh scan list is returned.
        if (wifiConnector.findApByName(apName) == null) {
            deviceStore.release();
        }
        return wifiConnector.scanAps();
    }

    public String getLocalName() {
        return apController.getApName();
    }

    public void enableWifiAndScan() {
        wifiConnector.enableWifi();
        wifiConnector.scanWifi();
    }

    public void connectDevice(String ssid, ResultCallback listener) {
        stopClient();
        // This pauses the calling thread for 100 ms after the client stops and before
        // WifiConnector is asked to join ssid. The listener receives the outcome.
        SystemClock.sleep(100);
        wifiConnector.connectToSsid(ssid, listener);
    }

    public boolean startConnect(String deviceId, ResultCallback listener, int maxRetryCount) {
        resultListener = listener;
        targetDevId = deviceId;
        // Resetting the count gives each target a fresh retry limit. The attempt itself runs later
        // on handler, so the return value is always true.
        retryCount = 0;
        maxRetry = maxRetryCount;
        handler.post(connectRunnable);
        return true;
    }

    public NSCHLib getChannel() {
        return channel;
    }

    public static String getShareDir() {
        return shareDir;
    }

    public void startCloseApTimer(int minutes, ApCloseListener listener) {
        CommonUtils.logDebug("startTimerForCloseAP...");
        closeApListener = listener;
        // The delay is computed in int milliseconds: 5 minutes gives 300000, and more than 35791
        // minutes overflows. Each call posts another run, and cancelCloseApTimer removes every
        // pending one.
        timerHandler.postDelayed(closeApRunnable, minutes * 60 * 1000);
    }

    public void cancelCloseApTimer() {
        timerHandler.removeCallbacks(closeApRunnable);
    }

    private void initService() {
        serviceIntent = new Intent(context, CHService.class);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        startAndBindService();
        registerReceivers();
        initialized = true;
    }

    private void ensureDir(Context context) {
        File file = new File(shareDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private void startAndBindService() {
        // The service is started before it is bound, so it keeps running after unbindService;
        // BIND_AUTO_CREATE creates it if it is not already running.
        context.startService(serviceIntent);
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norbelix.sendevs.changed");
        filter.addAction("com.norbelix.recdevs.changed");
        filter.addAction("com.norbelix.client.result");
        filter.addAction("com.norbelix.server.result");
        // From API 33 the receiver is registered as not exported, so other apps cannot deliver
        // these four actions to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    void broadcastState(String action, int state) {
        // The state goes in the STATE extra. ShareReceiver uses this for the lost-client action
        // and for the refresh note that ShareStateReceiver reacts to.
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putInt("STATE", state);
        intent.setAction(action);
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }

    public static String buildClientKey(String value) {
        // Passes sharedKey joined with value to Md5Util2.md5Half, so the result changes once the
        // service connects and replaces sharedKey.
        return Md5Util2.md5Half(sharedKey + value);
    }

    public void exit() {
        // Runs in order: the Wi-Fi state is restored with false, the service is unbound, the
        // receiver is unregistered with any error only logged, and initialized is cleared so that
        // refreshState can set things up again.
        wifiStateRestorer.restoreState(false);
        unbindService();
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception receiverException) {
                CommonUtils.logError("NearbyShare exit error ", receiverException);
            }
        }
        initialized = false;
    }

    public void restoreWifiAndReconnect() {
        // Performs the same restore as exit but passes true, and leaves the binding and the
        // receiver in place.
        wifiStateRestorer.restoreState(true);
    }
}
