package com.startiasoft.vvportal.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Vibrator;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.touchv.app.R;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import scanner.QrScanHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base scanner screen: runs the camera while shown, opens the image picker from the album button,
 * and decodes a picked image. Subclasses bind the views and decide what a scanned text does.
 */
public abstract class QRCodeActivity extends Activity implements ZXingView.Delegate {
    @Bind(R.id.zxing_view)
    protected ZXingView zXingView;

    /**
     * Must be set before decodeImageUri runs; it is used there without a null check.
     */
    protected QrScanHelper scanHelper;

    @Override
    protected void onStart() {
        super.onStart();
        zXingView.startCamera();
        zXingView.startSpot();
    }

    @Override
    protected void onStop() {
        // Released on every stop, so the next onStart opens the camera afresh.
        zXingView.stopCamera();
        super.onStop();
    }

    @OnClick(R.id.btn_album)
    void openAlbum() {
        // 188 is the request code a subclass's result handling must match.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).forResult(188);
    }

    /**
     * 200 ms of vibration as feedback; Vibrator.vibrate needs the VIBRATE permission.
     */
    protected void onScanResultReady() {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
    }

    protected void decodeImageUri(Uri uri) {
        String result = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // A stream that is not an image gives a null bitmap and falls through to the toast.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                result = scanHelper.decode(bitmap);
            }
        } catch (IOException ignored) {
            // unreadable: reported below like an image without a code
        }
        // Null covers an unreadable stream, a non-image and an image without a QR code alike.
        if (result == null) {
            Toast.makeText(this, R.string.qr_code_not_found, Toast.LENGTH_SHORT).show();
        } else {
            onScanQRCodeSuccess(result);
        }
    }
}
