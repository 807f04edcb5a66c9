package com.zentavio.picturecat;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Lets the user pick one picture from the gallery; the choice comes back to the activity's
 * onActivityResult under requestCode, its Uri in the result's data.
 */
public class PictureCatUtils {

	public static void startPicker(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}
}
