package com.ixvitro.app.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picks a picture from the album and resolves it to a file path.
 */
public class SelectPicUtil {
    public static final int GET_BY_ALBUM = 0x11;

    public static void getByAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, GET_BY_ALBUM);
    }

    /**
     * The picked original image, or null for another request or a cancelled pick. The size
     * arguments are the crop sizes of a cropping pick; the original is kept as it is.
     */
    public static Uri onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                       int w, int h, int outputX, int outputY) {
        if (requestCode != GET_BY_ALBUM || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getData();
    }

    /**
     * The file path behind a file: or content: uri, or null when none is found.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
