/*
 * Shows the help screen on how to connect. It sets a title, a back action on the left image, an
 * invite action in the header's right text, and a QR code for a download URL that carries the
 * ShareManager's local name. As a ShareActivityBase subclass it keeps the base lifecycle
 * behaviour, including the possible delayed access point check on stop, and its closeActivity
 * finishes the screen.
 */
package com.qihoo360.share;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import unnamed.AppUtils;
import unnamed.FinishClickListener;
import unnamed.InviteClickListener2;
import unnamed.ShareManager;

public class HelpActivity extends ShareActivityBase {

    private ShareManager wifiApManager;
    private ImageView qrCodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_layout);
        // Assigned before setupViews, which reads getLocalName from it to build the URL.
        wifiApManager = ShareManager.getInstance(this);
        setupViews();
    }
    
    private void setupViews() {
        qrCodeView = (ImageView) findViewById(R.id.qr_code_img);

        findViewById(R.id.left_img).setOnClickListener(new FinishClickListener(this));

        TextView title = (TextView) this.findViewById(R.id.title);
        title.setText(R.string.tell_howto_connect);

        // The right separator and text are made visible here, and the text becomes the invite
        // action.
        final View rightSeperator = findViewById(R.id.right_seperator);
        rightSeperator.setVisibility(View.VISIBLE);
        final TextView rightView = (TextView) findViewById(R.id.right_txt);
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(R.string.invite);
        rightView.setOnClickListener(new InviteClickListener2(this));

        // The local name is URL-encoded as a query value.
        final String url = "http://download.example/chs/350035/latest?wifiapname=" + Uri.encode(wifiApManager.getLocalName());

        // On a WriterException the image view keeps whatever the layout gave it.
        try {
            final Bitmap qrCode = createQrCode(url);
            if (qrCode != null) {
                qrCodeView.setImageBitmap(qrCode);
            }
        } catch (WriterException e) {

        }

    }

    @Override
    public void closeActivity() {
        finish();
    }

    /**
     * Renders the QR code the same way as the free-flow screen: a 200 dp square, set modules black
     * and the others left as transparent 0, filled row by row at index i*width+j.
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
}
