/*
 * Drives QrScanPickerActivity through both ways of getting a code: a camera preview frame, and an
 * image returned from the album picker. It expects the activity to finish with result code 2 and
 * the decoded text in the "data" extra. An empty pick must leave the screen open and still
 * cancelled, and an image without a code must leave it open with the not-found toast.
 */
package app.qrcode.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.touchv.app.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class QrScanPickerActivityTest {
    private static final String TEXT = "https://example.com/book/42";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Built through resume, so onStart has already started the camera and spotting before any test
     * body runs.
     */
    private final QrScanPickerActivity activity = Robolectric.buildActivity(QrScanPickerActivity.class).setup().get();

    private static BitMatrix qrCode() throws Exception {
        return new QRCodeWriter().encode(TEXT, BarcodeFormat.QR_CODE, 300, 300);
    }

    private void assertReturnedText() {
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals(TEXT, shadowOf(activity).getResultIntent().getStringExtra("data"));
    }

    /** Clicks the album button and answers the picker with the given file, or with no file. */
    private void pick(File image) {
        activity.findViewById(R.id.btn_album).performClick();
        // Runs any work posted to the main thread by the click before the started activity is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(188, request.requestCode);
        // 188 is the request code that openAlbum passes, and the picker asks for content with
        // ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        Intent data = new Intent();
        if (image != null) {
            data.setData(Uri.fromFile(image));
        }
        // With no image, the result Intent carries no Uri. This is the empty-selection case.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    private File png(BitMatrix matrix) throws Exception {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Set modules become black and all others white. A null matrix gives a plain white
                // image that holds no code.
                image.setRGB(x, y, matrix != null && matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void cameraFrameWithQrCodeReturnsItsText() throws Exception {
        BitMatrix matrix = qrCode();
        // An NV21 frame for a 640x480 preview: 307200 luminance bytes followed by half as many
        // chroma bytes, 460800 in total. 0xFF makes every pixel white.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                if (matrix.get(x, y)) {
                    // The offsets centre the 300-pixel code: (640 - 300) / 2 = 170 across and (480
                    // - 300) / 2 = 90 down. For example, module (0, 0) lands at byte 90 * 640 +
                    // 170 = 57770.
                    frame[(y + 90) * 640 + x + 170] = 0;
                }
            }
        }
        // Reads the view's private camera, which startCamera opened and gave this view as its
        // preview callback.
        Field field = ZXingView.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(activity.findViewById(R.id.zxing_view));

        shadowOf(camera).invokePreviewCallback(frame);

        assertReturnedText();
    }

    @Test
    public void pickedImageWithQrCodeReturnsItsText() throws Exception {
        pick(png(qrCode()));
        assertReturnedText();
    }

    @Test
    public void emptySelectionOrImageWithoutCodeKeepsTheScreenOpen() throws Exception {
        pick(null);
        assertFalse(activity.isFinishing());
        // The activity never set a result, so it still reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        pick(png(null));
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.qr_code_not_found), ShadowToast.getTextOfLatestToast());
    }
}
