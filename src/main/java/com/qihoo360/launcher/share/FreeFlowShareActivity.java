/*
 * Runs the free-flow sharing screen. It builds a Wi-Fi hotspot helper, then hands control to a
 * ShareHandler by posting message 13, both at creation and on each retry tap. The public static
 * accessors let that handler and the listeners reach private state: they read the loading dialog,
 * hotspot parameters and message handler, and call startHotspot, showErrorView, showResultView and
 * showServerAddress. showServerAddress turns a host and the running HTTP server's port into a URL,
 * shown both as text and as a QR code. On destroy, the HTTP server, if any, stops before the
 * hotspot.
 */
package com.qihoo360.launcher.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import unnamed.ConfirmDialog;
import unnamed.WifiHotspot;
import unnamed.AppUtils;
import unnamed.ShareHandler;
import unnamed.ShareResultListener;
import unnamed.ResourceIds;
import unnamed.LayoutIds2;
import unnamed.ShareParams;
import unnamed.HttpServerManager;

public class FreeFlowShareActivity extends ShareActivityBase implements View.OnClickListener {

    /**
     * Managed from outside through getLoadingDialog and setLoadingDialog; this class never reads
     * or writes it directly.
     */
    private ConfirmDialog loadingDialog;
    /**
     * Set only by startHotspot from the value returned by the hotspot helper's start; it stays
     * null until that runs.
     */
    private ShareParams hotspotInfo;
    private WifiHotspot hotspotManager;
    private TextView ipAddressView;
    private View errorView;
    private View resultView;

    /**
     * Bound to this activity. The same message code 13 is sent from onCreate and from the retry
     * button, so the first attempt and every retry take one path.
     */
    private final Handler messageHandler = new ShareHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.free_flow_share_layout);

        findViewById(ResourceIds.back_btn).setOnClickListener(this);
        ipAddressView = (TextView) findViewById(ResourceIds.ip_address);
        errorView = findViewById(ResourceIds.error_view);
        resultView = findViewById(ResourceIds.result_view);
        errorView.findViewById(ResourceIds.retry_btn).setOnClickListener(this);

        // startHotspot dereferences hotspotManager, so the helper is created before the first
        // message is queued.
        WifiManager manager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        hotspotManager = new WifiHotspot(this, manager);

        messageHandler.sendEmptyMessage(13);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getInstance is checked first, so stop is called only when a server instance exists.
        if (HttpServerManager.getInstance() != null) {
            HttpServerManager.stop();
        }
        // hotspotManager is nulled after stopping, so a startHotspot call after destroy would
        // throw a NullPointerException.
        hotspotManager.stop();
        hotspotManager = null;
    }

    @Override
    public void closeActivity() {
        finish();
    }
    
    /**
     * Created with this activity and a null second argument, and reused for every start of the
     * hotspot.
     */
    private ShareResultListener wifiListener = new ShareResultListener(this, null);
    private void startHotspot() {
        hotspotInfo = hotspotManager.start(wifiListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.back_btn) { 
            finish();
        } else if (v.getId() == ResourceIds.retry_btn) {
            messageHandler.sendEmptyMessage(13);
        }
    }
    
    /**
     * Encodes content as a square QR code of 200 dp converted to pixels. Set modules become opaque
     * black; the rest stay 0, which in ARGB_8888 is fully transparent. Pixels are stored row by
     * row, so module (x=j, y=i) lands at i*width+j; for example, row 2, column 5 of a 600-wide
     * matrix is index 1205.
     */
    private Bitmap createQrCode(String content) throws WriterException {
        final int size = AppUtils.dipToPx(this, 200.0F);
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size);
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();
        final int[] pixels = new int[width * height];
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                if (matrix.get(j, i)) {
                    pixels[i * width + j] = Color.BLACK;
                }
            }
        }
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bm.setPixels(pixels, 0, width, 0, 0, width, height);
        return bm;
    }
    
    private void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
    }
    
    private void showResultView() {
        errorView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
    }
    
    private void showServerAddress(String url) {
        Bitmap bm = null;
        // Without a server the text says so and bm stays null, which clears the QR image below.
        if (HttpServerManager.getInstance() == null) {
            ipAddressView.setText("Server not started");
        } else {
            int port = HttpServerManager.getInstance().getPort();
            url = "http://" + url + ":" + port;
            ipAddressView.setText(url);
            // Any failure while encoding is swallowed, leaving bm null so the image view is
            // cleared instead of keeping an earlier code.
            try {
                bm = createQrCode(url);
            } catch (Throwable e) {
            }
        }
        ImageView imgView = (ImageView) findViewById(ResourceIds.ip_qr_code);
        imgView.setImageBitmap(bm);
    }

    public static ConfirmDialog getLoadingDialog(FreeFlowShareActivity activity) {
        return activity.loadingDialog;
    }

    public static ConfirmDialog setLoadingDialog(FreeFlowShareActivity activity, ConfirmDialog loadingDialog) {
        activity.loadingDialog = loadingDialog;
        return loadingDialog;
    }

    public static ShareParams getHotspotInfo(FreeFlowShareActivity activity) {
        return activity.hotspotInfo;
    }

    public static void showErrorView(FreeFlowShareActivity activity) {
        activity.showErrorView();
    }

    public static void showResultView(FreeFlowShareActivity activity) {
        activity.showResultView();
    }

    public static void showServerAddress(FreeFlowShareActivity activity, String url) {
        activity.showServerAddress(url);
    }

    public static Handler getMessageHandler(FreeFlowShareActivity activity) {
        return activity.messageHandler;
    }

    public static void startHotspot(FreeFlowShareActivity activity) {
        activity.startHotspot();
    }
}
