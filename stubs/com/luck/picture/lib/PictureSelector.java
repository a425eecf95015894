// Stand-in for the image picker library's PictureSelector (served only as an Android archive that needs
// a dozen androidx archives and an image-loading engine): it opens the platform's image picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only images are offered here, so the mime type changes nothing. */
    public PictureSelector openGallery(int mimeType) {
        return this;
    }

    public void forResult(int requestCode) {
        // Starts the platform picker; the real library opens its own gallery screen.
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    /** The picked files, one per picked Uri; empty when the result holds none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri != null) {
            result.add(new LocalMedia(uri.getPath()));
        }
        return result;
    }
}
