/*
 * Scans a QR code through the inherited camera view and returns the decoded text to the calling
 * activity, finishing straight after one success. The layout must be set and bound before the
 * delegate is registered, because the bound view is only available after binding. Images chosen in
 * PictureSelector come back through onActivityResult and are handed to the inherited image
 * decoder.
 */
package app.qrcode.picker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;

import cn.touchv.app.R;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.startiasoft.vvportal.activity.QRCodeActivity;

import scanner.QrScanHelper;

import java.io.File;
import java.util.List;

public class QrScanPickerActivity extends QRCodeActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qr_code);
        // Binding must follow setContentView so the bound view exists before setDelegate uses it.
        ButterKnife.bind(this);
        scanHelper = new QrScanHelper();
        zXingView.setDelegate(this);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        onScanResultReady();
        zXingView.stopSpot();

        Intent intent = new Intent();
        intent.putExtra("data", result);
        // Callers must check for result code 2, not RESULT_OK, and read the text from the "data"
        // extra.
        setResult(2, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                // image chosen with PictureSelector: decode the QR code from the file
                case 188:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    // An empty selection is ignored, and only the first image is decoded.
                    if (!list.isEmpty()) {
                        String path = list.get(0).getPath();
                        decodeImageUri(Uri.fromFile(new File(path)));
                    }
                    break;
            }
        }
    }
}
