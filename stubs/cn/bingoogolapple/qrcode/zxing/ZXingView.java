// Stand-in for BGAQRCode-Android's ZXingView (not served): a View that runs the camera and, while
// spotting, decodes QR codes from its preview frames with ZXing core and reports them to its delegate.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class ZXingView extends View implements Camera.PreviewCallback {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);
    }

    private Delegate delegate;
    private Camera camera;
    private boolean spotting;

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        camera = Camera.open();
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    public void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startSpot() {
        spotting = true;
    }

    public void stopSpot() {
        spotting = false;
    }

    /** Decodes an NV21 frame at the camera's preview size. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!spotting) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            delegate.onScanQRCodeSuccess(text);
        } catch (ReaderException e) {
            // no code in this frame: wait for the next
        }
    }
}
